/*
 * Wraps an SNMP4J session so callers can send SNMPv1/v2c community requests or SNMPv3 user-based
 * requests to one agent, using plain strings for OIDs and values. Each request method first calls
 * Create, which opens a fresh UDP Snmp session and builds either a CommunityTarget or a UserTarget
 * with a USM user from the stored settings. The method then sends its PDU, which for version 3 is
 * a ScopedPDU whose context name comes from the security level, and closes the session when done.
 * The synchronous Get, GetNext, GetBulk and Set return bindings or a success flag, and turn error
 * status, missing replies and USM report OIDs into IOExceptions. The listener-based Get, GetBulk,
 * GetWalk and GetSubTree instead hand replies to a ResponseListener together with the caller's
 * handle. The fields snmp, requestPDU, scopedPDU, responsePDU, oid and responseEvent are
 * reassigned by every call, and the Stop flag lets a caller end the GETNEXT loops early.
 */
package zalvoVel;

import zalvoVel.enumDef.SNMPInfo.SNMPAuthAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPPrivacyAlgorithm;
import zalvoVel.enumDef.SNMPInfo.SNMPVersion;

import java.io.IOException;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Request state lives in instance fields that Create and every request method reassign, and only
 * the two Get overloads are declared synchronized.
 */
public class SNMP4J_AMIT {

    /**
     * 表示GET命令
     */
    public final String GET = "GET";

    /**
     * 表示SET命令
     */
    public final String SET = "SET";
    /**
     * MibView結束
     */
    private final String ENDOFMIBVIEW = "EndOfMibView";
    /**
     * getSubTree結束
     */
    public final String ENDOFGETSUBTREE = "EndOfGetSubTree";

    /**
     * Value written into the first binding of a reply event when the listener-based GetBulk has
     * used up its repetitions, so the listener receives a distinct final event after the last real
     * reply.
     */
    public final String ENDOFGETBULK = "EndOfGetBulk";
    /**
     * SNMP最大請求字串锃度V1SNMP版本
     */
    public static final int V1MaxLan = 30;
    /**
     * SNMP V1全部OID最大請求字串锃度
     */
    public static final int V1AllMaxLan = 160;

    /**
     * Agent IP
     */
    public String AgentIP;
    /**
     * Port
     */
    public String Port;
    /**
     * Get Community Name
     */
    public String GetCommunityName;
    /**
     * Set Community Name
     */
    public String SetCommunityName;
    /**
     * SNMP版本
     */
    public int Version;

    /**
     * 安全等級
     */
    public int securityLevel;
    /**
     * SNMPv3帳號
     */
    public String userName;
    /**
     * 驗證密碼
     */
    public String authPassword;
    /**
     * 加密密碼
     */
    public String privPassword;
    /**
     * 驗證模式
     */
    public OID authMode;
    /**
     * 加密模式
     */
    public OID privacyAlgorithm;

    /**
     * Snmp session
     */
    public Snmp snmp;
    /**
     * Request Timeout Milliseconds
     */
    private int timeout = 10000;
    /**
     * Timeout Retry
     */
    private int retries = 0;
    /**
     * SNMP community target
     */
    public CommunityTarget communityTarget;
    /**
     * SNMP user target
     */
    public UserTarget userTarget;
    /**
     * Request PDU
     */
    public PDU requestPDU;
    /**
     * Response PDU
     */
    public PDU responsePDU;
    /**
     * Scoped PDU
     */
    public ScopedPDU scopedPDU;
    /**
     * OID
     */
    private OID oid;
    /**
     * Respnse Event
     */
    private ResponseEvent responseEvent;
    /**
     * Holds the settings object only when one of the BasicClass constructors ran; the other two
     * constructors set it to null, and no other code in this class reads it.
     */
    public final BasicClass basicClass;

    /**
     * SV版本建構子
     *
     * @param AgentIP         IP Address
     * @param Port            Port
     * @param GetCommunityName Get Community
     * @param SetCommunityName Set Community
     * @param Version         SNMP Version: 1 or 2c
     */
    public SNMP4J_AMIT(String AgentIP, String Port, String GetCommunityName, String SetCommunityName, int Version) {
        // No BasicClass is involved, so the final field is set to null, and securityLevel keeps
        // its default 0; with Version 3 every request would therefore stop at Create's
        // securityLevel check.
        basicClass = null;
        this.AgentIP = AgentIP;
        this.Port = Port;
        this.GetCommunityName = GetCommunityName;
        this.SetCommunityName = SetCommunityName;
        // Create and every request method switch on this value: 3 selects the user-based path and
        // any other value the community path.
        this.Version = Version;
    }

    /**
     * V3建構子
     *
     * @param AgentIP         IP Address
     * @param Port            Port
     * @param GetCommunityName Get Community
     * @param SetCommunityName Set Community
     * @param Version         SNMP Version
     * @param SecurityLevel   安全等級
     * @param userName        SNMPv3帳號
     * @param authMode        驗證類型
     * @param privacyAlgorithm 加密類型
     * @param authPassword    驗證密碼
     * @param privPassword    加密密碼
     */
    public SNMP4J_AMIT(String AgentIP, String Port, String GetCommunityName, String SetCommunityName, int Version, int SecurityLevel, String userName, OID authMode, OID privacyAlgorithm, String authPassword, String privPassword) {
        // Here the caller gives the security level as the int that Create and the context-name
        // switches read: 0 counts as unset, and 1, 2 and 3 give the context names noAuth, auth and
        // priv.
        basicClass = null;
        this.AgentIP = AgentIP;
        this.Port = Port;
        this.GetCommunityName = GetCommunityName;
        this.SetCommunityName = SetCommunityName;
        this.Version = Version;
        securityLevel = SecurityLevel;
        this.userName = userName;
        this.authMode = authMode;
        this.privacyAlgorithm = privacyAlgorithm;
        this.authPassword = authPassword;
        this.privPassword = privPassword;
    }

