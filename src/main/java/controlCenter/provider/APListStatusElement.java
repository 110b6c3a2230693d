package controlCenter.provider;

/**
 * Row model for the status table, read by APListStatusTableProvider; setters return this so calls
 * can be chained.
 */
public class APListStatusElement {
	private int index = -1;
	private String channel = "";
	private String upload = "";
	private String download = "";
	private int onlineUsers = 0;
	private String CPU = "";
	private String Memory = "";
	private String workTime = "";
	
	/**
	 * Public and not read by the status table provider's label code.
	 */
	public boolean black = false;

	public APListStatusElement() {
		// Without an index, the row gets -1 and fixed sample values for every column.
		this(-1, "1 / 1", "120Mbps","512Mbps" ,0, "20%", "68%", "2:31");
	}

	public APListStatusElement(int index) {
		this(index, "1 / 1", "120Mbps","512Mbps" ,0, "20%", "68%", "2:31");
	}
	
	public APListStatusElement(int index, String channel, String up, String down, int onlineUsers, String CPU, String Memory, String workTime) {
			this.index = index;
			this.channel = channel;
			this.upload = up;
			this.download = down;
			this.onlineUsers = onlineUsers;
			this.CPU = CPU;
			this.Memory = Memory;
			this.workTime = workTime;
	}
	
	/**
	 * Clears every display field to empty or zero but keeps index, so the row keeps its place
	 * while showing blanks.
	 */
	public APListStatusElement init() {
		channel = "";
		upload = "";
		download = "";
		onlineUsers = 0;
		CPU = "";
		Memory = "";
		workTime = "";
		return this;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the channel
	 */
	public String getChannel() {
		return channel;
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
	 * @return the onlineUsers
	 */
	public int getOnlineUsers() {
		return onlineUsers;
	}

	/**
	 * @return the CPU
	 */
	public String getCPU() {
		return CPU;
	}
	
	/**
	 * @return the Memory
	 */
	public String getMemory() {
		return Memory;
	}

	/**
	 * @return the workTime
	 */
	public String getWorkTime() {
		return workTime;
	}

	/**
	 * @param _index the index to set
	 */
	public APListStatusElement setIndex(int _index) {
		this.index = _index;
		return this;
	}

	/**
	 * @param _channel the channel to set
	 */
	public APListStatusElement setChannel(String _channel) {
		this.channel = _channel;
		return this;
	}

	/**
	 * @param _upload the upload to set
	 */
	public APListStatusElement setUploadTraffic(String _upload) {
		this.upload = _upload;
		return this;
	}
	
	/**
	 * @param _download the download to set
	 */
	public APListStatusElement setDownloadTraffic(String _download) {
		this.download = _download;
		return this;
	}

	/**
	 * @param _onlineUsers the onlineUsers to set
	 */
	public APListStatusElement setOnlineUsers(int _onlineUsers) {
		this.onlineUsers = _onlineUsers;
		return this;
	}

	/**
	 * @param _CPU the CPU to set
	 */
	public APListStatusElement setCPU(String _CPU) {
		this.CPU = _CPU;
		return this;
	}
	
	/**
	 * @param _Memory the Memory to set
	 */
	public APListStatusElement setMemory(String _Memory) {
		this.Memory = _Memory;
		return this;
	}

	/**
	 * @param _workTime the workTime to set
	 */
	public APListStatusElement setWorkTime(String _workTime) {
		this.workTime = _workTime;
		return this;
	}
}
