/*
 * Holds one wireless client's details as strings and announces every change through the inherited
 * firePropertyChange, using a property name that matches each getter. Values arrive through the
 * constructors, through single setters, or in bulk from a positional string array in
 * setClientResult. setClientResult routes each element through the matching setter, so listeners
 * see one event per field. Fields start empty, so a getter returns null only after null was passed
 * in.
 */
package controlCenter.model;

public class ClientResult extends AbstractModelObject {

	private String m_Index = "";
	private String m_ClientIP = "";
	private String m_ClientHostName = "";
	private String m_ClientMAC = "";
	private String m_ClientInterface = "";
	private String m_WirelessMode = "";
	private String m_LinkRate = "";
	private String m_SignalStrength = "";
	private String m_SignalQuality = "";
	private String m_Noise = "";
	private String m_SNR = "";
	private String m_TxRate = "";
	private String m_RxRate = "";
	private String m_Uptime = "";

	public ClientResult() {
		super();
	}

	/**
	 * Sets only the index; every other field stays an empty string.
	 */
	public ClientResult(String index) {
		super();
		m_Index = index;
	}

	/**
	 * Stores the arguments directly, so unlike the setters it fires no change events.
	 */
	public ClientResult(String index, String clientIP, String clientHostName,
			String clientMAC, String clientInterface, String wirelessMode,
			String linkRate, String signalStrength, String signalQuality,
			String noise, String snr, String txRate, String rxRate,
			String uptime) {
		super();

		this.m_Index = index;
		this.m_ClientIP = clientIP;
		this.m_ClientHostName = clientHostName;
		this.m_ClientMAC = clientMAC;
		this.m_ClientInterface = clientInterface;
		this.m_WirelessMode = wirelessMode;
		this.m_LinkRate = linkRate;
		this.m_SignalStrength = signalStrength;
		this.m_SignalQuality = signalQuality;
		this.m_Noise = noise;
		this.m_SNR = snr;
		this.m_TxRate = txRate;
		this.m_RxRate = rxRate;
		this.m_Uptime = uptime;
	}

	public String getIndex() {
		return m_Index;
	}

	/**
	 * The old value is captured before the assignment so the event can carry both values; every
	 * setter below follows the same pattern.
	 */
	public void setIndex(String index) {
		String oldValue = m_Index;
		m_Index = index;
		firePropertyChange("index", oldValue, index);
	}

	public String getClientIP() {
		return m_ClientIP;
	}

	public void setClientIP(String clientIP) {
		String oldValue = m_ClientIP;
		m_ClientIP = clientIP;
		firePropertyChange("clientIP", oldValue, clientIP);
	}

	public String getClientHostName() {
		return m_ClientHostName;
	}

	public void setClientHostName(String clientHostName) {
		String oldValue = m_ClientHostName;
		m_ClientHostName = clientHostName;
		firePropertyChange("clientHostName", oldValue, clientHostName);
	}

	public String getClientMAC() {
		return m_ClientMAC;
	}

	public void setClientMAC(String clientMAC) {
		String oldValue = m_ClientMAC;
		m_ClientMAC = clientMAC;
		firePropertyChange("clientMAC", oldValue, clientMAC);
	}

	public String getClientInterface() {
		return m_ClientInterface;
	}

	public void setClientInterface(String clientInterface) {
		String oldValue = m_ClientInterface;
		m_ClientInterface = clientInterface;
		firePropertyChange("clientInterface", oldValue, clientInterface);
	}

	public String getWirelessMode() {
		return m_WirelessMode;
	}

	public void setWirelessMode(String wirelessMode) {
		String oldValue = m_WirelessMode;
		m_WirelessMode = wirelessMode;
		firePropertyChange("wirelessMode", oldValue, wirelessMode);
	}

	public String getLinkRate() {
		return m_LinkRate;
	}

	public void setLinkRate(String linkRate) {
		String oldValue = m_LinkRate;
		m_LinkRate = linkRate;
		firePropertyChange("linkRate", oldValue, linkRate);
	}

	public String getSignalStrength() {
		return m_SignalStrength;
	}

	public void setSignalStrength(String signalStrength) {
		String oldValue = m_SignalStrength;
		m_SignalStrength = signalStrength;
		firePropertyChange("signalStrength", oldValue, signalStrength);
	}

	public String getSignalQuality() {
		return m_SignalQuality;
	}

	public void setSignalQuality(String signalQuality) {
		String oldValue = m_SignalQuality;
		m_SignalQuality = signalQuality;
		firePropertyChange("signalQuality", oldValue, signalQuality);
	}

	public String getNoise() {
		return m_Noise;
	}

	public void setNoise(String noise) {
		String oldValue = m_Noise;
		m_Noise = noise;
		firePropertyChange("noise", oldValue, noise);
	}

	public String getSnr() {
		return m_SNR;
	}

	public void setSnr(String snr) {
		String oldValue = m_SNR;
		m_SNR = snr;
		firePropertyChange("snr", oldValue, snr);
	}

	public String getTxRate() {
		return m_TxRate;
	}

	public void setTxRate(String txRate) {
		String oldValue = m_TxRate;
		m_TxRate = txRate;
		firePropertyChange("txRate", oldValue, txRate);
	}

	public String getRxRate() {
		return m_RxRate;
	}

	public void setRxRate(String rxRate) {
		String oldValue = m_RxRate;
		m_RxRate = rxRate;
		firePropertyChange("rxRate", oldValue, rxRate);
	}

	public String getUptime() {
		return m_Uptime;
	}

	public void setUptime(String uptime) {
		String oldValue = m_Uptime;
		m_Uptime = uptime;
		firePropertyChange("uptime", oldValue, uptime);
	}

	/**
	 * Fills this result from one row of values. The int index becomes the string index, then
	 * element 0 is the IP, 1 the host name, 2 the MAC, 3 the wireless mode, 4 the link rate, 5 the
	 * signal quality, 6 the interface and 7 the uptime. Noise, SNR, Tx rate and Rx rate are never
	 * set here. A shorter array leaves the later fields with their previous values, and elements
	 * past index 7 are ignored. A null array throws NullPointerException after the index has
	 * already been set.
	 */
	public void setClientResult(int index, String[] result) {
		this.setIndex(String.valueOf(index));
		String temp = "";
		for (int i = 0; i < result.length; ++i) {
			temp = result[i];
			switch (i) {
			case 0: // IP
				this.setClientIP(temp);
				break;
			case 1: // Host name
				this.setClientHostName(temp);
				break;
			case 2: // MAC
				this.setClientMAC(temp);
				break;
			case 3: // Wireless Mode
				// A suffix is appended, so "AP" is stored as "AP Mode"; a null element becomes
				// "null Mode" through string concatenation.
				this.setWirelessMode(temp + " Mode");
				break;
			case 4: // LinkRate
				this.setLinkRate(temp);
				break;
			case 5: // Signal Quality
				// The element is taken as a bare number, so "80" is stored as "80%".
				this.setSignalQuality(temp + "%");
				break;
			case 6: // Interface
				this.setClientInterface(temp);
				break;
			case 7: // UpTime
				this.setUptime(temp);
				break;

			default:
				break;
			}
		}
	}
}
