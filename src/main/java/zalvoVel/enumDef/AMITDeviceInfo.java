/*
 * Maps device ROM identifiers to known AMIT access-point models and records whether each model
 * supports the 2.4 GHz and 5 GHz bands. Each constant carries a neutral and a customized ROM ID,
 * and getAMITDeviceInfo accepts either form.
 */
package zalvoVel.enumDef;

public enum AMITDeviceInfo {
	APW77BAM_P01("AAA6E3705001", "DDC6E3705001", "APW77BAM_P01", true, true),
	APC77BBAM_P01("AAA6E3706001", "DDC6E3706001", "APC77BBAM_P01", true, true),
	APW771AM_P01("AAA6E3710001", "DDC6E3710001", "WAP-6150", true, false),
	APC772AM_P01("AAA6E3711001", "DDC6E3711001", "WAP-6101", true, false),
	;
	
	private String neutral_romid;
	private String customized_romid;
	private String DDCDeviceInfo;
	private boolean support24 = false;
	private boolean support50 = false;
	
	private AMITDeviceInfo(String neutral_romid, String customized_romid, String DDCDeviceInfo, boolean support24, boolean support50){
		this.neutral_romid = neutral_romid;
		this.customized_romid = customized_romid;
		this.DDCDeviceInfo = customized_romid;
		this.support24 = support24;
		this.support50 = support50;
	}

	public String getNeutral_ROMID() {
		return neutral_romid;
	}
	public String getCustomized_ROMID() {
		return customized_romid;
	}
	public boolean isSupport24G() {
		return support24;
	}
	public boolean isSupport50G() {
		return support50;
	}
	
	/**
	 * Scans the constants in declaration order and returns the first whose neutral or customized
	 * ROM ID equals the argument exactly; when nothing matches, including a null argument, it
	 * returns null.
	 */
	public static final AMITDeviceInfo getAMITDeviceInfo(String ROMID){
		for(AMITDeviceInfo aDI : AMITDeviceInfo.values()){
			if(aDI.getNeutral_ROMID().equals(ROMID) || aDI.getCustomized_ROMID().equals(ROMID)){
				return aDI;
			}
		}
		return null;
	}
}