    /**
     * SV版本建構子
     *
     * @param basicClass
     */
    public SNMP4J_AMIT(BasicClass basicClass) {
        // The BasicClass values are copied into this instance's fields once, so reassigning a
        // field of that object later does not change these strings.
        this.basicClass = basicClass;
        AgentIP = basicClass.address;
        Port = basicClass.port;
        GetCommunityName = basicClass.readCommunity;
        SetCommunityName = basicClass.writeCommunity;
        // The version label is turned by SNMPVersion.getVersion into the number the version
        // switches use, where 3 selects the SNMPv3 path.
        Version = SNMPVersion.getVersion(basicClass.snmpVersion);
        // Enum.valueOf needs the exact name of an SNMP4J SecurityLevel constant and throws
        // IllegalArgumentException for any other name; the constant's ordinal becomes the int
        // level used by Create and the context-name switches.
        securityLevel = SecurityLevel.valueOf(basicClass.securityLevel).ordinal();
        userName = basicClass.usmUser;
        // Algorithm names become protocol OIDs through the SNMPAuthAlgorithm and
        // SNMPPrivacyAlgorithm helpers, and Create passes these OIDs to UsmUser.
        authMode = SNMPAuthAlgorithm.transOid(basicClass.authAlgorithm);
        privacyAlgorithm = SNMPPrivacyAlgorithm.transOid(basicClass.privacyAlgorithm);
        authPassword = basicClass.authPassword;
        privPassword = basicClass.privacyPassword;
    }

    /**
     * SV版本建構子
     *
     * @param basicClasses
     * @param timeout
     * @param retries
     */
    public SNMP4J_AMIT(BasicClass basicClasses, String timeout, String retries) {
        // Delegates to the BasicClass constructor first, then overrides the 10000 ms timeout and
        // zero retries only when the strings parse as integers.
        this(basicClasses);
        // A value such as "abc" or null makes parseInt throw NumberFormatException, which is
        // swallowed, so the default stays (timeout 10000, retries 0) and no error reaches the
        // caller.
        try {
            setTimeout(Integer.parseInt(timeout));
        } catch (NumberFormatException e) {
        }
        // Retries are parsed in their own try, so a bad timeout string does not stop a valid
        // retries string from being applied.
        try {
            setRetries(Integer.parseInt(retries));
        } catch (NumberFormatException e) {
        }
    }

    /**
     * SV版本建構子
     *
     * @param basicClasses
     * @param timeout      timeout millisecond
     * @param retries      retry time
     */
    public SNMP4J_AMIT(BasicClass basicClasses, int timeout, int retries) {
        // The values are only stored; Create copies them onto the new target, so they apply from
        // the next request on.
        this(basicClasses);
        setTimeout(timeout);
        setRetries(retries);
    }


    /**
     * Create Snmp, SnmpTarget and SnmpPDU
     *
     * @param Community GET or SET Community
     * @throws Exception
     */
    public void Create(String Community) throws Exception {

        // Every call builds a new Snmp over a new UDP transport and starts listening; the previous
        // snmp field is overwritten here, so each request method closes its own session once done.
        snmp = new Snmp(new DefaultUdpTransportMapping());
        // listen() has to run before any send so that replies arriving on the transport are
        // dispatched to the waiting request.
        snmp.listen();

        // Only the value 3 takes the user-based branch; every other version, including unexpected
        // ones, falls into default and gets a community target.
        switch (Version) {
            // V1, V2c
            default:
                // V1,V2c 的community向量
                communityTarget = new CommunityTarget();
                communityTarget.setAddress(new UdpAddress(String.format("%1$s/%2$s", AgentIP, Port)));
                communityTarget.setTimeout(timeout);
                communityTarget.setRetries(retries);
                // Community selects the credential: only the exact string GET picks the read
                // community, so SET and any other value use the write community, and a null
                // Community throws NullPointerException.
                if (Community.equals(GET)) {
                    communityTarget.setCommunity(new OctetString(GetCommunityName));
                } else {
                    communityTarget.setCommunity(new OctetString(SetCommunityName));
                }
                communityTarget.setVersion(Version);
                break;
            case 3:
                // SNMPv3 的user向量
                userTarget = new UserTarget();
                userTarget.setAddress(GenericAddress.parse(String.format("udp:%1$s/%2$s", AgentIP, Port)));
                userTarget.setTimeout(timeout);
                userTarget.setRetries(retries);
                userTarget.setVersion(Version);
                // Both checks run after the session is already listening; a zero level or a null
                // user name aborts with IllegalAccessError, which is an Error rather than an
                // Exception, so catch blocks for Exception do not see it.
                if (securityLevel == 0) {
                    throw new IllegalAccessError("securityLevel未設定");
                }
                if (userName == null) {
                    throw new IllegalAccessError("userName未設定");
                }
                // The int level goes to SNMP4J unchanged, so the values 1 to 3 taken from the
                // SecurityLevel ordinal line up with its noAuthNoPriv, authNoPriv and authPriv
                // levels.
                userTarget.setSecurityLevel(securityLevel);
                userTarget.setSecurityName(new OctetString(userName)); // security name <=> SNMPv3
                // A USM with a freshly generated local engine ID is registered in the process-wide
                // SecurityModels singleton on each Create call; the trailing 0 is the engine boot
                // count.
                USM usm = new USM(SecurityProtocols.getInstance(),
                        new OctetString(MPv3.createLocalEngineID()), 0);
                SecurityModels.getInstance().addSecurityModel(usm);

                // 設定使用者
                UsmUser usmUser;
                // Any level above noAuthNoPriv registers the user with an auth key, and the privacy
                // key is added only for authPriv.
                if (securityLevel > SecurityLevel.noAuthNoPriv.ordinal()) {
                    // 包含驗證及加密
                    usmUser = new UsmUser(new OctetString(userName), // security name <=> SNMPv3
                            authMode, new OctetString(authPassword),
                            securityLevel == SecurityLevel.authPriv.ordinal() ? privacyAlgorithm : null,
                            securityLevel == SecurityLevel.authPriv.ordinal() ? new OctetString(privPassword) : null);
                } else {
                    // 不含驗證及加密
                    usmUser = new UsmUser(new OctetString(userName), // security name <=> SNMPv3
                            null, null, null, null);
                }
                // The user is registered under the same security name that was set on userTarget,
                // which is how the session's USM finds the keys for requests to this target.
                snmp.getUSM().addUser(new OctetString(userName), usmUser);
                break;
        }
        // A new PDU on every call means the community request methods never carry bindings from an
        // earlier request; responsePDU and oid are reset alongside it.
        requestPDU = new PDU();
        responsePDU = null;
        oid = null;
    }

