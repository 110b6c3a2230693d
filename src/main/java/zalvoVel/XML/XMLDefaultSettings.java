/*
 * Maps a DefaultSettings object to and from an XML document. The root holds a General group of
 * SNMP timing options and an SNMPDefault group of connection and USM credential values. The
 * no-argument constructor reads ./config/DefaultSettings.xml when that file exists and yields
 * data. Otherwise it defines the tag tree, creates the document and writes a fresh DefaultSettings
 * into it. load turns XMLBasic.loadXML's list of tag/value entries into fields, add writes only
 * when load finds nothing, and edit hands new values to XMLBasic.edit. The tag-name fields below
 * are shared by the structure table, load, add and edit, so renaming one changes the XML in every
 * path.
 */
package zalvoVel.XML;

import zalvoVel.DefaultSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

/**
 * Each public String field is both an XML tag name and the key load matches against, so its value
 * must stay identical to what is stored in existing files.
 */
public class XMLDefaultSettings extends XMLBasic {
    /**
     * Root tag and the only structure row without a parent.
     */
    public final String DefaultSettings = "DefaultSettings";    //RootElement

    public final String General = "General";    //Tag
    public final String AutoTrapListener = "AutoTrapListener";
    public final String SNMPTimeout = "SNMPTimeout";
    public final String SNMPRetries = "SNMPRetries";
    public final String GetBulkNonRepeaters = "GetBulkNonRepeaters";
    public final String GetBulkMaxRepetitions = "GetBulkMaxRepetitions";
    public final String SNMPDefault = "SNMPDefault";
    public final String Port = "Port";
    public final String ReadCommunity = "ReadCommunity";
    public final String WriteCommunity = "WriteCommunity";
    public final String SNMPVersion = "SNMPVersion";
    public final String USMUser = "USMUser";
    public final String AuthAlgorithm = "AuthAlgorithm";
    public final String AuthPassword = "AuthPassword";
    public final String PrivacyAlgorithm = "PrivacyAlgorithm";
    public final String PrivacyPassword = "PrivacyPassword";

    /**
     * Parses the given file through XMLBasic and refuses to continue when load finds no entries,
     * so callers of this constructor need a file that already holds settings.
     */
    public XMLDefaultSettings(File file) throws ParserConfigurationException, SAXException, IOException {
        super(file);
        if (load() == null) {
            throw new FileNotFoundException("無資料無法建立XML結構");
        }
    }

