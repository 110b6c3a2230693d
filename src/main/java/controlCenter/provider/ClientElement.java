package controlCenter.provider;

/**
 * Client row model; public fields and getters both reach the same values, and setters chain.
 */
public class ClientElement {
  public String mac = "11:22:33:44:55:66";
  public String ssid = "Staff";
  public String connectingAPName = "2F-Lab";
  public int index = -1;
  public String wirelessMode = "A";
  public String signalStrength = "80%";
  public String RxTxRate = "270/270";
  public String upload = "120Mbps";
  public String download = "512Mbps";
  /**
   * Sample values used until real ones are set.
   */
  public String workTime = "2:31";

  public ClientElement() {
    this("11:22:33:44:55:66", "Staff", "2F-Lab");
  }

  public ClientElement(String mac, String ssid, String connectingAPName) {
    // The index is -1 until ClientTableProvider.addElement assigns the row position.
    this(mac, ssid, connectingAPName, -1, "A", "80%", "270/270", "120Mbps", "512Mbps", "2:31");
  }
  
  public ClientElement(String mac,
                       String ssid,
                       String connectingAPName,
                       int index, 
                       String wirelessMode, 
                       String signalStrength, 
                       String RxTxRate, 
                       String up, 
                       String down, 
                       String workTime) {
    this.mac = mac;
    this.ssid = ssid;
    this.connectingAPName = connectingAPName;
    this.index = index;
    this.wirelessMode = wirelessMode;
    this.signalStrength = signalStrength;
    this.RxTxRate = RxTxRate;
    this.upload = up;
    this.download = down;
    this.workTime = workTime;
  }

  /**
   * @return the MAC
   */
  public String getMAC() {
    return mac;
  }

  /**
   * @return the SSID
   */
  public String getSSID() {
    return ssid;
  }

  /**
   * @return the connectingAPName
   */
  public String getConnectingAPName() {
    return connectingAPName;
  }

  /**
   * @return the index
   */
  public int getIndex() {
    return index;
  }

  /**
   * @return the WirelessMode
   */
  public String getWirelessMode() {
    return wirelessMode;
  }

  /**
   * @return the SignalStrength
   */
  public String getSignalStrength() {
    return signalStrength;
  }

  /**
   * @return the RxTxRate
   */
  public String getRxTxRate() {
    return RxTxRate;
  }

  /**
   * @return the upload
   */
  public String getUploadTraffic() {
    return upload;
  }
  
  /**
   * @return the download
   */
  public String getDownloadTraffic() {
    return download;
  }

  /**
   * @return the workTime
   */
  public String getConnectingTime() {
    return workTime;
  }

  /**
   * @param _mac the mac to set
   */
  public ClientElement setMAC(String _mac) {
    this.mac = _mac;
    return this;
  }

  /**
   * @param _ssid the ssid to set
   */
  public ClientElement setSSID(String _ssid) {
    this.ssid = _ssid;
    return this;
  }

  /**
   * @param _connectingAPName the connectingAPName to set
   */
  public ClientElement setConnectingAPName(String _connectingAPName) {
      this.connectingAPName = _connectingAPName;
      return this;
    }

  /**
   * @param _index the index to set
   */
  public ClientElement setIndex(int _index) {
    this.index = _index;
    return this;
  }

  /**
   * @param _WirelessMode the WirelessMode to set
   */
  public ClientElement setWirelessMode(String _WirelessMode) {
    this.wirelessMode = _WirelessMode;
    return this;
  }
  
  /**
   * @param _SignalStrength the SignalStrength to set
   */
  public ClientElement setSignalStrength(String _SignalStrength) {
    this.signalStrength = _SignalStrength;
    return this;
  }

  /**
   * @param _RxTxRate the RxTxRate to set
   */
  public ClientElement setRxTxRate(String _RxTxRate) {
    this.RxTxRate = _RxTxRate;
    return this;
  }

  /**
   * @param _up the upload to set
   */
  public ClientElement setUploadTraffic(String _up) {
    this.upload = _up;
    return this;
  }

  /**
   * @param _down the download to set
   */
  public ClientElement setDownloadTraffic(String _down) {
    this.download = _down;
    return this;
  }

  /**
   * @param _workTime the workTime to set
   */
  public ClientElement setConnectingTime(String _workTime) {
    this.workTime = _workTime;
    return this;
  }
}
