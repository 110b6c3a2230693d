/*
 * Turns one comma-separated client record into public fields, formats the connection seconds as
 * hh:mm:ss and maps the VAP label to a zero-based index. The owning AP is held only through a weak
 * reference, and getSSID asks that AP for the SSID at vapIndex, offset by 8 on the 5G band.
 * updateWithClient copies a newer record over this one, while equals treats MAC plus band as the
 * client's identity.
 */
package controlCenter.statistic;

import controlCenter.tools.AMITTools;

import java.lang.ref.WeakReference;

public class GraphBasicClient {
    public boolean isFound = true; //isFound 标记其是否更新过，被发现过
    public boolean is5G = false;
    /**
     * Stays 0 when the VAP label is not one of VAP1 to VAP8, so an unknown label is reported as
     * the first VAP.
     */
    public int vapIndex = 0;// VAP1 对应 0
    public String ipAddress = "0.0.0.0"; //ip
    public String hostName = ""; // host
    public String mac = "00:00:00:00:00:00";// mac
    public String mode = ""; // mode
    public String rate = "0"; // rate
    public String signal = "0"; // signal
    public String clinetInterface = ""; // VAP 几
    public String connectionTime = "0";//连接时间
    /**
     * A weak reference, so once the AP object is collected, get() and getParent return null.
     */
    public WeakReference<GraphBasicClass> ap = null;//所属的AP
    /**
     * 构造函数：初始化数据
     * @param input 格式:
     *   IP,主机名,MAC,模式,速率,信号,VAPn,连接秒数
     */
    public GraphBasicClient(String input){
        if (input != null) {
            String [] clientInfo = input.split(",");
            // Needs exactly eight fields, and nothing is unescaped. For example, a host name that
            // contains a comma gives nine fields, so the record is rejected and every field keeps
            // its default.
            if (clientInfo.length == 8) {
                ipAddress = clientInfo[0];
                hostName = clientInfo[1];
                mac = clientInfo[2];
                mode = clientInfo[3];
                rate = clientInfo[4];
                signal = clientInfo[5];
                clinetInterface = clientInfo[6];
                // Spaces are removed before parsing, but any other non-digit text makes
                // Integer.parseInt throw NumberFormatException out of the constructor.
                int second = Integer.parseInt(clientInfo[7].replaceAll(" ", ""));
                // Hours do not wrap at 24. For example, 3725 s gives 3725/3600=1,
                // (3725/60)%60=62%60=2 and 3725%60=5, which is "01:02:05", while 90000 s gives
                // "25:00:00".
                connectionTime = String.format("%1$02d:%2$02d:%3$02d",
                        (second / (3600)),
                        (second / 60) % 60,
                        (second % 60));
                switch (clinetInterface) {
                    case "VAP1":
                        vapIndex = 0;
                        break;
                    case "VAP2":
                        vapIndex = 1;
                        break;
                    case "VAP3":
                        vapIndex = 2;
                        break;
                    case "VAP4":
                        vapIndex = 3;
                        break;
                    case "VAP5":
                        vapIndex = 4;
                        break;
                    case "VAP6":
                        vapIndex = 5;
                        break;
                    case "VAP7":
                        vapIndex = 6;
                        break;
                    case "VAP8":
                        vapIndex = 7;
                        break;
                    default:
                        break;
                }
            } else {
                System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Initialize Error: invalid input... " + input);
            }
        } else {
            System.err.println(AMITTools.getCurrentTimeString(true) + getClass() + " Initialize Error: null input...");
        }
    }

    public GraphBasicClass getParent(){
        if (ap != null) {
            return ap.get();
        } else {
            return null;
        }
    }
    public String getSSID(){
        if (ap.get() != null) {
            // 2.4G VAPs use SSID slots 0-7 and 5G VAPs use 8-15. For example, VAP3 on 5G has
            // vapIndex 2 and reads slot 10.
            return ap.get().getSSID(vapIndex + (is5G ? 8 : 0));
        } else {
            return "Lost?!";
        }
    }
    /**
     * mac, is5G and ap are not copied, so the target keeps its identity and parent. Only the
     * values that can change between polls are refreshed.
     */
    public void updateWithClient(GraphBasicClient client){
        if (client != null) {
            isFound = client.isFound;
            vapIndex = client.vapIndex;
            ipAddress = client.ipAddress;
            hostName = client.hostName;
            mode = client.mode;
            rate = client.rate;
            signal = client.signal;
            clinetInterface = client.clinetInterface;
            connectionTime = client.connectionTime;
        } else {
            System.err.println(AMITTools.getCurrentTimeString(true) + "updateWithClient Error: null input!");
        }
    }

    /**
     * MAC alone is not enough. The same MAC seen on 2.4G and on 5G gives two unequal clients.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GraphBasicClient) {
            GraphBasicClient target = (GraphBasicClient) obj;
            if (target.mac.equals(mac) && target.is5G == is5G) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
