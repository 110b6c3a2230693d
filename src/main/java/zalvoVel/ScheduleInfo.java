/*
 * Holds schedule fields (mode, weekday, time, OID, enable flag and a list of devices) and converts
 * between text and milliseconds for two notations. Absolute times use a private DateFormat of the
 * shape yyyy.MM.dd, HH:mm:ss; durations use D, HH:MM:SS. getMilliSeconds(String) tries the
 * absolute form first and falls back to the duration form, while getTime and TimesToArrary handle
 * durations only.
 */
package zalvoVel;

import zalvoVel.enumDef.Schedule.ScheduleMode;
import zalvoVel.enumDef.Schedule.ScheduleWeekly;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ScheduleInfo {
	public String ID, Mode, Week, Time, OID;
	public boolean isEnable;
	public ArrayList<BasicClass> basicClasses;
	
	public ScheduleInfo () {
		this.ID = "";
		this.Mode = ScheduleMode.Weekly.toString();
		this.Week = ScheduleWeekly.Sunday.toString();
		this.Time = "";
		this.OID = "";
		this.isEnable = false;
		
		this.basicClasses = new ArrayList<BasicClass>();
	}
	
	private DateFormat df = new DateFormat() {
		private static final long serialVersionUID = 1L;

		@Override
		public StringBuffer format(Date date, StringBuffer toAppendTo,
				FieldPosition fieldPosition) {
			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			// The month is Calendar's zero-based value, and parse feeds it back the same way, so
			// format and parse round-trip.
			toAppendTo.append(String.format("%1$04d.%2$02d.%3$02d, %4$02d:%5$02d:%6$02d", 
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH),
								
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND)));

			return toAppendTo;
		}
		
		@Override
		public Date parse(String dateStr, ParsePosition pos) {
			
			// Input without a comma gets an empty time part and fails the format check below.
			String []parts = dateStr.split(",");
			String dd = parts[0];
			String tt = parts.length > 1 ? parts[1].trim() : "";
			
			String []d = dd.split("\\.");
			String []t = tt.split(":");
			
			try {
				if (d.length == 3 && t.length == 3) {
					Calendar calendar = Calendar.getInstance();
					try {
						// Field widths must be exactly 4, 2, 2 and 2, 2, 2. Failures print a stack
						// trace and return null instead of throwing, and pos is never read. set()
						// leaves the Calendar's milliseconds at the current time's value.
						if (d[0].length() == 4 && d[1].length() == 2 && d[2].length() == 2 && 
							t[0].length() == 2 && t[1].length() == 2 && t[2].length() == 2) {
							calendar.set (Integer.parseInt(d[0]),
								Integer.parseInt(d[1]),
								Integer.parseInt(d[2]),
								Integer.parseInt(t[0]),
								Integer.parseInt(t[1]),
								Integer.parseInt(t[2]));
							
							return calendar.getTime();
						}
						else {
							throw new ParseException (dateStr + " format wrong!", 0);
						}
					} 
					catch (NumberFormatException e) {
						throw new ParseException(e.getMessage(), 0);
					}
				}
				else {
					throw new ParseException (dateStr + " format wrong!", 0);
				}
			}
			catch (ParseException e) {
				e.printStackTrace();
			}
			
			return null;
		}
	};
	
	public String getDate(long date) {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(date);
		
		return df.format(ca.getTime());
	}
	
	public long getMilliSeconds (String date) {
		try {
			// A duration string such as "1, 02:03:04" fails here because its day part has no dots,
			// so df prints a stack trace and returns null. That null is turned into a
			// ParseException to reach the duration branch.
			Date d = df.parse(date, null);
			if (d == null) {
				throw new ParseException (null, 0);
			}
			else {
				return d.getTime();
			}
		} 
		catch (ParseException e) {
			try {
				int Day, Hour, Minute, Second;

				String [] Times = date.split(",");
				Day = Integer.parseInt(Times[0]);
				
				String [] tt = Times[1].split(":");
				Hour = Integer.parseInt(tt[0].trim());
				Minute = Integer.parseInt(tt[1]);
				Second = Integer.parseInt(tt[2]);

				// For example, "1, 02:03:04" gives 86400000 + 7200000 + 180000 + 4000 = 93784000;
				// malformed input falls through to return 0.
				return getMilliSeconds(Day, Hour, Minute, Second);
			} 
			catch (NumberFormatException | ArrayIndexOutOfBoundsException err) {
				
			}
		}
		
		return 0;
	}
	
	public long getMilliSeconds (int Day, int Hour, int Minute, int Second) {
		long SS = 1000;
		long MM = SS * 60;
		long HH = MM * 60;
		long DD = HH * 24;
		
		// Multiplying by the long DD promotes Day to long, so large day counts do not overflow
		// int.
		return (Day * DD) + (Hour * HH) + (Minute * MM) + (Second * SS);
	}
	
	public String getTime (long date) {
		int SS = 1000;
		int MM = SS * 60;
		int HH = MM * 60;
		int DD = HH * 24;
		
		long Day, Hour, Minute, Second;
		
		// Whole days, hours, minutes and seconds are removed in turn; 93784000 gives "1,
		// 02:03:04", and leftover milliseconds are dropped.
		Day = date / DD;
		date -= (Day * DD);
		Hour = date / HH;
		date -= (Hour * HH);
		Minute = date / MM;
		date -= (Minute * MM);
		Second = date / SS;
		
		return String.format("%1$d, %2$02d:%3$02d:%4$02d", Day, Hour, Minute, Second);
	}
	
	public String getTime (int Day, int Hour, int Minute, int Second) {		
		// Values are not normalized: getTime(0, 25, 0, 0) gives "0, 25:00:00".
		return String.format("%1$d, %2$02d:%3$02d:%4$02d", Day, Hour, Minute, Second);
	}
	
	/**
	 * Splits "D, HH:MM:SS" into {D, H, M, S}, so "1, 02:03:04" becomes {1, 2, 3, 4}; any other
	 * shape, including an absolute date, returns null.
	 */
	public  int [] TimesToArrary (String date) {
		
		int [] d = new int[4];
		
		String [] Times = date.split(",");
		try {
			if (Times.length == 2) {
				String [] dd = Times[0].split("\\.");
				String [] tt = Times[1].split(":");
			
				if (dd.length == 1 && tt.length == 3) {
					try {
						d[0] = Integer.parseInt(dd[0]);

						d[1] = Integer.parseInt(tt[0].trim());
						d[2] = Integer.parseInt(tt[1]);
						d[3] = Integer.parseInt(tt[2]);
						
						return d;
					}
					catch (NumberFormatException e) {
						throw new ParseException(e.getMessage(), 0);
					}
				}
				else {
					throw new ParseException (date + " format wrong!", 0);
				}
			}
			else {
				throw new ParseException (date + " format wrong!", 0);
			}
		}
		catch (ParseException e) {
		}
		
		return null;
	}
}
