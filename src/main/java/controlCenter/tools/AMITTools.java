package controlCenter.tools;

import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

/** AMIT Program Tools
 * <p>AMIT Program is system independent, so this call provide some simple system information</p>
 */
public class AMITTools {
	//--------------------------------------------------
	// Parameters
	public static final int AMIT = 0;
	public static final int DDC = 1;
	public static int programType = 1;
	public static int FontSize_L = 20;
	public static int FontSize_M = 16;
	public static int FontSize_S = 14;
	public static int FontSize_SS = 12;
	public static int FontSize_Content = 14;
	private static boolean isfirstTime = true;
	private static boolean isFontLoaded = false;
	//--------------------------------------------------
	// getCurrentOSType - Return OS-Type: WIN; MAC; UNIX; SOLARIS; unknown
	public static int getCurrentOSType() {
		// Returns 0 Windows, 1 Mac, 2 Unix-like, 3 Solaris, 4 anything else; order matters because
		// "darwin" contains "win", so Mac OS names must not reach the Windows test first.
		String osName = System.getProperty("os.name").toLowerCase();
		//------ Window -------------------------------
	    if (osName.indexOf("win") >= 0) return 0;
	    //------ Mac ----------------------------------
		if (osName.indexOf("mac") >= 0) {
			return 1;
		}
		//------ Unix Like ----------------------------
		if (osName.indexOf("nix") >= 0 || osName.indexOf("nux") >= 0 || osName.indexOf("aix") > 0) {
			return 2;
		}
		//------ Solaris ------------------------------
		if (osName.indexOf("sunos") >= 0) return 3;
		//------ Unknown ------------------------------
		return 4;
	}
	/** <b>Setup Proper Font Size</b><br>
	 * <p>Setup Proper font size</p>
	 */
	public static void setupProperFontSize() {
		// Applies the smaller Windows sizes only once, so repeated calls never shrink them
		// further.
		if (getCurrentOSType() == 0 && isfirstTime) {
			isfirstTime = false;
			FontSize_L = 12;
			FontSize_M = 12;
			FontSize_S = 8;
			FontSize_SS = 8;
			FontSize_Content = 8;
		}
	}
	/** <b>Get Proper Font</b><br>
	 * <p>Get proper font name and size</p>
	 * @param display
	 * @param height
	 * @param style
	 * @return Font
	 */
	public static Font getProperFont(Display display, int height, int style) {
		if (!isFontLoaded) {
			isFontLoaded = true;
		}
		// Returns a new Font each time; the caller owns it and must dispose it.
		return new Font(display, "Arial", height, style);
	}
	/** <b>Get Current Time String</b><br>
	 * <p>Return current time yyyy-MM-dd HH:mm:ss, use for log print</p>
	 * @param isError
	 * @return String
	 */
	public static String getCurrentTimeString(boolean isError) {
		// A new SimpleDateFormat per call, since that class is not thread-safe to share.
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final Date date = new Date();
		final String CurrentTime = simpleDateFormat.format(date);
		return CurrentTime + (isError ? " [err]" : " [out]") + ": ";
	}
	/** <b>Get ModelName from ROM-ID</b><br>
	 * <p>Return Model name from ROM-ID</p>
	 * @param romID
	 * @return String
	 */
	public static String getModelNameFromROMID(String romID) {
		String modelName = null;
		// Switching on a null String throws NullPointerException; unknown IDs log an error and
		// return "Unknown model".
		switch (romID) {
			//----- WAP-6101 -----------------------------
			case "DDC6E3711001":
				modelName = "WAP-6101"; break;
			case "AAA6E3711001":
				modelName = "APC772AM-P01"; break;
			//----- WAP-6150 -----------------------------
			case "DDC6E3710001":
				modelName = "WAP-6150"; break;
			case "AAA6E3710001":
				modelName = "APW771AM-P01"; break;
			case "AAA6E3705001":
				modelName = "APW77BAM-P01"; break;
			case "AAA6E3706001":
				modelName = "APC77BBAM-P01"; break;
			//----- Unknow One ---------------------------
			default:
				System.err.println(getCurrentTimeString(true) + "Error: unknown ROM-ID!!");
				return "Unknown model";
		}
		return modelName;
	}
	/** <b>Get Model's Series' Name from ROM-ID</b><br>
	 * <p>Return Model's series name from ROM-ID</p>
	 * @param romID
	 * @return String
	 */
	public static String getSeriesNameFromROMID(String romID) {
		String serialName = null;
		switch (romID) {
			//----- WAP-6101 -----------------------------
			case "DDC6E3711001":
				serialName = "APC Series"; break;
			case "AAA6E3711001":
				serialName = "APC Series"; break;
			//----- WAP-6150 -----------------------------
			case "DDC6E3710001":
				serialName = "APW Series"; break;
			case "AAA6E3710001":
				serialName = "APW Series"; break;
			case "AAA6E3705001":
				serialName = "APW Series"; break;
			case "AAA6E3706001":
				serialName = "APC Series"; break;
			//----- Unknow One ---------------------------
			default:
				System.err.println(getCurrentTimeString(true) + "Error: unknown ROM-ID!!");
				// Unknown IDs return "Unknown model" here as well, not a series name.
				return "Unknown model";
		}
		return serialName;
	}
	/** <b>Get Custom Model Name from AMIT Model</b><br>
	 * <p>Return Custom Model Name from AMIT Model Name</p>
	 * @param model
	 * @return String
	 */
	public static String getCustomModelNameFromModel(String model) {
		if (model != null) {
			// In AMIT mode names pass through unchanged; otherwise both "-" and "_" spellings map,
			// and unmatched names are returned as they are.
			if (programType == AMIT) return model;
			String customModel = null;
			switch (model) {
				case "APC772AM-P01":
					customModel = "WAP-6101"; break;
				case "APC772AM_P01":
					customModel = "WAP-6101"; break;
				case "APW771AM-P01":
					customModel = "WAP-6150"; break;
				case "APW771AM_P01":
					customModel = "WAP-6150"; break;
				default:
					return model;
			}
			return customModel;
		} else return "--";
	}
	/** <b>Get Custom Model Name from AMIT Series</b><br>
	 * <p>Return Custom Model Name from AMIT Series Name</p>
	 * @param amitSeries
	 * @return String
	 */
	public static String getCustomModelNameFromSeries(String amitSeries) {
		// Unlike the model variant, a null series is not guarded and throws on the switch in
		// non-AMIT mode.
		if (programType == AMIT) return amitSeries;
		String customModel = null;
		switch (amitSeries) {
			case "APC Series":
				customModel = "WAP-6101"; break;
			case "APW Series":
				customModel = "WAP-6150"; break;
			default:
				System.err.println(getCurrentTimeString(true) + "Error: unknown model series!!");
				return "--";
		}
		return customModel;
	}
	/** <b>Check is it MAC String</b><br>
	 * <p>Check String is MAC or not</p>
	 * @param input
	 * @param checkAllType - true - check both "-" and ":" type. false - only check ":" type
	 * @return boolean - true - succeed. false - failed.
	 */
	public static boolean checkIsMACString(String input, boolean checkAllType) {
		boolean result = true;
		if (input != null) {
			// Accepts six two-digit hex groups such as "00:1A:2B:3C:4D:5E"; the "-" form is
			// accepted only when checkAllType is true.
			String[] splitString = input.split(":");
			//----- [1] check ":" first --------------------
			if (splitString.length == 6) {
				for (int i = 0; i < 6; i++) {
					if (splitString[i].length() != 2) { return (result = false); }
					else try { Integer.parseInt(splitString[i], 16); }
					catch (Exception e) { return (result = false); }
				}
			} else {
				splitString = input.split("-");
				//----- [2] check "-" -----------------------
				if (splitString.length == 6 && checkAllType) {
					for (int i = 0; i < 6; i++) {
						if (splitString[i].length() != 2) { return (result = false); }
						else try { Integer.parseInt(splitString[i], 16); }
						catch (Exception e) { return (result = false); }
					}
				//----- <error> -----------------------------
				} else result = false;
			}
		} else result = false; // input is null
		return result;
	}
	/** Print Memory Usage - system.out
	 * 
	 */
	public static void printMemoryUsage() {
		System.out.println("-----------------------------------------------");
		System.out.println(AMITTools.getCurrentTimeString(false));
		System.out.println("Non-Heap: " + ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage());
		System.out.println("Non-Heap used: " + ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed() / 1024 / 1024 + "M");
		System.out.println("Heap: " + ManagementFactory.getMemoryMXBean().getHeapMemoryUsage());
		long used = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed();
		long max = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getMax();
		System.out.println("Heap used: " + used / 1024 / 1024 + "M");
		// max can be -1 when undefined, which makes this percentage negative.
		System.out.println("Heap percentage: " + (used * 100) / max + "%");
		System.out.println("-----------------------------------------------");
	}
}
