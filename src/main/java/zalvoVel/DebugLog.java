/*
 * Appends timestamped lines to a log file, ./config/log.txt unless another is given, and builds
 * the timestamp prefix used for console output. Each save opens the file in append mode, writes
 * one line and closes it. save is synchronized, so concurrent calls on one instance do not
 * interleave lines.
 */
package zalvoVel;

import zalvoVel.enumDef.Debug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugLog {
	private File file;

	public DebugLog () {
		this(new File("./config/log.txt"));
	}
	
	public DebugLog (File fileName) {
		setFile(fileName);
	}
	
	public DebugLog (String fileName) {
		setFile(fileName);
	}
	
	public void setFile (File fileName) {
		this.file = fileName; 
	}
	
	public void setFile (String fileName) {
		setFile(new File (fileName));
	}
	
	
	public final  void save(Debug errorEnum) {
		save("", errorEnum);
	}
	
	public final  void save(String Line, Debug errorEnum) {
		this.save(errorEnum.getErrorText(0, "繁體中文"));
	}
	
	synchronized public void save (String input){
		
		FileWriter fw = null;
		
		try {
			fw = new FileWriter(this.file, true);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			fw.write(dateFormat.format(date) + " ");
			fw.write(input + "\n");
		} catch (IOException e) {
			e.printStackTrace ();
			
		}finally {
			try {
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static String getCurrentTimeString(boolean isError) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String CurrentTime = dateFormat.format(date);
		// Returns the current local time as yyyy-MM-dd HH:mm:ss followed by " [err]: " or " [out]:
		// ", so callers can append the message directly.
		return CurrentTime + (isError ? " [err]" : " [out]") + ": ";
	}

}
