/*
 * Builds a UPnP header value describing one interface's network settings: IPv4 address, netmask,
 * whether DHCP appears on, and the usable host range derived from address and mask. The
 * constructor calls init to read the interface and probe the OS for DHCP. It then computes the
 * range octet by octet, formats and logs the summary, and stores it as the header value. getString
 * returns that value, and setString accepts only a null or empty header.
 */
package zalvoVel.ssdp;

import zalvoVel.DebugLog;

import controlCenter.SNMP_Main;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.List;

import thirdParty.upnpLib.org.teleal.cling.model.message.header.InvalidHeaderException;
import thirdParty.upnpLib.org.teleal.cling.model.message.header.UpnpHeader;

public class AMITEXTHeader extends UpnpHeader<String>
{
	private String DEFAULT_VALUE = "";
	private final String AC_IP = "AC_IP", AC_NM = "AC_NM", AC_DHCP = "AC_DHCP", AC_AVAIL_IP = "AC_AVAIL_IP";
	/**
	 * Defaults kept when the interface has no IPv4 address.
	 */
	public String IP = "192.168.100.254", NM = "255.255.255.0";
	public boolean DHCP = true;
	
	public AMITEXTHeader(NetworkInterface networkInterface)
	{
		init(networkInterface);
		
		String[] ips = IP.split("\\.");
		String[] nms = NM.split("\\.");
		StringBuilder AC_AVAIL_IP_start = new StringBuilder();
		StringBuilder AC_AVAIL_IP_end = new StringBuilder();
		
		for(int i = 0; i < 4; i++)
		{
			if(nms[i].equals("255"))
			{
				AC_AVAIL_IP_start.append(ips[i]);
				AC_AVAIL_IP_end.append(ips[i]);
			}
			else if(nms[i].equals("0"))
			{
				if(i < 3)
				{
					AC_AVAIL_IP_start.append("0");
					AC_AVAIL_IP_end.append("255");
				}
				else
				{
					AC_AVAIL_IP_start.append("1");
					AC_AVAIL_IP_end.append("254");
				}
			}
			else
			{
				// Partial octet: the range runs from the network base plus 1 to the broadcast
				// value minus 1. With ip 100 and mask 192, start is 65 and end is 126.
				int ip = Integer.parseInt(ips[i]);
				int nm = Integer.parseInt(nms[i]);
				int tmp = ip & nm;
				tmp = tmp + 1;
				AC_AVAIL_IP_start.append(Integer.toString(tmp));
				
				// ~nm sets every high bit, so masking with 0xFF keeps the broadcast octet within 0
				// to 255.
				tmp = (ip | ~nm) & 0xFF;
				tmp = tmp - 1;
				AC_AVAIL_IP_end.append(Integer.toString(tmp));
				
			}
			AC_AVAIL_IP_start.append(".");
			AC_AVAIL_IP_end.append(".");
		}
		
		AC_AVAIL_IP_start.delete(AC_AVAIL_IP_start.length()-1, AC_AVAIL_IP_start.length());
		AC_AVAIL_IP_end.delete(AC_AVAIL_IP_end.length()-1, AC_AVAIL_IP_end.length());
		
		// Arguments 1 to 4 are not referenced; the pattern reads 5 to 9: IP, mask, ON or OFF,
		// range start and end.
		DEFAULT_VALUE = String.format(AC_IP + ": %5$s, "+ AC_NM + ": %6$s, " + AC_DHCP + ": %7$s, " + AC_AVAIL_IP + ": %8$s - %9$s",
					AC_IP, AC_NM, AC_DHCP, AC_AVAIL_IP, IP, NM, DHCP ? "ON" : "OFF", AC_AVAIL_IP_start.toString(), AC_AVAIL_IP_end.toString());
		SNMP_Main.supervisor.Log(false, DebugLog.getCurrentTimeString(false) + "M-Search : " + DEFAULT_VALUE);
		setValue(DEFAULT_VALUE);
	}
	
	private void init(NetworkInterface networkInterface)
	{
		try
		{
			List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();
			for(InterfaceAddress interfaceAddress:interfaceAddresses)
			{
				InetAddress inetAddres = interfaceAddress.getAddress();
				// Only 4-byte addresses are used; with several, each overwrites IP, NM and DHCP,
				// so the last one wins.
				if(inetAddres.getAddress().length == 4)
				{
					IP = inetAddres.getHostAddress();
					NM = createSubMask(interfaceAddress.getNetworkPrefixLength());
					
					Runtime run = Runtime.getRuntime();
					String line;
					InputStreamReader inputStreamReader;
					BufferedReader bufferedReader;
					Process p;
					// OS types other than 0 and 1 skip the probe, leaving DHCP at its current
					// value.
					int os = AMITTools.getCurrentOSType();
					if(os == 0)	//Windows
					{
						p = run.exec("ipconfig /all");
						inputStreamReader = new InputStreamReader(p.getInputStream());
						bufferedReader = new BufferedReader(inputStreamReader);
						// Each DHCP line overwrites the flag, and the loop stops at the first
						// address line containing IP.
						while((line = bufferedReader.readLine()) != null)
						{ 
							if(line.contains("Dhcp Enabled") || line.contains("DHCP Enabled") || line.contains("DHCP 已啟用"))
							{ 
									if(line.contains("Yes") || line.contains("是"))
									{
										DHCP = true;
									}
									else
									{
										DHCP = false;
									}
							}
							if(line.contains("IP Address") || line.contains("IPv4 Address") || line.contains("IPv4 位址"))
							{
								if(line.contains(IP))
								{
									// a link-local address means no DHCP lease was obtained
									if(IP.indexOf("169.254.") == 0)
									{
										DHCP = false;
									}
									break;
								}
							}
						}
					}
					else if(os == 1)	//MacOS
					{
						p = run.exec("ipconfig getpacket en0");
						inputStreamReader = new InputStreamReader(p.getInputStream());
						bufferedReader = new BufferedReader(inputStreamReader);
						// Any output line from the DHCP packet query means on; no output means
						// off.
						if((line = bufferedReader.readLine()) != null)
						{
							DHCP = true;
						}
						else
						{
							DHCP = false;
						}
					}
				}
			}
		}
		catch(UnknownHostException e)
		{
			e.printStackTrace();
		} 
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private String createSubMask(short length)
	{
		StringBuilder subMask = new StringBuilder();
		StringBuilder binary_address;
		if(length == 0)
		{
			return "0.0.0.0";
		}
		else if((length / 8) == 0)
		{
			return "255.255.255.255";
		}
		else
		{
			binary_address = new StringBuilder();
			for(int i = 1; i <= 32; i++)
			{
				if(i <= length)
				{
					binary_address.append("1");
				}
				else
				{
					binary_address.append("0");
				}
			
				if(i % 8 == 0)
				{
					binary_address.append(".");
				}
			}
			// split drops the trailing empty string after the last dot, leaving four groups; e.g.
			// prefix 20 gives 255.255.240.0.
			String[] binary = binary_address.toString().split("\\.");
			
			for(int i = 0; i < binary.length; i++)
			{
				subMask.append(Integer.valueOf(binary[i], 2));
				
				if(i < binary.length - 1)
				{
					subMask.append(".");
				}
			}
		}
		
		return subMask.toString();
	}
	
	@Override
	public void setString(String header) throws InvalidHeaderException
	{
		// An empty or null header is accepted without changing the stored value.
		if(header != null && header.length() > 0)
		{
			throw new InvalidHeaderException("Invalid EXT header, it has no value: " + header);
		}
	}
	
	@Override
	public String getString()
	{
		return getValue();
	}
}