    /**
     * Uses a fixed relative path, resolved against the process working directory.
     */
    public XMLDefaultSettings() {
        File file = new File("./config/DefaultSettings.xml");
        if (file.exists()) {
            try {
                // Parse failures are only printed; control still reaches the load check below,
                // which decides whether to return or rebuild the structure.
                this.LoadFile(file);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A non-empty entry list means the file is usable, so the structure table and defaults
            // are skipped entirely.
            if (load() != null) {
                return;
            }
        } else {
            setFile(file);
        }

        // Each row is "TagName,ParentTagName", split on the comma. Every parent appears in an
        // earlier row than its children, and tag names therefore must not contain commas.
        String[][] structure = {//           "TagName,ParentTagName"
                {DefaultSettings},          //RootElement
                {General + "," + DefaultSettings},
                {AutoTrapListener + "," + General},
                {SNMPTimeout + "," + General},
                {SNMPRetries + "," + General},
                {GetBulkNonRepeaters + "," + General},
                {GetBulkMaxRepetitions + "," + General},
                {SNMPDefault + "," + DefaultSettings},
                {Port + "," + SNMPDefault},
                {ReadCommunity + "," + SNMPDefault},
                {WriteCommunity + "," + SNMPDefault},
                {SNMPVersion + "," + SNMPDefault},
                {USMUser + "," + SNMPDefault},
                {AuthAlgorithm + "," + SNMPDefault},
                {AuthPassword + "," + SNMPDefault},
                {PrivacyAlgorithm + "," + SNMPDefault},
                {PrivacyPassword + "," + SNMPDefault},
        };

        // Structure has to be assigned before Create(), which builds the document from it.
        Structure = structure;
        try {
            Create();
            // On a new document load returns null, so add takes its writing branch and stores the
            // values of a default DefaultSettings.
            add(new DefaultSettings());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both setFile overrides only delegate to XMLBasic.
     */
    @Override
    public void setFile(File file) {
        super.setFile(file);
    }

    @Override
    public void setFile(String fileName) {
        super.setFile(fileName);
    }

    /**
     * Returns null when loadXML yields no entries; the constructors and add use that null as the
     * "no data yet" test.
     */
    public DefaultSettings load() {
        ArrayList<ArrayList<String>> list = loadXML();
        if (list.size() == 0) {
            return null;
        }

        DefaultSettings defaultSettings = new DefaultSettings();

        // Entry index 0 is the tag name and index 1 its text. Group tags such as General or
        // SNMPDefault match no branch and are skipped, as is any unknown tag. Example:
        // ["SNMPRetries", "3"] sets snmpRetries to "3". A repeated tag overwrites the earlier
        // value.
        for (ArrayList<String> tagInfo : list) {
            // For this tag and the other non-credential tags, a missing text value makes get(1)
            // throw IndexOutOfBoundsException.
            if (tagInfo.get(0).equals(AutoTrapListener)) {
                defaultSettings.autoTrapListener = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(SNMPTimeout)) {
                defaultSettings.snmpTimeout = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(SNMPRetries)) {
                defaultSettings.snmpRetries = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(GetBulkNonRepeaters)) {
                defaultSettings.getBulkNonRepeaters = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(GetBulkMaxRepetitions)) {
                defaultSettings.getBulkMaxRepetitions = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(Port)) {
                defaultSettings.port = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(ReadCommunity)) {
                defaultSettings.readCommunity = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(WriteCommunity)) {
                defaultSettings.writeCommunity = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(SNMPVersion)) {
                defaultSettings.snmpVersion = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(USMUser)) {
                // USMUser, AuthPassword and PrivacyPassword may be stored empty, so their value is
                // read only when a second element exists; otherwise the field keeps its
                // DefaultSettings default.
                if (tagInfo.size() > 1)
                    defaultSettings.usmUser = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(AuthAlgorithm)) {
                defaultSettings.authAlgorithm = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(AuthPassword)) {
                if (tagInfo.size() > 1)
                    defaultSettings.authPassword = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(PrivacyAlgorithm)) {
                defaultSettings.privacyAlgorithm = tagInfo.get(1);
                continue;
            }
            if (tagInfo.get(0).equals(PrivacyPassword)) {
                if (tagInfo.size() > 1)
                    defaultSettings.privacyPassword = tagInfo.get(1);
                continue;
            }
        }

        return defaultSettings;
    }

    /**
     * Never overwrites existing data: if load finds entries it saves the current document and
     * returns false. Use edit to change stored values.
     */
    public boolean add(DefaultSettings defaultSettings) {
        if (load() != null) {
            try {
                super.save();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            // A one-element array names a group tag and a two-element array is tag plus text.
            // Their order follows the structure table, with each group tag before its children.
            String[] t_General = {General};
            String[] t_AutoTrapListener = {AutoTrapListener, defaultSettings.autoTrapListener};
            String[] t_SNMPTimeout = {SNMPTimeout, defaultSettings.snmpTimeout};
            String[] t_SNMPRetries = {SNMPRetries, defaultSettings.snmpRetries};
            String[] t_GetBulkNonRepeaters = {GetBulkNonRepeaters, defaultSettings.getBulkNonRepeaters};
            String[] t_GetBulkMaxRepetitions = {GetBulkMaxRepetitions, defaultSettings.getBulkMaxRepetitions};
            String[] t_SNMPDefault = {SNMPDefault};
            String[] t_Port = {Port, defaultSettings.port};
            String[] t_ReadCommunity = {ReadCommunity, defaultSettings.readCommunity};
            String[] t_WriteCommunity = {WriteCommunity, defaultSettings.writeCommunity};
            String[] t_SNMPVersion = {SNMPVersion, defaultSettings.snmpVersion};
            String[] t_USMUser = {USMUser, defaultSettings.usmUser};
            String[] t_AuthAlgorithm = {AuthAlgorithm, defaultSettings.authAlgorithm};
            String[] t_AuthPassword = {AuthPassword, defaultSettings.authPassword};
            String[] t_PrivacyAlgorithm = {PrivacyAlgorithm, defaultSettings.privacyAlgorithm};
            String[] t_PrivacyPassword = {PrivacyPassword, defaultSettings.privacyPassword};
            try {
                // The result of XMLBasic.add is returned. IllegalStateException or DOMException is
                // printed and the method falls through to return false.
                return super.add(t_General, t_AutoTrapListener, t_SNMPTimeout, t_SNMPRetries, t_GetBulkNonRepeaters, t_GetBulkMaxRepetitions
                        , t_SNMPDefault, t_Port, t_ReadCommunity, t_WriteCommunity, t_SNMPVersion, t_USMUser, t_AuthAlgorithm, t_AuthPassword, t_PrivacyAlgorithm, t_PrivacyPassword);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (DOMException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Unlike add, this does not check for existing data first. It builds the same group and
     * tag/value arrays from newDefaultSettings.
     */
    public boolean edit(DefaultSettings newDefaultSettings) {
        String[] t_General = {General};
        String[] t_AutoTrapListener = {AutoTrapListener, newDefaultSettings.autoTrapListener};
        String[] t_SNMPTimeout = {SNMPTimeout, newDefaultSettings.snmpTimeout};
        String[] t_SNMPRetries = {SNMPRetries, newDefaultSettings.snmpRetries};
        String[] t_GetBulkNonRepeaters = {GetBulkNonRepeaters, newDefaultSettings.getBulkNonRepeaters};
        String[] t_GetBulkMaxRepetitions = {GetBulkMaxRepetitions, newDefaultSettings.getBulkMaxRepetitions};
        String[] t_SNMPDefault = {SNMPDefault};
        String[] t_Port = {Port, newDefaultSettings.port};
        String[] t_ReadCommunity = {ReadCommunity, newDefaultSettings.readCommunity};
        String[] t_WriteCommunity = {WriteCommunity, newDefaultSettings.writeCommunity};
        String[] t_SNMPVersion = {SNMPVersion, newDefaultSettings.snmpVersion};
        String[] t_USMUser = {USMUser, newDefaultSettings.usmUser};
        String[] t_AuthAlgorithm = {AuthAlgorithm, newDefaultSettings.authAlgorithm};
        String[] t_AuthPassword = {AuthPassword, newDefaultSettings.authPassword};
        String[] t_PrivacyAlgorithm = {PrivacyAlgorithm, newDefaultSettings.privacyAlgorithm};
        String[] t_PrivacyPassword = {PrivacyPassword, newDefaultSettings.privacyPassword};
        // RootElement is inherited from XMLBasic and names the node under which the values are
        // edited.
        return super.edit(RootElement, t_General, t_AutoTrapListener, t_SNMPTimeout, t_SNMPRetries, t_GetBulkNonRepeaters, t_GetBulkMaxRepetitions
                , t_SNMPDefault, t_Port, t_ReadCommunity, t_WriteCommunity, t_SNMPVersion, t_USMUser, t_AuthAlgorithm, t_AuthPassword, t_PrivacyAlgorithm, t_PrivacyPassword);
    }
}
