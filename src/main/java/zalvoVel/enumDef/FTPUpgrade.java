/*
 * SNMP OID for an FTP firmware upgrade, with a value slot filled through setValue. getFTPUpgrade
 * resolves the title, the OID, or an attribute name that extends the OID.
 */
package zalvoVel.enumDef;

public enum FTPUpgrade {
	SYSAPFTPFWUPG("Using For FTP FW UPG", "1.3.6.1.4.1.12823.3.3.9.5.6.1.23.0");


	private String title;
	private String oid;
	
	private String value;
	
	private FTPUpgrade(String title, String oid){
		this.title = title;
		this.oid = oid;
	}
	
	public String getTitle() {
		return title;
	}

	public String getOID() {
		return oid;
	}
	
	public String getValue(){
		return value;
	}

	/**
	 * Stores the value on the single shared constant and returns it for chaining, so every holder
	 * sees the latest value.
	 */
	public FTPUpgrade setValue(String value) {
		this.value = value;
		return this;
	}
	
	public static final FTPUpgrade getFTPUpgrade(String name){
		for(FTPUpgrade ftpupgrade : FTPUpgrade.values()){
			if(ftpupgrade.getTitle().equals(name) || ftpupgrade.getOID().equals(name)){
				return ftpupgrade;
			}else if(name.contains(ftpupgrade.getOID())){	//AttributeName(OID.0)
				// Splitting on "" gives one entry per character, so the check looks at the
				// character right after the OID.
				String[] spls = name.split("");
				int end = name.indexOf(ftpupgrade.getOID()) + ftpupgrade.getOID().length();
				// Matches only when a dot follows the OID: "…23.0.1" matches, while "…23.05" does
				// not.
				if(spls.length > end && spls[end].equals(".")){
					return ftpupgrade;
				}
			}
		}
		return null;
	}

	
	
}
