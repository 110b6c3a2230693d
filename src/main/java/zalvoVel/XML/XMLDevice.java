/*
 * Keeps a list of SNMP device settings in an XML document and converts each Device element to and
 * from a BasicClass object. The no-argument constructor loads ./config/DeviceSettings.xml, and if
 * that gives no devices it defines the DeviceList/Device layout and calls Create. load reads the
 * flat tag/value list from the inherited loadXML. findFirstDevice and findDevice instead run XPath
 * queries of the form /DeviceList/Device[Tag="value"] against RootElement and read the matched
 * element's children. add and edit write through inherited methods, and they pass every field as a
 * string array that starts with the tag name, in the same order load reads it back.
 */
package zalvoVel.XML;

import zalvoVel.BasicClass;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLDevice extends XMLBasic
{
    /**
     * Text values written for the Black flag; loadBlack and loadWhite match the Black element's
     * text exactly against these, so a device whose Black text is anything else, such as "TRUE",
     * is returned by neither.
     */
    public final String TRUE = "true";
    public final String FALSE = "false";

    /**
     * Element and attribute names shared by the Structure rows, the XPath queries and the tag
     * dispatch in load, findFirstDevice and findDevice; renaming one changes the file format and
     * every query at once.
     */
    public final String DeviceList = "DeviceList";
    public final String Device = "Device";
    public final String Device_Name = "name";
    public final String Address = "Address";
    public final String Port = "Port";
    public final String ReadCommunity = "ReadCommunity";
    public final String WriteCommunity = "WriteCommunity";
    public final String SNMPVersion = "SNMPVersion";
    public final String AvailableSNMPVersion = "Available";
    public final String USMUser = "USMUser";
    public final String SecurityLevel = "SecurityLevel";
    public final String AuthAlgorithm = "AuthAlgorithm";
    public final String AuthPassword = "AuthPassword";
    public final String PrivacyAlgorithm = "PrivacyAlgorithm";
    public final String PrivacyPassword = "PrivacyPassword";
    public final String ContextName = "ContextName";
    public final String Group = "Group";
    public final String MAC = "MAC";
    public final String Model = "Model";
    public final String Black = "Black";

    /**
     * Loads the given file through the parent constructor and rejects it unless load yields at
     * least one device, so a file with no Device entries is reported as FileNotFoundException even
     * when the file exists.
     */
    public XMLDevice(File file) throws ParserConfigurationException, SAXException, IOException {
        super(file);
        if (load().size() == 0) {
            throw new FileNotFoundException("無資料無法建立XML結構");
        }
    }

    /**
     * Default location is relative to the working directory, so the file found depends on where
     * the program is started.
     */
    public XMLDevice() {
        File file = new File("./config/DeviceSettings.xml");
        if (file.exists()) {
            try {
                // Parse or read failures are only printed; the constructor carries on, and if load
                // then finds no devices it falls through to building a fresh structure.
                LoadFile(file);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An existing file that yields at least one device is used as it is, and no structure
            // is defined or created for it.
            if(load().size() > 0){
                return;
            }
        } else {
            // A missing file is only registered here; the structure below is then built for it.
            setFile(file);
        }
        // Each row names an element and its parent, comma-separated, followed by any attribute
        // names. Device carries the name attribute and SNMPVersion the Available attribute, which
        // are the attributes findFirstDevice and findDevice read back.
        String[][] XML = {{"DeviceList"}
                , {"Device,DeviceList", "name"}
                , {"Address,Device"}
                , {"Port,Device"}
                , {"ReadCommunity,Device"}
                , {"WriteCommunity,Device"}
                , {"SNMPVersion,Device", "Available"}
                , {"USMUser,Device"}
                , {"SecurityLevel,Device"}
                , {"AuthAlgorithm,Device"}
                , {"AuthPassword,Device"}
                , {"PrivacyAlgorithm,Device"}
                , {"PrivacyPassword,Device"}
                , {"ContextName,Device"}
                , {"Group,Device"}
                , {"MAC,Device"}
                , {"Model,Device"}
                , {"Black,Device"}
        };
        // Structure must be assigned before Create is called, because the create step is given no
        // other description of the layout.
        Structure = XML;
        try {
            Create();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void setFile(File file) {
        super.setFile(file);
    }

    @Override
    public void setFile(String filePath) {
        super.setFile(filePath);
    }

    /**
     * Each entry from loadXML holds a tag name first and then its values. A Device entry starts a
     * new BasicClass, and every later child tag fills a field of that current object. The first
     * entry the loop meets with a known child tag must therefore come after a Device entry. Tags
     * that match no branch, such as DeviceList, are skipped.
     */
    public ArrayList<BasicClass> load() {
        ArrayList<BasicClass> basicClassArray = new ArrayList<>();
        ArrayList<ArrayList<String>> xmlArray = super.loadXML();
        BasicClass basicClass = null;
        for(ArrayList<String> XMLTagInfo : xmlArray){
            if(XMLTagInfo.get(0).equals(Device)){
                // The previous device is stored only when the next one begins; the last device is
                // added after the loop.
                if(basicClass != null){
                    basicClassArray.add(basicClass);
                }
                basicClass = new BasicClass();
                basicClass.deviceName = XMLTagInfo.get(1);
            }else if(XMLTagInfo.get(0).equals(Address)) {
                basicClass.address = XMLTagInfo.get(1);
            }else if(XMLTagInfo.get(0).equals(Port)) {
                basicClass.port = XMLTagInfo.get(1);
            }else if(XMLTagInfo.get(0).equals(ReadCommunity)) {
                basicClass.readCommunity = XMLTagInfo.get(1);
            }else if(XMLTagInfo.get(0).equals(WriteCommunity)) {
                basicClass.writeCommunity = XMLTagInfo.get(1);
            }else if(XMLTagInfo.get(0).equals(SNMPVersion)) {
                // SNMPVersion carries two values, with the Available attribute at index 1 and the
                // element text at index 2, matching the order add writes them.
                basicClass.availableVersion = XMLTagInfo.get(1);
                basicClass.snmpVersion = XMLTagInfo.get(2);
            }else if(XMLTagInfo.get(0).equals(USMUser)) {
                // These optional tags may arrive with only the tag name, in which case the field
                // keeps its default.
                if(XMLTagInfo.size() > 1) {
                    basicClass.usmUser = XMLTagInfo.get(1);
                }
            }else if(XMLTagInfo.get(0).equals(SecurityLevel)) {
                basicClass.securityLevel = XMLTagInfo.get(1);
            }else if(XMLTagInfo.get(0).equals(AuthAlgorithm)) {
                basicClass.authAlgorithm = XMLTagInfo.get(1);
            }else if(XMLTagInfo.get(0).equals(AuthPassword)) {
                if(XMLTagInfo.size() > 1) {
                    basicClass.authPassword = XMLTagInfo.get(1);
                }
            }else if(XMLTagInfo.get(0).equals(PrivacyAlgorithm)) {
                basicClass.privacyAlgorithm = XMLTagInfo.get(1);
            }else if(XMLTagInfo.get(0).equals(PrivacyPassword)) {
                if (XMLTagInfo.size() > 1){
                    basicClass.privacyPassword = XMLTagInfo.get(1);
                }
            }else if(XMLTagInfo.get(0).equals(ContextName)) {
                if (XMLTagInfo.size() > 1){
                    basicClass.contextName = XMLTagInfo.get(1);
                }
            }else if(XMLTagInfo.get(0).equals(Group)) {
                if (XMLTagInfo.size() > 1){
                    basicClass.group = XMLTagInfo.get(1);
                }
            }else if(XMLTagInfo.get(0).equals(MAC)) {
                if (XMLTagInfo.size() > 1){
                    basicClass.mac = XMLTagInfo.get(1);
                }
            }else if(XMLTagInfo.get(0).equals(Model)) {
                if (XMLTagInfo.size() > 1){
                    basicClass.model = XMLTagInfo.get(1);
                }
            }else if(XMLTagInfo.get(0).equals(Black)) {
                if (XMLTagInfo.size() > 1){
                    // Boolean.valueOf gives true only for "true" in any letter case, so any other
                    // text, including an empty string, loads as false.
                    basicClass.black = Boolean.valueOf(XMLTagInfo.get(1));
                }
            }
        }
        // Stores the last device, which no following Device entry would flush; with no entries the
        // result is an empty list.
        if(basicClass != null){
            basicClassArray.add(basicClass);
        }
        return basicClassArray;
    }

    public ArrayList<BasicClass> loadBlack(){
        return findDevice(Black, TRUE);
    }
    public ArrayList<BasicClass> loadWhite(){
        return findDevice(Black, FALSE);
    }

    /**
     * Duplicate check by MAC: a device whose non-empty MAC already exists is rejected. If the MAC
     * is empty and some stored device also has an empty MAC, the device is rejected only when its
     * address matches a stored device too. When no stored device has the same MAC, the address is
     * not checked at all.
     */
    public boolean add(BasicClass basicClass){
        if(findFirstDevice(MAC, String.valueOf(basicClass.mac)) != null) {
            if(basicClass.mac.length()>0){
                return false;
            }else if(findFirstDevice(Address, String.valueOf(basicClass.address)) != null){
                return false;
            }
        }
        // One array per element, tag name first. SNMP_Version passes the Available value before
        // the version text, and Black is stored as the text of the boolean.
        String[] deviceName = {Device, basicClass.deviceName},
                address = {Address, basicClass.address},
                port = {Port, basicClass.port},
                ReadCommunity = {this.ReadCommunity, basicClass.readCommunity},
                WriteCommunity = {this.WriteCommunity, basicClass.writeCommunity},
                SNMP_Version = {this.SNMPVersion, basicClass.availableVersion, basicClass.snmpVersion},
                USMUser = {this.USMUser, basicClass.usmUser},
                SecurityLevel = {this.SecurityLevel, basicClass.securityLevel},
                AuthAlgorithm = {this.AuthAlgorithm, basicClass.authAlgorithm},
                AuthPassword = {this.AuthPassword, basicClass.authPassword},
                PrivacyAlgorithm = {this.PrivacyAlgorithm, basicClass.privacyAlgorithm},
                PrivacyPassword = {this.PrivacyPassword, basicClass.privacyPassword},
                ContextName = {this.ContextName, basicClass.contextName},
                Group = {this.Group, basicClass.group},
                mac = {MAC, basicClass.mac},
                Model = {this.Model, basicClass.model},
                Block = {this.Black, String.valueOf(basicClass.black)};
        try {
            // Returns whatever the inherited add reports; state or DOM errors are printed, and the
            // method then returns false.
            return add(deviceName,address,port,ReadCommunity,WriteCommunity,SNMP_Version,USMUser,SecurityLevel,AuthAlgorithm,AuthPassword,PrivacyAlgorithm,PrivacyPassword,ContextName,Group,mac,Model,Block);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (DOMException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches devices by MAC only and removes just the first match; an XPath error or no match
     * returns false without changing the document.
     */
    public boolean remove(BasicClass basicClass){
        Node node = null;
        try {
            node = super.getFirstNode(String.format("/%1$s/%2$s[%3$s=\"%4$s\"]", DeviceList, Device, MAC, basicClass.mac), RootElement);
        } catch (XPathExpressionException e) {
            return false;
        }
        if(node == null){
            return false;
        }
        return remove(node);
    }

    public boolean edit(BasicClass OldbasicClass, BasicClass NewbasicClass, String... Condition)
    {
        try {
            StringBuilder stringBuilder = new StringBuilder(String.format("/%1$s/%2$s[", DeviceList, Device));
            if(Condition == null || Condition.length == 0){
                Condition = new String[1];
                Condition[0] = MAC;
            }

            for (int i = 0; i < Condition.length; i++) {
                String value = null;
                // Device_Name is "name", the attribute of Device, so it is matched with the
                // attribute syntax, unlike the child-element syntax used for every other tag.
                if (Condition[i].equals(Device_Name)) {
                    value = OldbasicClass.deviceName;
                } else if (Condition[i].equals(Address)) {
                    value = OldbasicClass.address;
                } else if (Condition[i].equals(Port)) {
                    value = OldbasicClass.port;
                } else if (Condition[i].equals(ReadCommunity)) {
                    value = OldbasicClass.readCommunity;
                } else if (Condition[i].equals(WriteCommunity)) {
                    value = OldbasicClass.writeCommunity;
                } else if (Condition[i].equals(SNMPVersion)) {
                    value = OldbasicClass.snmpVersion;
                }else if (Condition[i].equals(AvailableSNMPVersion)) {
                    value = OldbasicClass.availableVersion;
                }else if (Condition[i].equals(USMUser)) {
                    value = OldbasicClass.usmUser;
                } else if (Condition[i].equals(SecurityLevel)) {
                    value = OldbasicClass.securityLevel;
                } else if (Condition[i].equals(AuthAlgorithm)) {
                    value = OldbasicClass.authAlgorithm;
                } else if (Condition[i].equals(AuthPassword)) {
                    value = OldbasicClass.authPassword;
                } else if (Condition[i].equals(PrivacyAlgorithm)) {
                    value = OldbasicClass.privacyAlgorithm;
                } else if (Condition[i].equals(PrivacyPassword)) {
                    value = OldbasicClass.privacyPassword;
                } else if (Condition[i].equals(ContextName)) {
                    value = OldbasicClass.contextName;
                } else if (Condition[i].equals(Group)) {
                    value = OldbasicClass.group;
                } else if (Condition[i].equals(MAC)) {
                    value = OldbasicClass.mac;
                } else if (Condition[i].equals(Model)) {
                    value = OldbasicClass.model;
                } else if (Condition[i].equals(Black)) {
                    value = String.format("%1$s", OldbasicClass.black);
                }
                // A condition that names no known tag, or whose old value is null, ends the edit
                // with false before any query runs.
                if(value == null)
                {
                    return false;
                }
                stringBuilder.append(String.format("%1$s=\"%2$s\"", Condition[i].equals(Device_Name) ? "@" + Device_Name : Condition[i], value));
                // Separators are added after each term so that the predicate closes with "]" only
                // after the last condition.
                if (i < Condition.length - 1) {
                    stringBuilder.append(" and ");
                } else if (i == Condition.length - 1) {
                    stringBuilder.append("]");
                }
            }

            NodeList nodelist = super.getNodeList(stringBuilder.toString(), RootElement);
            stringBuilder.delete(0, stringBuilder.length());

            // b becomes true once any node edits successfully and stays true afterwards, so the
            // result means that at least one matched device changed; zero matches returns false.
            boolean b = false;
            for (int j = 0; j < nodelist.getLength(); j++) {
                Node node = nodelist.item(j);
                String[] deviceName = {Device, NewbasicClass.deviceName},
                        address = {Address, NewbasicClass.address},
                        port = {Port, NewbasicClass.port},
                        ReadCommunity = {this.ReadCommunity, NewbasicClass.readCommunity},
                        WriteCommunity = {this.WriteCommunity, NewbasicClass.writeCommunity},
                        SNMP_Version = {this.SNMPVersion, NewbasicClass.availableVersion, NewbasicClass.snmpVersion},
                        USMUser = {this.USMUser, NewbasicClass.usmUser},
                        SecurityLevel = {this.SecurityLevel, NewbasicClass.securityLevel},
                        AuthAlgorithm = {this.AuthAlgorithm, NewbasicClass.authAlgorithm},
                        AuthPassword = {this.AuthPassword, NewbasicClass.authPassword},
                        PrivacyAlgorithm = {this.PrivacyAlgorithm, NewbasicClass.privacyAlgorithm},
                        PrivacyPassword = {this.PrivacyPassword, NewbasicClass.privacyPassword},
                        ContextName = {this.ContextName, NewbasicClass.contextName},
                        Group = {this.Group, NewbasicClass.group},
                        mac = {MAC, NewbasicClass.mac},
                        Model = {this.Model, NewbasicClass.model},
                        Block = {this.Black, String.valueOf(NewbasicClass.black)};
                boolean flag = super.edit(node, deviceName,address,port,ReadCommunity,WriteCommunity,SNMP_Version,USMUser,SecurityLevel,AuthAlgorithm,AuthPassword,PrivacyAlgorithm,PrivacyPassword,ContextName,Group,mac,Model,Block);
                if (b == false) {
                    b = flag;
                }
            }
            return b;
        } catch (XPathExpressionException e) {
            return false;
        }
    }

    /**
     * Looks up the Device node by handing the inherited findFirstNode a Device tag paired with the
     * device name.
     */
    public Node findNode(BasicClass ond){
        return super.findFirstNode(new String[] {Device, ond.deviceName});
    }

    /**
     * Returns the first Device whose child element Condition has text ConditionValue, for example
     * /DeviceList/Device[MAC="00:11"]. It returns null when nothing matches or the query fails.
     */
    public BasicClass findFirstDevice(String Condition, String ConditionValue){
        try {
            Node node = super.getFirstNode(String.format("/%1$s/%2$s[%3$s=\"%4$s\"]", DeviceList, Device, Condition, ConditionValue), RootElement);
            if(node == null){
                return null;
            }
            BasicClass basicClass = new BasicClass();
            // The device name is taken from the element's first attribute, which in this layout is
            // the name attribute.
            basicClass.deviceName = ((Element) node).getAttribute(node.getAttributes().item(0).getNodeName());
            for(int i = 0; i < node.getChildNodes().getLength(); i++) {
                // Text nodes, such as the whitespace between child elements, are skipped so that
                // only element children are dispatched by tag name.
                if (node.getChildNodes().item(i).getNodeType() != Node.TEXT_NODE) {
                    String TagName = node.getChildNodes().item(i).getNodeName();
                    if (TagName.equals(Address)) {
                        basicClass.address = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(Port)) {
                        basicClass.port = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(ReadCommunity)) {
                        basicClass.readCommunity = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(WriteCommunity)) {
                        basicClass.writeCommunity = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(SNMPVersion)) {
                        basicClass.snmpVersion = node.getChildNodes().item(i).getTextContent();
                        // Reading the version expects the SNMPVersion element to carry the
                        // Available attribute defined in Structure.
                        basicClass.availableVersion = node.getChildNodes().item(i).getAttributes().getNamedItem(AvailableSNMPVersion).getTextContent();
                    } else if (TagName.equals(USMUser)) {
                        basicClass.usmUser = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(SecurityLevel)) {
                        basicClass.securityLevel = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(AuthAlgorithm)) {
                        basicClass.authAlgorithm = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(AuthPassword)) {
                        basicClass.authPassword = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(PrivacyAlgorithm)) {
                        basicClass.privacyAlgorithm = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(PrivacyPassword)) {
                        basicClass.privacyPassword = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(ContextName)) {
                        basicClass.contextName = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(Group)) {
                        basicClass.group = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(MAC)) {
                        basicClass.mac = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(Model)) {
                        basicClass.model = node.getChildNodes().item(i).getTextContent();
                    } else if (TagName.equals(Black)) {
                        // Same parsing rule as load: only "true" in any letter case gives true.
                        basicClass.black = Boolean.valueOf(node.getChildNodes().item(i).getTextContent());
                    }
                }
            }
            return basicClass;
        } catch (XPathExpressionException e) {
        }
        return null;
    }

    /**
     * Same query and field mapping as findFirstDevice, but it collects every matching Device. It
     * returns an empty list, never null, when nothing matches or the XPath expression fails.
     */
    public ArrayList<BasicClass> findDevice(String Condition, String ConditionValue) {
        ArrayList<BasicClass> basicClasseArray = new ArrayList<BasicClass>();
        NodeList nodelist;
        try {
            nodelist = super.getNodeList(String.format("/%1$s/%2$s[%3$s=\"%4$s\"]", DeviceList, Device, Condition, ConditionValue),RootElement);
            for (int i = 0; i < nodelist.getLength(); i++) {
                Node node = nodelist.item(i);
                BasicClass basicClass = new BasicClass();
                // The first attribute of the Device element is read as its name attribute, as in
                // findFirstDevice.
                basicClass.deviceName = ((Element) node).getAttribute(node.getAttributes().item(0).getNodeName());
                for(int j = 0; j < node.getChildNodes().getLength(); j++) {
                    if (node.getChildNodes().item(j).getNodeType() != Node.TEXT_NODE) {
                        String TagName = node.getChildNodes().item(j).getNodeName();
                        if (TagName.equals(Address)) {
                            basicClass.address = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(Port)) {
                            basicClass.port = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(ReadCommunity)) {
                            basicClass.readCommunity = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(WriteCommunity)) {
                            basicClass.writeCommunity = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(SNMPVersion)) {
                            basicClass.snmpVersion = node.getChildNodes().item(j).getTextContent();
                            // As in findFirstDevice, each SNMPVersion element is expected to have
                            // its Available attribute.
                            basicClass.availableVersion = node.getChildNodes().item(j).getAttributes().getNamedItem(this.AvailableSNMPVersion).getTextContent();
                        } else if (TagName.equals(USMUser)) {
                            basicClass.usmUser = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(SecurityLevel)) {
                            basicClass.securityLevel = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(AuthAlgorithm)) {
                            basicClass.authAlgorithm = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(AuthPassword)) {
                            basicClass.authPassword = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(PrivacyAlgorithm)) {
                            basicClass.privacyAlgorithm = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(PrivacyPassword)) {
                            basicClass.privacyPassword = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(ContextName)) {
                            basicClass.contextName = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(Group)) {
                            basicClass.group = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(MAC)) {
                            basicClass.mac = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(Model)) {
                            basicClass.model = node.getChildNodes().item(j).getTextContent();
                        } else if (TagName.equals(Black)) {
                            basicClass.black = Boolean.valueOf(node.getChildNodes().item(j).getTextContent());
                        }
                    }
                }
                // Each device is added after all its children are read, so the list keeps the
                // document order of the matched nodes.
                basicClasseArray.add(basicClass);
            }
            return basicClasseArray;
        } catch (XPathExpressionException e) {
        }
        return basicClasseArray;
    }
}
