package controlCenter.action.upgrade;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.enumDef.FTPUpgrade;

import controlCenter.SNMP_Main;
import controlCenter.composite.CompositeSystemTools;
import controlCenter.tools.AMITTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

//FTP를 이용한 firmware upgrade를 위한 클래스
public class FirmwareUpgrade_FTP {
	//FFP & Instance
	private String FFP;
	private BasicClass basicClass;
	private Display display;
	private Group group;
	
	//Ping Thread
	private int MAX_length = 110;	// Ping 횟수
	private boolean Progress_Wait = false;
	private class Progress implements Runnable{
		private int currentRate;
		
		public Progress(int currentRate){
			this.currentRate = currentRate;
		}
		
		@Override
		public void run() {
			// With MAX_length 110 the divisor is 226, so currentRate 113 gives 50.00% and 226
			// gives 100%.
			float progress = (float) (currentRate * 100) / (MAX_length * 2 + 6);	// Ping 응답 줄 수 기준 진행률
			
			if(!percentage_Label.isDisposed()){
				//progressBar가 이미100% 찼는지 체크 (90~100% 사이 임의 값에서 대기)
				if(progress >= 100){
					if(!Progress_Wait){
						progress = (float) (Math.random() * 10 + 90);
						Progress_Wait = true;
					}
				}
				else{
					// Only the completion signal reaches this branch below 100% (100*100/226 is
					// about 44.2), so it forces the bar to 100% and clears the wait.
					if(currentRate == 100){
						progress = 100;
						Progress_Wait = false;
					}
				}
				
				if(!Progress_Wait){
					percentage_Label.setText(String.format("%1$.2f%%",progress));
					progressBar.setSelection((int) progress);
				}
			}
		}
	}
	private boolean stop = false;	//failure가 발생되면 true로 설정되어 진행을 중단한다.
	private class UpgradeStatus implements Runnable{
		private String status;
		
		public UpgradeStatus(String status){
			this.status = status;
		}
		@Override
		public void run() {
			if(!progressBar.isDisposed()){
				// Any status containing "failure" halts both the ping loop and the elapsed-time
				// timer.
				if(status.contains("failure")){
					stop = true;
					upgradeTimer.Stop();		//failure 발생하면 무조건 upgradeTimer Stop
				}
				Group group = (Group) progressBar.getParent();
				group.setText(status);
			}
			else{	//progressBar를 찾을 수 없다면 강제 Stop
				stop = true;
				upgradeTimer.Stop();
			}
		}
	}
	public boolean finish = false;	//모든 upgrade 완료 후 Shell 활성화를 위한 변수
	//Label에 표시할 Upgrade Title의 변수
	private String title;
	//UI View
	private ProgressBar progressBar;			//Ping에 대한 ui
	private Label percentage_Label;
	
	//Timer 작동
	private UpgradeTimer upgradeTimer;
	
	//FTP Server (normal mode)
	private static FtpServer ftpServer;		//여러 upgrade가 동시에 진행되는 경우 기존에 켜진 Server를 사용
	private static Object ftpServer_lock = new Object();		//ftpServer 생성/종료 동기화용
	
	public FirmwareUpgrade_FTP(String FFP, BasicClass basicClass, Display display, Group group){
		this.FFP = FFP;
		this.basicClass = basicClass;
		this.display = display;
		this.group = group;
	}
	