    /**
     * Set timeout
     *
     * @param timeout
     */
    public void setTimeout(int timeout) {
        // Only stored; the value reaches the target at the next Create, in milliseconds as SNMP4J
        // targets expect.
        this.timeout = timeout;
    }

    /**
     * Set retries
     *
     * @param retries
     */
    public void setRetries(int retries) {
        // Number of resends after a timeout. With the defaults a silent agent costs one 10000 ms
        // wait; with retries 2 there are up to three sends, each waiting 10000 ms. It is applied
        // at the next Create.
        this.retries = retries;
    }

    /**
     * get一或多點變數值
     *
     * @param OID 變數名稱，可傳入多個變數
     * @return Vector<? extends VariableBinding>
     * @throws Exception
     */
    public synchronized Vector<? extends VariableBinding> Get(String... OID) throws Exception, IllegalAccessError {
        // Create runs first, so every Get has its own session and an empty requestPDU; the method
        // is synchronized, so two Get calls on one instance cannot interleave on these shared
        // fields.
        Create(GET);
        // Running total of OID string lengths, used only for the SNMPv1 size check below.
        int PacketLength = 0;

        // Stays an empty vector until a reply is accepted, but every path that leaves it empty
        // throws before the return, so callers only receive bindings from a successful response.
        Vector<? extends VariableBinding> Response = new Vector<>();
        // Cleared so the null check after the switch reflects only this request.
        responseEvent = null;

        switch (Version) {
            // V1, V2C
            default:
                requestPDU.setType(PDU.GET);
                //Add Oids and Calculate Request Length Packet
                for (String oid : OID) {

                    requestPDU.add(new VariableBinding(new OID(oid)));
                    // For version 1 the lengths of the OID strings are summed as they are added.
                    // With 160 as the limit, five 27-character OIDs (135) pass, while a sixth
                    // brings the total to 162 and throws IOException before anything is sent.
                    if (Version == SNMPVersion.v1.getValue()) {
                        //計算 OID 位數
                        PacketLength += oid.length();
                        if (PacketLength > V1AllMaxLan)
                            throw new IOException(String.format("SNMP%1$s request packet length is too long!", SNMPVersion.v1.toString()));
                    }
                }
                // snmp.send blocks until a reply arrives or the timeout and retries run out; on a
                // timeout SNMP4J returns an event whose response is null, which is reported below
                // as "Response is null".
                responseEvent = snmp.send(requestPDU, communityTarget);
                break;
            case 3:
                // Version 3 sends a ScopedPDU instead of requestPDU, and its context name follows
                // the security level: 1 gives noAuth, 2 gives auth, 3 gives priv, and any other
                // level throws IllegalAccessError before sending.
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GET);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                //Add Oids and Calculate Request Length Packet
                for (String oid : OID) {
                    scopedPDU.add(new VariableBinding(new OID(oid)));
                    if (Version == SNMPVersion.v1.getValue()) {
                        //計算 OID 位數
                        PacketLength += oid.length();
                        if (PacketLength >= V1AllMaxLan)
                            throw new IOException(String.format("SNMP%1$s request packet length is too long!", SNMPVersion.v1.toString()));
                    }
                }
                responseEvent = snmp.send(scopedPDU, userTarget);
                break;
        }

        // Error collects the problem found; it is thrown only after snmp.close(), so the session
        // is released on these failure paths as well.
        String Error = null;
        if (responseEvent != null) {
            responsePDU = responseEvent.getResponse();
            if (responsePDU != null) {
                if (responsePDU.getErrorStatusText().equals("Success")) {
                    // An SNMPv3 agent that rejects a request can answer with a report whose first
                    // binding is one of the usmStats counters and which still passes the status
                    // check above, so such reports are recognised by OID and turned into a
                    // readable message.
                    if (Version == 3) {
                        // 檢查錯誤訊息
                        OID oid = responsePDU.getVariableBindings().get(0).getOid();
                        if (oid.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                            Error = "Unsupported SecLevels";
                        } else if (oid.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                            Error = "Not In Time Windows";
                        } else if (oid.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                            Error = "Unknown UserNames";
                        } else if (oid.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                            Error = "Unknown EngineIDs";
                        } else if (oid.equals(SnmpConstants.usmStatsWrongDigests)) {
                            Error = "Wrong Digests";
                        } else if (oid.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                            Error = "Decryption Errors";
                        }
                    }
                    // Assigned even when a report OID has set Error, but the throw below means the
                    // caller never receives these bindings in that case.
                    Response = responsePDU.getVariableBindings();
                } else {
                    // With any status other than "Success" no bindings are returned, and the
                    // status text becomes the IOException message.
                    Error = responsePDU.getErrorStatusText();
                }
            } else {
                Error = "Response is null";
            }
        } else {
            Error = "ResponseEvent is null";
        }

