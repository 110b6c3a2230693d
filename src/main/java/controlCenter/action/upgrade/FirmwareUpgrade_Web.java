/*
 * Runs one firmware upgrade against a device's web interface and shows its progress in an SWT
 * Group. The constructor reads the group's widgets on the UI thread, starts an elapsed-time
 * thread, then logs in over HTTP with credentials read by SNMP and, if that works, uploads the
 * file as multipart form data and asks the device to reboot. All network work runs on the thread
 * that calls the constructor. Widget updates are queued to the UI thread through asyncExec, using
 * the Progress and UpgradeStatus runnables, which share one lock. The group title shows the
 * current stage.
 */
package controlCenter.action.upgrade;

import zalvoVel.BasicClass;
import zalvoVel.SNMP4J_AMIT;
import zalvoVel.SyntaxToString;
import zalvoVel.enumDef.IF.Information;

import controlCenter.tools.AMITTools;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;

import org.snmp4j.smi.VariableBinding;

public class FirmwareUpgrade_Web {
    
    private Display display;
    private ProgressBar progressBar;
    private Label percentage_Label;
    private UpgradeTimer upgradeTimer;
    /**
     * Total byte count of the request body. Upgrade sets it before any Progress is queued, and
     * Progress divides by it.
     */
    private int MAX_length = 0;  
    private final Object lock = new Object();
    private String title;
    
    public boolean finish = false;
    /**
     * Picks up the widgets of the group, then logs in again and runs the upgrade.
     * @param FFP
     *      The path of firmware
     * @param basicClass
     *      contain a variable : address
     * @param group
     *      holds the progress bar, the percentage label and the elapsed time label
     */
    public FirmwareUpgrade_Web(final String FFP, BasicClass basicClass, Display display, final Group group) {
        // With any null argument the object is left unset and no upgrade is tried.
        if(FFP == null || basicClass == null || display == null || group == null){
            return;
        }
        
        this.display = display;
        
        // syncExec blocks until the widgets have been read, so every field below is set before the
        // login starts.
        display.syncExec(new Runnable() {
            public void run() {
                title = group.getText();
                // Keeps the title from " - " onward, e.g. "Idle - unit" gives " - unit", and each
                // status later adds this suffix. With no " - " in the text, indexOf gives -1 and
                // substring throws.
                title = title.substring(title.indexOf(" - "));
                
                // Each child is matched by its type and its current text: the progress bar, the
                // label that holds "%" (the percentage), and the label that holds ":" (the elapsed
                // time, which gets its own timer thread).
                for (Control control : group.getChildren()) {
                    if(control instanceof ProgressBar){
                        progressBar = (ProgressBar)control;
                        continue;
                    } else if(control instanceof Label){
                        Label contrilo = ((Label)control);
                        if(contrilo.getText().contains("%")){
                            percentage_Label = contrilo;
                            continue;
                        }else if(contrilo.getText().contains(":")){
                            upgradeTimer = new UpgradeTimer(contrilo);
                            upgradeTimer.start();
                            continue;
                        }
                    }
                }
            }
        });

        
        // Login and upload block the calling thread for the whole transfer. On the UI thread, the
        // queued progress updates could not run until the upload ends.
        if(loginAgain(basicClass)){
            Upgrade(FFP, basicClass.address);
        }      
    }
    
