/*
 * Error catalogue pairing a numeric code with Traditional Chinese and English messages; getDebug
 * resolves any of the three back to its constant.
 */
package zalvoVel.enumDef;

public enum Debug {
	Test001(-1, "測試", "test"), 
	SNMP_TimeOut(1, "連線逾時", "Response timeOut"),
	
	
	;
	
	public final static String Zh_TW = "繁體中文";
	public final static String En = "English";
	
	private int errorCode;
	private String Zh_TW_errorText;
	private String En_errorText;
	
	private Debug(int errorCode, String Zh_TW_errorText, String En_errorText){
		this.errorCode = errorCode;
		this.Zh_TW_errorText = Zh_TW_errorText;
		this.En_errorText = En_errorText;
	}
	
	public int getErrorCode(){
		return errorCode;
	}
	
	public String getErrorText(int errorCode){
		return getErrorText(errorCode, Zh_TW);
	}
	
	/**
	 * Picks the message by comparing language against Zh_TW and En; any other string yields null,
	 * and a null string throws NullPointerException from the string switch.
	 */
	public String getErrorText(int errorCode, String language){
		switch(language){
			case Zh_TW: return this.Zh_TW_errorText;
			case En: return this.En_errorText;
		}
		return null;
	}
	
	public String getCh_TW(){
		return this.Zh_TW_errorText;
	}
	public String getEn(){
		return this.En_errorText;
	}
	
	/**
	 * A numeric message is compared as decimal text, so "-1" finds Test001 and "1" finds
	 * SNMP_TimeOut; otherwise either message must match exactly.
	 */
	public static final Debug getDebug(String message){
		for(Debug debug : Debug.values()){
			if(String.valueOf(debug.getErrorCode()).equals(message) ||
					debug.getCh_TW().equals(message) ||
					debug.getEn().equals(message)){
				return debug;
			}
		}
		return null;
	}
}