        snmp.close();
        if (Error != null) {
            throw new IOException(Error); // Snmp Response error
        }
        return Response;
    }

    /**
     * Sends the GET without waiting: the call returns once the request is sent, and the caller's
     * listener runs later on an SNMP4J thread, with userHandle returned in the event.
     */
    public synchronized void Get(Object userHandle, ResponseListener responseListener, String... OID) throws Exception, IllegalAccessError {
        Create(GET);
        // The session is kept in a final local because the next Create replaces the snmp field,
        // while the wrapper must close the session this request was actually sent on.
        final Snmp session = snmp;
        final ResponseListener listener = responseListener;
        responseListener = new ResponseListener() {
            @Override
            public void onResponse(ResponseEvent event) {
                // Cancelling removes the pending request from the session so it is not kept or
                // resent after this event; it happens before the caller's listener is called.
                session.cancel(event.getRequest(), this);
                listener.onResponse(event);
                // A failing close is ignored because the event has already been handed to the
                // caller's listener.
                try {
                    session.close();
                } catch (IOException e) {
                }
            }
        };

        // No SNMPv1 length check is made on this path, unlike the synchronous Get.
        switch (Version) {
            // V1, V2C
            default:
                requestPDU.setType(PDU.GET);
                //Add Oids
                for (String oid : OID) {
                    requestPDU.add(new VariableBinding(new OID(oid)));
                }
                // The four-argument send is SNMP4J's asynchronous form; the wrapping listener
                // receives the reply, or a null response on timeout.
                snmp.send(requestPDU, communityTarget, userHandle, responseListener);
                break;
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GET);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                //Add Oids
                for (String oid : OID) {
                    scopedPDU.add(new VariableBinding(new OID(oid)));
                }

                // Scoped requests go out asynchronously too, with the same wrapping listener
                // handling the reply.
                snmp.send(scopedPDU, userTarget, userHandle, responseListener);
                break;
        }


        // The session is closed by the wrapping listener once the reply or the timeout arrives.
    }

    /**
     * getNext變數值
     *
     * @param OID 變數名稱
     * @return Vector<? extends VariableBinding>
     * @throws Exception
     */
    public Vector<? extends VariableBinding> GetNext(String OID) throws Exception, IllegalAccessError {
        // Sends one GETNEXT for the given OID and returns the agent's reply, which normally holds
        // the following OID in the agent's order together with its value; unlike Get, this method
        // is not synchronized.
        Create(GET);

        Vector<? extends VariableBinding> Response = new Vector<>();

        this.oid = new OID(OID);
        responseEvent = null;

        switch (Version) {
            default:// V1, V2C
                requestPDU.setType(PDU.GETNEXT);
                requestPDU.add(new VariableBinding(this.oid));
                responseEvent = snmp.send(requestPDU, communityTarget);
                break;
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GETNEXT);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(new VariableBinding(new OID(oid)));
                responseEvent = snmp.send(scopedPDU, userTarget);
                break;
        }

        String Error = null;
        if (responseEvent != null) {
            responsePDU = responseEvent.getResponse();
            if (responsePDU != null) {
                // Same status and USM report checks as Get, except that the unknown-user message
                // also names the configured user.
                if (responsePDU.getErrorStatusText().equals("Success")) {
                    if (Version == 3) {
                        // 檢查錯誤訊息
                        OID oid = responsePDU.getVariableBindings().get(0).getOid();
                        if (oid.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                            Error = "Unsupported SecLevels";
                        } else if (oid.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                            Error = "Not In Time Windows";
                        } else if (oid.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                            Error = "Unknown UserNames : " + userName;
                        } else if (oid.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                            Error = "Unknown EngineIDs";
                        } else if (oid.equals(SnmpConstants.usmStatsWrongDigests)) {
                            Error = "Wrong Digests";
                        } else if (oid.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                            Error = "Decryption Errors";
                        }
                    }
                    Response = responsePDU.getVariableBindings();
                } else {
                    Error = responsePDU.getErrorStatusText();
                }
            } else {
                Error = "Response is null"; // Snmp Response is Null
            }
        } else {
            Error = "ResponseEvent is null";
        }

        // close runs before any throw, so both the success path and the error paths end with the
        // session closed.
        snmp.close();
        if (Error != null) {
            throw new IOException(Error); // Snmp Response error
        }
        return Response;
    }

    /**
     * Sends a single GETBULK and returns the bindings of that one reply; with nonRepeaters left at
     * 0 the binding is repeated, so the agent may return up to MaxRepetitions successors of the
     * OID, and no further requests follow.
     */
    public Vector<? extends VariableBinding> GetBulk(String OID, int MaxRepetitions) throws Exception, IllegalAccessError {
        Create(GET);

        Vector<? extends VariableBinding> Response = new Vector<>();

        this.oid = new OID(OID);
        responseEvent = null;

        switch (Version) {
            default:// V1, V2c
                requestPDU.setType(PDU.GETBULK);
                requestPDU.setMaxRepetitions(MaxRepetitions);
                requestPDU.add(new VariableBinding(this.oid));
                responseEvent = snmp.send(requestPDU, communityTarget);
                break;
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.GETBULK);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }

                scopedPDU.setMaxRepetitions(MaxRepetitions);
                // The binding is built from the oid field parsed above, the same OID the community
                // branch uses.
                scopedPDU.add(new VariableBinding(new OID(this.oid)));


                responseEvent = snmp.send(scopedPDU, userTarget);
                break;
        }

        // Error holds only a subject here; the format call below appends " is null", giving
        // messages such as "Response is null" and "ResponseEvent is null".
        String Error = null;
        if (responseEvent != null) {
            responsePDU = responseEvent.getResponse();
            if (responsePDU != null) {
                if (responsePDU.getErrorStatusText().equals("Success")) {
                    if (Version == 3) {
                        // 檢查錯誤訊息
                        OID oid = responsePDU.getVariableBindings().get(0).getOid();
                        if (oid.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                            Error = "Unsupported SecLevels";
                        } else if (oid.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                            Error = "Not In Time Windows";
                        } else if (oid.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                            Error = "Unknown UserNames";
                        } else if (oid.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                            Error = "Unknown EngineIDs";
                        } else if (oid.equals(SnmpConstants.usmStatsWrongDigests)) {
                            Error = "Wrong Digests";
                        } else if (oid.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                            Error = "Decryption Errors";
                        }
                    }
                    Response = responsePDU.getVariableBindings();
                } else {
                    Error = responsePDU.getErrorStatusText();
                }
            } else {
                Error = "Response"; // Snmp Response is Null
            }
        } else {
            Error = "ResponseEvent";
        }


        snmp.close();
        if (Error != null) {
            throw new IOException(String.format("%1$s is null", Error)); // Snmp Response error
        }

        return Response;
    }

    /**
     * GetBulk變數值
     *
     * @param OID             變數名稱
     * @param MaxRepetitions  解析數量
     * @param userHandle      用戶端
     * @param responseListener responseEvent event
     * @throws Exception
     */
    public void GetBulk(String OID, int MaxRepetitions, Object userHandle, ResponseListener responseListener) throws Exception, IllegalAccessError {
        // Reads MaxRepetitions successors with chained GETNEXT requests. Each call sends one
        // GETNEXT, hands the reply to the listener, then calls itself with the returned OID and
        // one fewer repetition, so the recursion is at most MaxRepetitions deep.
        Create(GET);
        // Each recursive call runs Create and replaces the snmp field, so this level's session is
        // kept in a local and closed at the end of this level.
        Snmp session = snmp;

        this.oid = new OID(OID);
        responseEvent = null;

        switch (Version) {
            default:// V1, V2C
                requestPDU.add(new VariableBinding(this.oid));
                // Snmp.getNext sends the PDU as a GETNEXT and waits synchronously, which is why
                // requestPDU's type is not set here.
                responseEvent = snmp.getNext(requestPDU, communityTarget);
                // The loop body never repeats: every path through it ends in break or throw, so
                // the while only guards the handling of one reply.
                while (responseEvent != null) {
                    // Stop skips delivering this reply and ends this level; the session is still
                    // closed at the end of the method.
                    if (Stop) {
                        break;
                    }
                    if (responseEvent.getResponse() != null) {
                        if (!responseEvent.getResponse().getErrorStatusText().equals("Success")) {
                            throw new IOException(responseEvent.getResponse().getErrorStatusText());
                        }
                    }
                    // The synchronous event carries no user object, so a new ResponseEvent is
                    // built with the caller's userHandle and the same peer, request, response and
                    // error.
                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                    if (responseEvent.getResponse() != null) {
                        // With MaxRepetitions 3 from OID A, replies B, C and D are delivered at
                        // depths 3, 2 and 1, and depth 1 then sends D's reply again with the value
                        // EndOfGetBulk, four events in all. If the agent answers endOfMibView
                        // while repetitions remain, neither branch runs and no EndOfGetBulk event
                        // follows.
                        if (MaxRepetitions > 1 && !responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW)) {
                            GetBulk(responseEvent.getResponse().getVariableBindings().get(0).getOid().toString(), MaxRepetitions - 1, userHandle, responseListener);
                        } else if (MaxRepetitions <= 1) {
                            // The marker event keeps the OID of the last reply and only replaces
                            // the value of its first binding with ENDOFGETBULK; it is built from
                            // new PDU(...) rather than the response already delivered.
                            PDU pdu = new PDU(responseEvent.getResponse());
                            VariableBinding variableBinding = pdu.getVariableBindings().get(0);
                            variableBinding.setVariable(new OctetString(ENDOFGETBULK));
                            responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), pdu, userHandle, responseEvent.getError()));
                        }
                        // The break runs after any recursive call has returned, so the listener
                        // receives the replies in walk order, with the deepest repetition last.
                        break;
                    } else {
                        // The event with the null response has already been delivered above; this
                        // level then ends with an exception instead of continuing.
                        throw new IOException("Response is null!");
                    }
                } // while
                // Reached with a null event only when the first getNext returned no event at all;
                // a break always leaves a non-null event here.
                if (responseEvent == null)
                    throw new IOException("ResponseEvent is null!");
                break;
            case 3:
                scopedPDU = new ScopedPDU();
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                // No PDU type is set in this branch because getNext sets GETNEXT itself; the
                // binding comes from the oid field parsed above.
                scopedPDU.add(new VariableBinding(new OID(oid)));

                responseEvent = snmp.getNext(scopedPDU, userTarget);
                while (responseEvent != null) {

                    if (Stop) {
                        break;
                    }

                    if (responseEvent.getResponse() != null) {
                        if (!responseEvent.getResponse().getErrorStatusText().equals("Success")) {
                            throw new IOException(responseEvent.getResponse().getErrorStatusText());
                        }

                        OID oid;
                        // Unlike Get, a USM report throws at once here, before the listener sees
                        // it.
                        if (Version == 3) {
                            // 檢查錯誤訊息
                            oid = responseEvent.getResponse().getVariableBindings().get(0).getOid();
                            if (oid.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                                throw new IOException("Unsupported SecLevels");
                            } else if (oid.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                                throw new IOException("Not In Time Windows");
                            } else if (oid.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                                throw new IOException("Unknown UserNames");
                            } else if (oid.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                                throw new IOException("Unknown EngineIDs");
                            } else if (oid.equals(SnmpConstants.usmStatsWrongDigests)) {
                                throw new IOException("Wrong Digests");
                            } else if (oid.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                                throw new IOException("Decryption Errors");
                            }
                        }
                    }

                    // In version 3 a reply reaches the listener only after passing the status and
                    // USM report checks; a null response is still delivered before the throw
                    // below.
                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));

                    if (responseEvent.getResponse() != null) {
                        if (MaxRepetitions > 1 && !responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW)) {
                            GetBulk(responseEvent.getResponse().getVariableBindings().get(0).getOid().toString(), MaxRepetitions - 1, userHandle, responseListener);
                        } else if (MaxRepetitions <= 1) {
                            PDU pdu = new PDU(responseEvent.getResponse());
                            VariableBinding variableBinding = pdu.getVariableBindings().get(0);
                            variableBinding.setVariable(new OctetString(ENDOFGETBULK));
                            responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), pdu, userHandle, responseEvent.getError()));
                        }
                        break;
                    } else {
                        throw new IOException("Response is null!");
                    }
                } // while
                if (responseEvent == null)
                    throw new IOException("ResponseEvent is null!");

                break;
        }
        // Closes only this level's session; deeper levels have already closed their own when their
        // calls returned normally.
        session.close();
    }

    /**
     * getWalk變數值
     *
     * @param userHandle      用戶端
     * @param responseListener responseEvent event
     * @throws IllegalAccessError
     * @throws Exception
     */
    public void GetWalk(Object userHandle, ResponseListener responseListener) throws IllegalAccessError, Exception {
        // Walks the agent's whole view: it repeats GETNEXT from each returned OID and hands every
        // reply to the listener until endOfMibView, a missing reply or Stop.
        Create(GET);

        this.oid = new OID("0");  // getNext 0 oid 表示取得最初的OID
        responseEvent = null;
        switch (Version) {
            // V1, V2C
            default:
                requestPDU.add(new VariableBinding(this.oid));
                responseEvent = snmp.getNext(requestPDU, communityTarget);
                // 跑迴圈執行getNext
                while (responseEvent != null) {
                    // An error status closes the session and throws before the listener sees that
                    // reply.
                    if (responseEvent.getResponse() != null) {
                        if (!responseEvent.getResponse().getErrorStatusText().equals("Success")) {
                            snmp.close();
                            throw new IOException(responseEvent.getResponse().getErrorStatusText());
                        }
                    }

                    // Every reply is delivered before the end test, so the final endOfMibView or
                    // null-response event also reaches the listener.
                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));

                    // 檢查是否為最後一個OID
                    if (responseEvent.getResponse() == null || responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW) || Stop) {
                        // The walk returns directly here, so the listener call and close after the
                        // loop run only when getNext returns no event at all.
                        snmp.close();
                        return;
                    }

                    //get oid
                    this.oid = responseEvent.getResponse().getVariableBindings().get(0).getOid();

                    // 繼續執行getNext
                    requestPDU.clear();
                    // requestPDU is cleared and refilled so each request carries exactly one
                    // binding, the OID just returned, moving the walk forward one OID per round
                    // trip.
                    requestPDU.add(new VariableBinding(this.oid));
                    responseEvent = snmp.getNext(requestPDU, communityTarget);

                } // while

                // responseEvent is null here, and that null is what the listener receives as the
                // last call of the walk.
                responseListener.onResponse(responseEvent);
                break;
            case 3:
                scopedPDU = new ScopedPDU();
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                // The v3 walk runs the same loop with scopedPDU and userTarget, adding the USM
                // report checks before each delivery.
                scopedPDU.add(new VariableBinding(new OID(oid)));

                responseEvent = snmp.getNext(scopedPDU, userTarget);
                // 跑迴圈執行getNext
                while (responseEvent != null) {
                    if (responseEvent.getResponse() != null) {
                        if (!responseEvent.getResponse().getErrorStatusText().equals("Success")) {
                            snmp.close();
                            throw new IOException(responseEvent.getResponse().getErrorStatusText());
                        }

                        OID oid;
                        if (Version == 3) {
                            // 檢查錯誤訊息
                            oid = responseEvent.getResponse().getVariableBindings().get(0).getOid();
                            if (oid.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                                throw new IOException("Unsupported SecLevels");
                            } else if (oid.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                                throw new IOException("Not In Time Windows");
                            } else if (oid.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                                throw new IOException("Unknown UserNames");
                            } else if (oid.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                                throw new IOException("Unknown EngineIDs");
                            } else if (oid.equals(SnmpConstants.usmStatsWrongDigests)) {
                                throw new IOException("Wrong Digests");
                            } else if (oid.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                                throw new IOException("Decryption Errors");
                            }
                        }
                    }

                    responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));

                    // 檢查是否為最後一個OID
                    if (responseEvent.getResponse() == null || responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW) || Stop) {
                        snmp.close();
                        return;
                    }

                    //get oid
                    this.oid = responseEvent.getResponse().getVariableBindings().get(0).getOid();

                    // 繼續執行getNext
                    scopedPDU.clear();
                    scopedPDU.add(new VariableBinding(this.oid));
                    responseEvent = snmp.getNext(scopedPDU, userTarget);

                } // while

                // As in the community branch, the listener receives the null event here.
                responseListener.onResponse(responseEvent);
                break;
        }

        snmp.close();
    }

    /**
     * getSubTree變數值
     *
     * @param TreetopOID
     * @param OID
     * @param userHandle
     * @param responseListener
     * @throws Exception
     */
    public void GetSubTree(String TreetopOID, String OID, Object userHandle, ResponseListener responseListener) throws Exception {

        // Walks from the start OID with GETNEXT and delivers replies while they stay inside the
        // TreetopOID subtree; the first reply outside it is delivered with the value
        // EndOfGetSubTree and ends the walk.
        Create(GET);

        // The start OID is separate from the subtree root, so a walk can begin part way through
        // the subtree; the first reply is the successor of this start OID.
        this.oid = new OID(OID);  // 起始的OID
        responseEvent = null;

        //去除Treetop首個.
        String TreeOID = TreetopOID.substring(0, 1).equals(".") ? TreetopOID.substring(1) : TreetopOID;

        switch (Version) {
            // V1, V2C
            default:
                // The binding is added once; later rounds clear and refill requestPDU with the
                // last returned OID.
                requestPDU.add(new VariableBinding(this.oid));
                // 跑迴圈執行getNext
                while (true) {
                    // 執行getNext
                    responseEvent = snmp.getNext(requestPDU, communityTarget);
                    // A null event ends the loop and is turned into an IOException after it.
                    if (responseEvent == null)
                        break;
                    if (responseEvent.getResponse() != null) {
                        // Stop is checked only after a reply has arrived, so a pending request
                        // still runs to its reply or timeout before the walk ends.
                        if (Stop)
                            break;
                        if (!responseEvent.getResponse().getErrorStatusText().equals("Success"))
                            throw new IOException(responseEvent.getResponse().getErrorStatusText());

                        //get oid
                        String nextOID = responseEvent.getResponse().getVariableBindings().get(0).getOid().toString();

                        //如果為子節點，繼續執行
                        if (!responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW)) {
                            // The walk continues while the returned OID lies under TreeOID.
                            if (new OID(nextOID).startsWith(new OID(TreeOID))) {
                                responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));

                                // 繼續執行getNext
                                requestPDU.clear();
                                requestPDU.add(new VariableBinding(new OID(nextOID)));
                            } else {
                                // Leaving the subtree: the first binding gets ENDOFGETSUBTREE as
                                // its value while keeping the OID of the first node outside the
                                // root.
                                PDU pdu = new PDU(responseEvent.getResponse());
                                VariableBinding variableBinding = pdu.getVariableBindings().get(0);
                                variableBinding.setVariable(new OctetString(ENDOFGETSUBTREE));
                                responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), pdu, userHandle, responseEvent.getError()));
                                break;
                            }
                        } else {
                            // An endOfMibView reply is delivered as received, without the
                            // EndOfGetSubTree marker, so a listener has to treat either value as
                            // the end of the walk.
                            responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                            break;
                        }
                    } else {
                        snmp.close();
                        throw new IOException("Response is null!");
                    }
                } // while

                // Only the null-event exit reaches this throw; a break after Stop or after a final
                // event leaves a non-null event.
                if (responseEvent == null) {
                    snmp.close();
                    throw new IOException("ResponseEvent is null!");
                }
                break;
            case 3:
                scopedPDU = new ScopedPDU();
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(new VariableBinding(new OID(oid)));

                // Unlike GetWalk, the request is sent at the top of the loop, so the first round
                // uses the binding added before it.
                while (true) {
                    // 執行getNext
                    responseEvent = snmp.getNext(scopedPDU, userTarget);
                    if (responseEvent == null) {
                        break;
                    }
                    if (responseEvent.getResponse() != null) {

                        if (Stop)
                            break;
                        if (!responseEvent.getResponse().getErrorStatusText().equals("Success")) {
                            throw new IOException(responseEvent.getResponse().getErrorStatusText());
                        }

                        OID oid;
                        if (Version == 3) {
                            // 檢查錯誤訊息
                            oid = responseEvent.getResponse().getVariableBindings().get(0).getOid();
                            if (oid.equals(SnmpConstants.usmStatsUnsupportedSecLevels)) {
                                throw new IOException("Unsupported SecLevels");
                            } else if (oid.equals(SnmpConstants.usmStatsNotInTimeWindows)) {
                                throw new IOException("Not In Time Windows");
                            } else if (oid.equals(SnmpConstants.usmStatsUnknownUserNames)) {
                                throw new IOException("Unknown UserNames");
                            } else if (oid.equals(SnmpConstants.usmStatsUnknownEngineIDs)) {
                                throw new IOException("Unknown EngineIDs");
                            } else if (oid.equals(SnmpConstants.usmStatsWrongDigests)) {
                                throw new IOException("Wrong Digests");
                            } else if (oid.equals(SnmpConstants.usmStatsDecryptionErrors)) {
                                throw new IOException("Decryption Errors");
                            }
                        }


                        //get oid
                        String nextOID = responseEvent.getResponse().getVariableBindings().get(0).getOid().toString();

                        //如果為子節點，繼續執行
                        if (!responseEvent.getResponse().getVariableBindings().get(0).getVariable().toString().equalsIgnoreCase(ENDOFMIBVIEW)) {
                            // OID.startsWith compares sub-identifiers, not text: with root
                            // 1.3.6.1.2.1.1, the OID 1.3.6.1.2.1.1.5.0 is inside and the walk
                            // continues, while 1.3.6.1.2.1.10.1 is outside even though its string
                            // begins with the root's string.
                            if (new OID(nextOID).startsWith(new OID(TreeOID))) {
                                responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));

                                // 繼續執行getNext
                                scopedPDU.clear();
                                scopedPDU.add(new VariableBinding(new OID(nextOID)));
                            } else {
                                // In this branch the marker is written into the received response
                                // PDU itself rather than into new PDU(...) as in the community
                                // branch.
                                PDU pdu = responseEvent.getResponse();
                                VariableBinding variableBinding = pdu.getVariableBindings().get(0);
                                variableBinding.setVariable(new OctetString(ENDOFGETSUBTREE));
                                responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), pdu, userHandle, responseEvent.getError()));
                                break;
                            }
                        } else {
                            responseListener.onResponse(new ResponseEvent(snmp, responseEvent.getPeerAddress(), responseEvent.getRequest(), responseEvent.getResponse(), userHandle, responseEvent.getError()));
                            break;
                        }
                    } else {
                        snmp.close();
                        throw new IOException("Response is null!");
                    }
                } // while
                if (responseEvent == null) {
                    snmp.close();
                    throw new IOException("ResponseEvent is null!");
                }
                break;
        }

        snmp.close();
    }

    /**
     * 設定變數值
     *
     * @param OID      變數名稱
     * @param newValue 設定值
     * @param syntax   類型
     * @throws Exception
     */
    public boolean Set(String OID, String newValue, int syntax) throws Exception {
        // SET makes Create pick the write community for v1/v2c; for v3 the same user settings as
        // for reads apply.
        Create(SET);

        oid = new OID(OID);

        VariableBinding variableBinding = null;
        // syntax is the SMI type tag of the value to write, and each supported tag picks the
        // SNMP4J class that parses newValue: 2 Integer32, 4 OctetString, 6 OID, 64 IpAddress, 65
        // Counter32, 66 Gauge32, 67 TimeTicks, 70 Counter64. For example newValue "42" with 2
        // sends Integer32 42, while "4x" with 2 throws NumberFormatException.
        switch (syntax) {
            case 2:
                variableBinding = new VariableBinding(oid, new Integer32(Integer.parseInt(newValue)));
                break;
            case 4:
                variableBinding = new VariableBinding(oid, new OctetString(newValue));
                break;
            case 6:
                variableBinding = new VariableBinding(oid, new OID(newValue));
                break;
            case 64:
                variableBinding = new VariableBinding(oid, new IpAddress(newValue));
                break;
            case 65:
                variableBinding = new VariableBinding(oid, new Counter32(Long.parseLong(newValue)));
                break;
            case 66:
                variableBinding = new VariableBinding(oid, new Gauge32(Long.parseLong(newValue)));
                break;
            case 67:
                variableBinding = new VariableBinding(oid, new TimeTicks(Long.parseLong(newValue)));
                break;
            case 70:
                variableBinding = new VariableBinding(oid, new Counter64(Long.parseLong(newValue)));
                break;
        }

        // Any other tag leaves the binding null and ends here with an IOException before a request
        // is sent.
        if (variableBinding == null) {
            throw new IOException("variableBinding is null!");
        }

        // The field is cleared, but the reply is kept in the local declared next, so after Set the
        // field stays null.
        responseEvent = null;
        ResponseEvent responseEvent;
        switch (Version) {
            // V1, V2C
            default:
                requestPDU.setType(PDU.SET);
                requestPDU.add(variableBinding);
                responseEvent = snmp.send(requestPDU, communityTarget);
                // Success here means that a response arrived with error status and error index 0.
                return setSucceeded(responseEvent);
            case 3:
                scopedPDU = new ScopedPDU();
                scopedPDU.setType(PDU.SET);
                switch (securityLevel) {
                    case 1:
                        scopedPDU.setContextName(new OctetString("noAuth"));
                        break;
                    case 2:
                        scopedPDU.setContextName(new OctetString("auth"));
                        break;
                    case 3:
                        scopedPDU.setContextName(new OctetString("priv"));
                        break;
                    default:
                        throw new IllegalAccessError("SecurityLevel is Illegal!");
                }
                scopedPDU.add(variableBinding);
                // Both branches hand the reply to setSucceeded, which closes the session before
                // judging the reply.
                responseEvent = snmp.send(scopedPDU, userTarget);
                return setSucceeded(responseEvent);
        }
    }

    /**
     * 設定變數值
     *
     * @param OID      變數名稱
     * @param newValue 設定值
     * @throws Exception
     */
    public boolean Set(String OID, String newValue) throws Exception {
        // Reads the OID first so the written value takes the type the agent reports; that Get
        // opens and closes its own session and throws on any read error, so an unreadable OID
        // never reaches the SET.
        Vector<? extends VariableBinding> variableBindings = Get(OID);
        // Only a reply with at most one binding is accepted; more bindings skip the SET and end in
        // "OID error!".
        if (variableBindings.size() <= 1) {
            // Create runs again because Get closed its session; this opens a new one with the
            // write community.
            Create(SET);

            oid = new OID(OID);

            VariableBinding variableBinding = null;
            // getSyntax gives the type tag of the current value, and the same eight tags as in the
            // three-argument Set are handled; an exception value such as noSuchObject has a tag
            // outside them and leads to "variableBinding is null!".
            switch (variableBindings.get(0).getSyntax()) {
                case 2:
                    variableBinding = new VariableBinding(oid, new Integer32(Integer.parseInt(newValue)));
                    break;
                case 4:
                    variableBinding = new VariableBinding(oid, new OctetString(newValue));
                    break;
                case 6:
                    variableBinding = new VariableBinding(oid, new OID(newValue));
                    break;
                case 64:
                    variableBinding = new VariableBinding(oid, new IpAddress(newValue));
                    break;
                case 65:
                    variableBinding = new VariableBinding(oid, new Counter32(Long.parseLong(newValue)));
                    break;
                case 66:
                    variableBinding = new VariableBinding(oid, new Gauge32(Long.parseLong(newValue)));
                    break;
                case 67:
                    variableBinding = new VariableBinding(oid, new TimeTicks(Long.parseLong(newValue)));
                    break;
                case 70:
                    variableBinding = new VariableBinding(oid, new Counter64(Long.parseLong(newValue)));
                    break;
            }
            if (variableBinding == null) {
                throw new IOException("variableBinding is null!");
            }
            responseEvent = null;
            ResponseEvent responseEvent;
            switch (Version) {
                // V1, V2C
                default:
                    requestPDU.setType(PDU.SET);
                    requestPDU.add(variableBinding);
                    responseEvent = snmp.send(requestPDU, communityTarget);
                    // Success is judged by response presence, error status and error index 0, as
                    // in the three-argument Set.
                    return setSucceeded(responseEvent);
                case 3:
                    scopedPDU = new ScopedPDU();
                    scopedPDU.setType(PDU.SET);
                    switch (securityLevel) {
                        case 1:
                            scopedPDU.setContextName(new OctetString("noAuth"));
                            break;
                        case 2:
                            scopedPDU.setContextName(new OctetString("auth"));
                            break;
                        case 3:
                            scopedPDU.setContextName(new OctetString("priv"));
                            break;
                        default:
                            throw new IllegalAccessError("SecurityLevel is Illegal!");
                    }
                    scopedPDU.add(variableBinding);
                    responseEvent = snmp.send(scopedPDU, userTarget);
                    return setSucceeded(responseEvent);
            }
        }
        throw new IOException("OID error!");
    }


    /**
     * Closes the session before inspecting the reply. A timeout gives a null response and returns
     * false instead of throwing, unlike Get, and any error status or non-zero error index also
     * gives false.
     */
    private boolean setSucceeded(ResponseEvent event) throws IOException {
        snmp.close();
        PDU response = event.getResponse();
        return response != null && response.getErrorStatus() == PDU.noError && response.getErrorIndex() == 0;
    }

    /**
     * 將整數型IP還原為一般格式
     *
     * @param IP 整數型IP居址
     * @return String 轉為一般格式的IP
     */
    public static String intToIp(int IP) {
        // The lowest byte becomes the first octet: 0x0100A8C0 gives 192.168.0.1. The & 0xFF mask
        // keeps each octet in 0..255 even when shifting a negative int fills with sign bits, so
        // 0xFF000000 gives 0.0.0.255.
        return String.format("%1$s.%2$s.%3$s.%4$s", IP & 0xFF, (IP >> 8) & 0xFF, (IP >> 16) & 0xFF, (IP >> 24) & 0xFF);
    }

    /**
     * Read between replies by the GETNEXT loops of the listener-based GetBulk, GetWalk and
     * GetSubTree; after construction only Stop() writes it, setting it to true.
     */
    private boolean Stop = false;

    public void Stop() {
        // No request in flight is cancelled; a loop notices the flag only after its current
        // synchronous getNext has returned.
        Stop = true;
    }

}