    /**
     * Builds the multipart body in three pieces: the form fields, the raw file bytes and the
     * closing boundary. It streams them in that order with a fixed content length and treats only
     * a 303 to the rebo.h page, followed by a 200 from the reboot request, as success. Every other
     * path logs, sets the "Upgrade failure" status and returns false.
     */
    public boolean Upgrade(String firmwareFileName, String address){
        display.asyncExec(new UpgradeStatus("Upgrading" + title));
        boolean successfulUpgrade = false;
        int responseCode;

        String BOUNDARY = "257932200812687";
        // The header boundary is the 29 dashes plus the number. Each part line repeats it
        // unchanged.
        String BOUNDARY_intact = String.format("%1$s%2$s", "-----------------------------", BOUNDARY);
        String LINEEND = "\r\n";
        
        // This flag is static, so it turns off redirects for every later HttpURLConnection in the
        // JVM. It lets the 303 and its location header be read here instead of being followed.
        HttpURLConnection.setFollowRedirects(false);
        
        
        URL url;
        HttpURLConnection httpConnection;
        DataOutputStream outputStream = null;
        InputStream fileInputStream, postInputStream;
        StringBuffer postBuffer;
        byte[] buf = new byte[8192];
        try {
            fileInputStream = new FileInputStream(firmwareFileName);
            url = new URL(String.format("%1$s%2$s%3$s", "http://", address, "/fwupg/upg"));
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setUseCaches(false);
            httpConnection.setConnectTimeout(10000);
            httpConnection.setRequestMethod("GET");
            
            // Four plain fields come first (pad, rd, rd2, uf). In each, the header line is
            // followed by a blank line (LINEEND twice) and then the value line.
            postBuffer = new StringBuffer();
                postBuffer.append(String.format("%1$s%2$s", BOUNDARY_intact, LINEEND));
                postBuffer.append(String.format("%1$s%2$s%2$s", 
                        "Content-Disposition: form-data; name=\"pad\"", 
                        LINEEND));
                postBuffer.append(String.format("%1$s%2$s", 
                        "pad",
                        LINEEND));
                
                postBuffer.append(String.format("%1$s%2$s", BOUNDARY_intact, LINEEND));
                postBuffer.append(String.format("%1$s%2$s%2$s", 
                        "Content-Disposition: form-data; name=\"rd\"", 
                        LINEEND));
                postBuffer.append(String.format("%1$s%2$s", 
                        "/uir/rebo.htm",
                        LINEEND));
                
                postBuffer.append(String.format("%1$s%2$s", BOUNDARY_intact, LINEEND));
                postBuffer.append(String.format("%1$s%2$s%2$s", 
                        "Content-Disposition: form-data; name=\"rd2\"", 
                        LINEEND));
                postBuffer.append(String.format("%1$s%2$s", 
                        "/uir/rebo.htm",
                        LINEEND));
                
                postBuffer.append(String.format("%1$s%2$s", BOUNDARY_intact, LINEEND));
                postBuffer.append(String.format("%1$s%2$s%2$s", 
                        "Content-Disposition: form-data; name=\"uf\"", 
                        LINEEND));
                postBuffer.append(String.format("%1$s%2$s", 
                        "0",
                        LINEEND));
                
                postBuffer.append(String.format("%1$s%2$s", BOUNDARY_intact, LINEEND));
                // The file part carries the file's name without its directory. After the
                // Content-Type line, a blank line marks where the raw bytes start.
                postBuffer.append(String.format("%1$s%2$s%3$s", 
                        "Content-Disposition: form-data; name=\"fn\"; filename=\"", 
                        String.format("%1$s%2$s", new File(firmwareFileName).getName(), "\""), 
                        LINEEND));
                postBuffer.append(String.format("%1$s%2$s%2$s", 
                        "Content-Type: application/octet-stream",  
                        LINEEND));
                
                // Char offset where the file bytes go. Everything before it is written before the
                // file, and everything after it (the closing boundary) is written after.
                final int postMiddleLength = postBuffer.length(); //waiting for insert file data here
                
                // The closing delimiter is CRLF, boundary, "--", CRLF. The leading CRLF ends the
                // file data.
                postBuffer.append(String.format("%3$s%1$s%2$s%3$s", BOUNDARY_intact, "--",  LINEEND));
                
            // Text bytes plus the file's available() count. setFixedLengthStreamingMode then
            // requires exactly this many bytes to be written. For example, 600 text bytes plus a
            // 16384-byte file gives 16984.
            final int length = String.valueOf(postBuffer).getBytes().length + fileInputStream.available();
            MAX_length = length;
            
                httpConnection.setRequestProperty("Connection", "keep-alive");
                httpConnection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                httpConnection.setRequestProperty("Content-Type", String.format("%1$s%2$s", "multipart/form-data; boundary=", BOUNDARY_intact));
                httpConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
                httpConnection.setRequestProperty("Accept-Language", "zh-tw,zh;q=0.8,en-us;q=0.5,en;q=0.3");
                httpConnection.setRequestProperty("Referer", "http://192.168.123.1/fwug.htm");
                httpConnection.setFixedLengthStreamingMode(length);
            
            outputStream = new DataOutputStream(httpConnection.getOutputStream());
            //write the form fields that come before the file data
                postInputStream = new ByteArrayInputStream(postBuffer.substring(0, postMiddleLength).getBytes());
                // Each chunk is at most 8192 bytes, the buffer size. After every chunk, the
                // running total of bytes written is queued as a Progress update.
                int bytesAvailable = postInputStream.available() < buf.length ? postInputStream.available() : buf.length;
                while (postInputStream.read(buf, 0, bytesAvailable) > 0) {
                    outputStream.write(buf, 0, bytesAvailable);
                    bytesAvailable = postInputStream.available() < buf.length ? postInputStream.available() : buf.length;
                    
                    display.asyncExec(new Progress(outputStream.size()));
                }
                
            // The file is copied with the same chunk loop. A 16384-byte file goes out as two
            // 8192-byte writes.
            bytesAvailable = fileInputStream.available() < buf.length ? fileInputStream.available() : buf.length;
            while (fileInputStream.read(buf, 0, bytesAvailable) > 0) {
                outputStream.write(buf, 0, bytesAvailable);
                bytesAvailable = fileInputStream.available() < buf.length ? fileInputStream.available() : buf.length;
                
                display.asyncExec(new Progress(outputStream.size()));
            }
                
            postInputStream = new ByteArrayInputStream(postBuffer.substring(postMiddleLength).getBytes());
            
            bytesAvailable = postInputStream.available() < buf.length ? postInputStream.available() : buf.length;
            while (postInputStream.read(buf, 0, bytesAvailable) > 0) {
                outputStream.write(buf, 0, bytesAvailable);
                bytesAvailable = postInputStream.available() < buf.length ? postInputStream.available() : buf.length;
                
                display.asyncExec(new Progress(outputStream.size()));
            }
        postBuffer.delete(0, postBuffer.length());
            // getResponseCode sends the body and waits for the device's reply.
            responseCode = httpConnection.getResponseCode();
            System.out.println(AMITTools.getCurrentTimeString(false) + "Upgrade response = " + responseCode);
            
            // Only a 303 whose location holds "/uir/rebo.h" leads to the reboot request. Any other
            // code or location falls through to the failure path.
            if (responseCode == 303) {
                String redirectURL = httpConnection.getHeaderField("location");
                System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Nick(Upgrade) = (%2$s)%1$s", redirectURL, redirectURL.indexOf("/uir/rebo.h") != -1));
                if (redirectURL.indexOf("/uir/rebo.h") != -1) {
                    // If the reboot request fails, redirectToRebootPage queues its own failure
                    // status, then this block queues another. After the block, "Upgrade failure"
                    // is queued too, and asyncExec runs them in order, so that text is the one
                    // left on the group.
                    successfulUpgrade = redirectToRebootPage(address);
                    if (successfulUpgrade) {
                        upgradeTimer.Stop();
                        fileInputStream.close();
                        postInputStream.close();
                        outputStream.flush();
                        outputStream.close();                        
                        display.asyncExec(new Runnable() { 
                            public void run() { 
                                Group group = (Group)progressBar.getParent();
                                String newName = String.format("Success - %1$s (%2$s)", address, new File(firmwareFileName).getName());
                                group.setText(newName);
                            } 
                        }); 
                        return true;
                    }else{
                        display.asyncExec(new Runnable() { 
                            public void run() { 
                                Group group = (Group)progressBar.getParent();
                                String newName = String.format("Reboot failure - %1$s (%2$s)", address, new File(firmwareFileName).getName());
                                group.setText(newName);
                            } 
                        });
                    }
                }
            } 
            fileInputStream.close();
            postInputStream.close();
            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Upgrade is faile(%1$s)", address));
        display.asyncExec(new UpgradeStatus("Upgrade failure" + title)); 
        return false;
    }
    
    /**
     * Shows the share of the body written so far, both in the percentage label and in the progress
     * bar.
     */
    private class Progress implements Runnable{
        private int currentRate;
       
		public Progress(int currentRate) {
			this.currentRate = currentRate;
		}

		@Override
		public void run() {
			synchronized (lock) {
                
                // Multiplying by 100 before dividing gives percent. For example, 4096 of 16384
                // bytes gives 25.00% in the label and 25 on the bar. The cast to int drops the
                // fraction.
                float rate = (float)(currentRate * 100) / (float)MAX_length;
                if(!percentage_Label.isDisposed()){
                    percentage_Label.setText(String.format("%1$.2f%%",rate));
                    progressBar.setSelection((int)rate);
                }
			}
		}
    }
    
    /**
     * Sends the GET that starts the reboot. On a 200 it starts a 90-second countdown in the group
     * title and returns true at once, without waiting for the countdown to end.
     */
    private boolean redirectToRebootPage(String address) {
        display.asyncExec(new UpgradeStatus("Rebooting" + title));
        String urlString = String.format("%1$s%2$s%3$s", "http://", address, "/uir/rebo.htm?Nrc=0&Nrd=1&Nuf=0");
        
        boolean redirectSuccess = false;
        try {
            URL url = new URL(urlString);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setUseCaches(false);
            httpConnection.setConnectTimeout(10000);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            
            int serverResponseCode = httpConnection.getResponseCode();
            
            // The timer fires every second from the start. Its task hands the work to the UI
            // thread, so time is only read and changed there.
            if (serverResponseCode == 200) {
                redirectSuccess = true;
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    // Counts down from 90. Ticks one to 90 show 89 down to 0, and the next tick
                    // shows "Success" and cancels the timer.
                    int time = 90;
                    @Override
                    public void run() {
                        Display.getDefault().asyncExec(new Runnable() {
                            @Override
                            public void run() {
                                if (time == 0) {
                                    display.asyncExec(new UpgradeStatus("Success" + title));
                                    timer.cancel();
                                }else {
                                    time--;
                                    display.asyncExec(new UpgradeStatus(String.format("Rebooting(%2$d)%1$s", title, time)));
                                }
                            }
                        });
                    }
                }, 0, 1000);
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if(redirectSuccess == false){
            System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Upgrade redirect to reboot page is faile(%1$s)", address));
            display.asyncExec(new UpgradeStatus("Reboot failure" + title));
        }
        
        return redirectSuccess;
    }
    
    /**
     * Gets the device's login name and password over SNMP, falling back to "admin" for either,
     * then logs in through the web login URL. Returns true only if the reply points at the status
     * page.
     */
    private boolean loginAgain(BasicClass basicClass){
        display.asyncExec(new UpgradeStatus("Logining" + title));
        String userName = "admin"; 
        String passWord = "admin"; 
        
        SNMP4J_AMIT SNMP4J_AMIT = new SNMP4J_AMIT(basicClass);
        
        try {
            // One SNMP Get fetches both values. Each binding is matched back to its Information
            // constant by its OID with a leading dot.
            Vector<? extends VariableBinding> Objects = SNMP4J_AMIT.Get(Information.SYSAPLOGINUSERNAME.getOID(), Information.SYSAPLOGINUSERPASSWORD.getOID());
            for (VariableBinding vb : Objects) {

                String objectValue = SyntaxToString.VariableTransform(vb.getVariable());
                Information information = Information.getInformation("." + vb.getOid().toString());

                // If getInformation returns null for an unknown OID, the switch throws, and the
                // catch below treats that as a login failure.
                switch (information) {
                case SYSAPLOGINUSERNAME:
                    // An empty name keeps the "admin" default, but an empty password replaces its
                    // default.
                    if (objectValue.length() > 0) {
                        userName = objectValue;
                    }
                    break;
                case SYSAPLOGINUSERPASSWORD:
                    passWord = objectValue;
                    break;
                }
            }
        } catch (IllegalAccessError e) {
            // IllegalAccessError is an Error, not an Exception, so it needs its own catch to get
            // the same failure handling.
            e.printStackTrace();
            display.asyncExec(new UpgradeStatus("Logining failure" + title));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            display.asyncExec(new UpgradeStatus("Logining failure" + title));
            return false;
        }
        
        // Name and password go into the query string unencoded. The "%%2F" sequences become "%2F",
        // the encoded "/" in the rd and rd2 paths.
        String urlString = String.format(
                "http://%1$s/log/in?un=%2$s&pw=%3$s&rd=%%2Fuir%%2Fstatus.htm&rd2=%%2Fuir%%2Fwanst.htm&Nrd=1",
                basicClass.address, userName,
                passWord);

        boolean loginSuccess = false;
        try {
            URL url = new URL(urlString);
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();

            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);
            httpConnection.setUseCaches(false);
            httpConnection.setConnectTimeout(10000);
            httpConnection.setRequestMethod("GET");
            httpConnection.setRequestProperty("Connection", "Keep-Alive");

            int serverResponseCode = httpConnection.getResponseCode();
            // The 200 case covers a redirect that was followed, since getURL then returns the
            // final URL. The 303 case covers redirects being turned off, as Upgrade does for the
            // whole JVM.
            if (serverResponseCode == 200 && httpConnection.getURL().getPath().equals("/uir/status.htm")) {
                loginSuccess = true;
            } else if(serverResponseCode == 303 && httpConnection.getHeaderField("location").contains("/uir/status.htm?")){
                loginSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (loginSuccess == false) {
            System.out.println(AMITTools.getCurrentTimeString(false) + String.format("Upgrade login is faile(%1$s)", basicClass.address));
            display.asyncExec(new UpgradeStatus("Logining failure" + title));
        }
        
        return loginSuccess;
    }
    
    /**
     * Replaces the group title with a status text. It does nothing once the progress bar is
     * disposed.
     */
    private class UpgradeStatus implements Runnable{
        private String status;
        public UpgradeStatus(String status) {
            this.status = status;
        }
        @Override
        public void run() {
            synchronized (lock) {
                if(!progressBar.isDisposed()){
                    Group group = (Group)progressBar.getParent();
                    group.setText(status);
                }
            }
        }
    }
    /**
     * Counts elapsed seconds on its own thread and posts the time to its label once per second,
     * until Stop is called or the label is disposed.
     */
    private class UpgradeTimer extends Thread{
        private Label times_Label; 
        private boolean stop = false;
        private int hour = 0;
        private int minute = 0;
        private int second = 0;
        
        public UpgradeTimer(Label times_Label) {
            this.times_Label = times_Label;
        }
        @Override
        public void run() {
            while (!stop) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {}
            
                // Seconds roll over into minutes at 60, and minutes into hours at 60. For example,
                // 59:59 becomes hour 1, 00:00.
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
                    public void run() { 
                        if(!times_Label.isDisposed()){
                            // The format skips the first argument, so only minutes and seconds are
                            // shown, as mm:ss.
                            times_Label.setText(String.format("%2$02d:%3$02d", hour, minute, second));
                        }else{
                            // Once the label is gone, the loop ends after its current sleep.
                            UpgradeTimer.this.Stop();
                        }
                    } 
                });         
            }
        }
        /**
         * Only sets the flag. The thread leaves its loop at the next check, up to one second
         * later.
         */
        public void Stop(){
            stop = true;
        }
    }
}
