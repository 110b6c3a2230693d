/*
 * Receives SNMP traps and adds each one as a row to the trap result model that the composite
 * displays. Starting the receiver does several steps in order. It creates the static model if
 * needed and binds it to the composite. It then builds a receiver whose callback turns each PDU
 * into a TrapResult. Finally it listens on UDP port 162 of the local host address. Every instance
 * shares the one static model.
 */
package controlCenter.action.trapReceiver;

import zalvoVel.BasicClass;
import zalvoVel.TrapMessage;
import zalvoVel.TrapReceiver;

import controlCenter.composite.CompositeTrapReceiver;
import controlCenter.device.DeviceList;
import controlCenter.model.TrapResult;
import controlCenter.model.TrapResultModel;
import controlCenter.tools.AMITTools;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.snmp4j.CommandResponderEvent;
import org.snmp4j.smi.UdpAddress;

// SNMP Trap取得을 위한 Class
public class SNMPTrapReceiver {
	
	// Displayed Trap结果
	public static TrapResultModel trapResultModel = null;
	
	
	// SNMP Trap Receiver를 保存管理하는 Receiver
	private TrapReceiver receiver = null;
	
	// TrapResult 表示 컴포지트
	private CompositeTrapReceiver compositeTrapReceiver;
	
	// receiver可以看出的device 어레이的Index
	private int index = 0;
	
	
	/**
	 * 初始化SNMPTrapReceiver
	 * 
	 * @param composite - TrapResult 表示 컴포지트
	 * @param deviceListIndex - device 어레이的Index 
	 */
	public SNMPTrapReceiver(CompositeTrapReceiver composite, int deviceListIndex){
		index = deviceListIndex;

		// The receiver field is still null at this point, so the constructor never starts
		// listening and callers must call startTrapReceiver themselves.
		if(receiver != null){
			startTrapReceiver(composite);
		}
	}

	/************************************************************************************
	 * 開始 Trap Receiver   
	 * @param composite - TrapResult 表示 컴포지트
	 *
	 *************************************************************************************/
	public void startTrapReceiver(CompositeTrapReceiver composite){
		BasicClass device = DeviceList.deviceArray.get(index);
		
		// TrapResult를 表示하는 Composite
		compositeTrapReceiver = composite;
		
		// The model is created only once and reused, so every receiver and composite binds to the
		// same result list.
		if(trapResultModel == null){
			trapResultModel = new TrapResultModel();
		}
		compositeTrapReceiver.InitDataBinding(trapResultModel);

		// Trap Receiver 生成
		receiver = new TrapReceiver(){
			public void processPdu(CommandResponderEvent cre) {
				System.out.println(AMITTools.getCurrentTimeString(false) + "got Trap Message!!!");

				// SNMP Trap 结果 Parsing
				TrapMessage trapMessage = new TrapMessage(cre);
				
				// 표시할 Trap结果 数据(POJO)
				TrapResult trapResult = new TrapResult();
				trapResult.setDate(getDateTime());
				trapResult.setSource(trapMessage.getSourceIP());
				trapResult.setType(trapMessage.getType());
				// Severity is fixed and is not read from the trap.
				trapResult.setSeverity("Low");
				trapResult.setDescription(trapMessage.variableBindings.toString());
				
				// Display
				trapResultModel.addTrapResult(trapResult);
			}
		};
	
			try {
				String address = InetAddress.getLocalHost().getHostAddress();
				System.out.println(AMITTools.getCurrentTimeString(false)+"address = " + address);
				receiver.Listen(new UdpAddress(address + "/162"));
				System.out.println(AMITTools.getCurrentTimeString(false)+"Start Trap Receiver!!!");
			} catch (IOException e) {
				// A bind failure is only printed, and the receiver stays assigned without
				// listening.
				e.printStackTrace();
			}
	}
		
		
		
	public String getDateTime()
	{
	  // The pattern uses hh, a 12-hour clock with no AM/PM marker, so 13:05:00 is shown as
	  // 01:05:00.
	  SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
	  Date nowDate = new Date();
	  String strDate = sdFormat.format(nowDate);
	  System.out.println(AMITTools.getCurrentTimeString(false) + strDate);
	  
	  return strDate;
	}
	

		
}