	public void run() {
		if(FFP == null || this.basicClass == null || this.display == null || this.group == null){
			if(display != null)
				display.asyncExec(new UpgradeStatus(new StringBuilder("Upgrade failure").append(title).toString()));
			return;
			
		}
	
	
		// Upgrade가 진행되는 Ui component를 검색 (title을 초기에 저장)
		display.syncExec(new Runnable() {
			
			@Override
			public void run() {
				title = group.getText();
				title = title.substring(title.indexOf(" - "));
				for(Control control : group.getChildren()){
					if(control instanceof ProgressBar){
						progressBar = (ProgressBar) control;
					}
					else if (control instanceof Label){
						Label label = (Label) control;
						
						// Labels are told apart by their current text. A "%" label shows progress,
						// and a ":" label shows elapsed time and starts the timer. The "%" check
						// wins if a label has both.
						if(label.getText().contains("%")){
							percentage_Label = label;
						}
						else if (label.getText().contains(":")){
							upgradeTimer = new UpgradeTimer(label);
							upgradeTimer.start();
						}
					}
				}
			}
		});	
		
		try {
			// The first upgrade to get here starts the server, with its own FFP's parent as the
			// home folder. Upgrades running at the same time reuse that server, so their files
			// must sit in the same folder.
			synchronized(ftpServer_lock){
				if(ftpServer == null){
					ftpServer = createFTPServer(FFP);
					ftpServer.start();
				}
			}

			Thread.sleep(1000);
			display.asyncExec(new UpgradeStatus(new StringBuilder("Upgrading").append(title).toString()));
			
			// firmware 전송 요청 후 Progress 진행 (Timer는 별도 thread로 작성됨)
			Send(this.basicClass, FFP);
			Progress_Ping(this.basicClass);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			// Failure가 발생하면 무조건 Timer Stop
			upgradeTimer.Stop();
			
			display.asyncExec(new UpgradeStatus(new StringBuilder("Upgrade failure").append(title).toString()));
		}
		
		// FinShed Upgrade
		finish = true;
		display.asyncExec(new Runnable() {
			
			@Override
			public void run() {
				try {
					// This sleep runs on the UI thread and blocks it for a second.
					Thread.sleep(1000);
				} catch (InterruptedException e) {}
				
				// 모든 upgrade가 끝난 경우에만 Shell 활성화 및 FTP Server 종료
				for(FirmwareUpgrade_FTP firmwareUpgrade_FTP : CompositeSystemTools.firmwareUpgrades){
					if(!firmwareUpgrade_FTP.finish){
						return;
					}
				}
				Composite composite = group.getParent();
				while(composite.getParent() != null){
					composite = composite.getParent();
				}
				((Shell)composite).setEnabled(true);
				synchronized(ftpServer_lock){
					if(ftpServer != null){
						ftpServer.stop();
						ftpServer = null;
					}
				}
			}
		});
	}
	
	
	/**
	 * FTP Server 생성
	 * @param FFP
	 * @return
	 * @throws Exception
	 */
	public FtpServer createFTPServer(String FFP) throws Exception{
		// Firmware Upgrade를 위해 새로운 FTP Server 생성
		//ftp server
		FtpServerFactory ftpServerFactory = new FtpServerFactory();

		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setPort(21);

		final String projectDir = System.getProperty("user.dir") + File.separator + "config";
		String porject = projectDir;
		
		// The home folder is the firmware file's parent folder, so FFP must include a directory
		// part.
		porject = (new File(FFP)).getParent();

		//회원관리 설정
		ftpServerFactory.addListener("default", listenerFactory.createListener());
		PropertiesUserManagerFactory propertiesUserManagerFactory = new PropertiesUserManagerFactory();
		UserManager userManager = propertiesUserManagerFactory.createUserManager();
		BaseUser admin = new BaseUser();
		admin.setName("anonymous");					//장비가 별도 계정 없이 접속할 수 있도록 anonymous 사용
		admin.setHomeDirectory(porject);	//선택한 FFP의 parent 경로를 서버 접속시 바로 접속하는 폴더로 설정
		List<Authority> auths = new ArrayList<Authority>();
		admin.setAuthorities(auths);
		userManager.save(admin);
		
		ftpServerFactory.setUserManager(userManager);
		
		// 생성한 설정에 대해 FTP Server 생성
		return ftpServerFactory.createServer();
	}

	
	/**
	 * 장비와 같은 domain의 local address로 FTP firmware upgrade 요청(SNMP Set) 전송
	 * @param basicClass 
	 * @param FFP
	 * @throws Exception 
	 */
	private boolean Send(BasicClass basicClass, String FFP) throws Exception{
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				List<InterfaceAddress> addresses = networkInterface.getInterfaceAddresses();
				for(InterfaceAddress address : addresses){
					if(address.getAddress() != null && 
							address.getAddress().getHostAddress().contains(".") &&
									SNMP_Main.supervisor.isSameDomain(address, basicClass.address)){
								
						SNMP4J_AMIT snmp4j_AMIT = new SNMP4J_AMIT(basicClass);
						FTPUpgrade.SYSAPFTPFWUPG.setValue(String.format("ftp://%1$s/%2$s", address.getAddress().getHostAddress(), new File(FFP).getName()));
						snmp4j_AMIT.Set(FTPUpgrade.SYSAPFTPFWUPG.getOID(), FTPUpgrade.SYSAPFTPFWUPG.getValue(), 4);
						
						return true;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Reached when no local address matches the device's domain or the interfaces cannot be
		// listed.
		display.asyncExec(new UpgradeStatus(new StringBuilder("Upgrade failure").append(title).toString()));
		return false;
	}
	
	/**
	 * Firmware가 전송된 후 따라서 Ping으로 상태 확인
	 * @param basicClass
	 * @throws IOException
	 */
	private void Progress_Ping(BasicClass basicClass) throws IOException{
		// Ping
		String data = null;
		Runtime runTime = Runtime.getRuntime();
		// OS type 0 uses the "-n count" form, and any other type uses "-c count". Both send
		// MAX_length pings.
		Process process = runTime.exec(String.format(AMITTools.getCurrentOSType() == 0 ? "ping %1$s -n %2$d" : "ping -c %2$d %1$s",basicClass.address,MAX_length));
		InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
		BufferedReader bufferedReader = new BufferedReader(streamReader);
		
		int currentRate_backup = 0;
		//Thread에 의해 stop되었을 수 있다.
		while(!stop && (data = bufferedReader.readLine()) != null){
			// The read loop never sends 100, because 100 is the completion signal: the 101st line
			// is sent as 101, and 100 is sent only after ping ends.
			int currentRate = currentRate_backup == 100 ? 1 + currentRate_backup : currentRate_backup;
			display.syncExec(new Progress(currentRate));
			currentRate_backup++;
		}
		if(!stop){
			display.syncExec(new Progress(100));
			upgradeTimer.Stop();	//Ping이 끝나면 timer를 stop 시킨다.
			Reboot();
		}
		else{
			display.asyncExec(new UpgradeStatus(new StringBuilder("Upgrade failure").append(title).toString()));
		}
	}
	
	/**
	 * Reboot가 완료될 때까지 Timer 진행
	 */
	
	private void Reboot(){
		if(!stop){
			display.asyncExec(new UpgradeStatus(new StringBuilder("Rebooting").append(title).toString()));
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				int time = 90;		//Reboot 대기 시간(초)
				@Override
				public void run() {
					Display.getDefault().asyncExec(new Runnable() {
						@Override
						public void run() {
							if(time == 0){
								display.asyncExec(new UpgradeStatus(new StringBuilder("Success").append(title).toString()));
								timer.cancel();
							}
							else {
								--time;	
								display.asyncExec(new UpgradeStatus(String.format("Rebooting(%2$d)%1$s",title, time)));
							}
						}
					});
				}
			}, 0, 1000);
		}
	}
	
	/*----------------------------------------------------------------
	 * 경과 시간을 1초마다 Label에 표시하는 Timer thread.
	 * Label이 Dispose되면 스스로 Stop 한다.
	 *----------------------------------------------------------------*/
	private class UpgradeTimer extends Thread {
		private boolean stop = false;
		private int hour = 0, minute = 0, second = 0;
		private Label times_Label;
		
		public UpgradeTimer(Label times_Label){
			this.times_Label = times_Label;
		}
		
		@Override
		public void run() {
			while(!stop){
				try {
					// An interrupt is ignored, and the loop ends only through Stop().
					sleep(1000);
				} catch (InterruptedException e) {
				}
				
				second++;
				if(second >= 60){
					second = 0;
					minute++;
					if(minute >= 60){
						minute = 0;
						hour++;
					}
				}
				
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						if(!times_Label.isDisposed()){
							// Only minutes and seconds are shown: 1h 2m 3s displays as "02:03".
							times_Label.setText(String.format("%2$02d:%3$02d", hour, minute, second));
						}
						else{
							UpgradeTimer.this.Stop();	//Dispose된 경우 Timer를 제거한다.
						}
					}
				});
				
			}
		}
		
		public void Stop(){
			this.stop = true;
		}
		
	}
	
	/**
	 * 장비 address 반환
	 */
	public String getAddress(){
		return this.basicClass.address;
	}
	
	public void Stop(){
		this.stop = true;
	}
	
}
