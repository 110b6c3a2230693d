/*
 * Keeps an XML document in memory together with a table of its layout, and uses that table to add,
 * edit, find, remove and save elements. The table, Structure, holds the root name in row 0; other
 * rows start with "tag,parent" followed by attribute names. The table is either passed in, with an
 * empty document built around the root row, or derived from a parsed file by walking its elements.
 * add, edit and the finders read their values by position against these rows, and add, edit and
 * remove write the whole document back to the stored file through save. Loading and the
 * no-argument save synchronize on one static lock shared by all instances.
 */
package zalvoVel.XML;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLBasic
{
	/**
	 * Static, so every XMLBasic instance shares it; LoadFile, save() and output all hold it, which
	 * keeps a parse and a write from overlapping even across instances.
	 */
	public static final Object lock = new Object();
	
	// TagName String[]={"TagName,ParentTagName","AttName1","AttName2","AttName3"}	
	protected String[][] Structure;
	/**
	 * Target of save(); set by LoadFile or setFile, and null after the String[] constructor until
	 * setFile is called.
	 */
	private File file;
	protected Document document;
	/**
	 * add appends first-level elements here, and loadXML and the finders without a Source start
	 * from it.
	 */
	protected Element RootElement;

	// empty constructor
	public XMLBasic(){
	}
	/**
	 * Parses the file and derives Structure from its contents, so later calls follow the file's
	 * own layout.
	 */
	public XMLBasic(File file) throws ParserConfigurationException, SAXException, IOException{
		LoadFile(file);
	}	
	// new file
	public XMLBasic(String[]... TagName) throws ParserConfigurationException {
		this.Structure=TagName;
		Create();	
	}
	protected void LoadFile(File file) throws ParserConfigurationException, SAXException,IOException {
		synchronized (lock)
		{
			// Set before parsing, so save targets this path even if the parse below fails.
			this.file=file;	
			// The entity and XInclude settings are applied before newDocumentBuilder because a
			// factory's settings affect only builders created afterwards.
			DocumentBuilderFactory doc = DocumentBuilderFactory .newInstance();
			// do not resolve external entities
			doc.setFeature("http://xml.org/sax/features/external-general-entities", false);
			doc.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc.setXIncludeAware(false);
			doc.setExpandEntityReferences(false);
			DocumentBuilder doc_builder = doc.newDocumentBuilder();
			document = doc_builder.parse(file);
			RootElement = document.getDocumentElement();
			Create(RootElement);
		}
	}
	/**
	 * Row 0 is the bare root name; getStructure appends one row per new tag/parent pair, and the
	 * lists are then copied into the String[][] that replaces Structure.
	 */
	private void Create(Element rootElement) {
		ArrayList<ArrayList<String>> Structure=new ArrayList<ArrayList<String>>();
		ArrayList<String> tagAndattval=new ArrayList<String>();
		tagAndattval.add(rootElement.getTagName());
		Structure.add(tagAndattval);			
		Structure=getStructure(rootElement, Structure);		
		this.Structure=new String[Structure.size()][];
		for (int i=0;i<Structure.size();i++)
			this.Structure[i]=Structure.get(i).toArray(new String[Structure.get(i).size()]);
	}
	/**
	 * For <library><book id="1"><title/></book><book id="2" year="x"/></library> the result is
	 * {"library"},{"book,library","id"},{"title,book"}; the second book adds nothing, so year is
	 * not recorded.
	 */
	private ArrayList<ArrayList<String>> getStructure(Element  element,ArrayList<ArrayList<String>> Results){
		for (int i=0;i<element.getChildNodes().getLength();i++)
		{
			Node node=element.getChildNodes().item(i);
			// Only element nodes are walked; whitespace text between elements, comments and
			// other non-element nodes are skipped.
			if (node.getNodeType()==Node.ELEMENT_NODE)
			{
				ArrayList<String> tagAndattval=new ArrayList<String>();
				// Rows are keyed by "tag,parent", so a tag under two different parents gets two
				// rows, and only the first element of each pair contributes its attribute names.
				if (!isRepeat(Results,String.format("%1$s,%2$s", node.getNodeName(),node.getParentNode().getNodeName())))
				{
					tagAndattval.add(String.format("%1$s,%2$s", node.getNodeName(),node.getParentNode().getNodeName()));

					NamedNodeMap  namedNodeMap=node.getAttributes();
					if (namedNodeMap!=null)
					for (int j = 0; j < namedNodeMap.getLength(); j++) {
						tagAndattval.add(namedNodeMap.item(j).getNodeName());		
					}
					Results.add(tagAndattval);
				}
				// Recursion happens even for pairs already seen, so tags that occur only inside a
				// later element of a repeated pair still get rows.
				if(node.getChildNodes().getLength()>0)
					Results=getStructure((Element) node, Results);
			}
		}
		return Results;		
	}	
	/**
	 * Compares only the first entry of each row; the root row holds a bare name, so it never
	 * matches a "tag,parent" key.
	 */
	private boolean isRepeat(ArrayList<ArrayList<String>> Structure,String TagName)
	{
		for (ArrayList<String> tag : Structure) {
			if (tag.get(0).equals(TagName))
				return true;
		}
		return false;		
	}
	/**
	 * Only the first row whose first entry has no comma is used; if there is none, the document
	 * stays empty and RootElement stays null.
	 */
	protected void Create()throws ParserConfigurationException
	{
		DocumentBuilderFactory doc = DocumentBuilderFactory.newInstance();
		DocumentBuilder doc_builder=doc.newDocumentBuilder();			
		document=doc_builder.newDocument();	
		for (String[] t : Structure)
		{
			if (t[0].split(",").length == 1){
				RootElement=document.createElement(t[0]);
				document.appendChild(RootElement);				
				break;
			}
		}
	}
	protected void setFile(File file)
	{
		this.file=file;	
	}
	protected void setFile(String filePath)
	{
		this.file=new File(filePath);	
	}	
	protected  String getFileAbsolutePath()
	{
		if(file!=null)
			return file.getAbsolutePath();
		else
			return null;
	}
	/**
	 * Returns one row per non-text node under the root, in document order: the node name, its
	 * attribute values in the attribute map's order, and, when its first child is text, that text.
	 * For <book id="7">Dune</book> the row is {"book","7","Dune"}. The root itself gets no row.
	 */
	protected  ArrayList<ArrayList<String>> loadXML()
	{
		return getResult(RootElement,new ArrayList<ArrayList<String>>());		
	}	
	private ArrayList<ArrayList<String>> getResult(Element element,ArrayList<ArrayList<String>> Results)
	{
		for (int i=0;i<element.getChildNodes().getLength();i++)
		{
			Node node=element.getChildNodes().item(i);
			if (node.getNodeType()!=Node.TEXT_NODE)
			{
				ArrayList<String> tagAndattval=new ArrayList<String>();								
				tagAndattval.add(node.getNodeName());
				
				NamedNodeMap  namedNodeMap=node.getAttributes();
				if (namedNodeMap!=null)
				for (int j = 0; j < namedNodeMap.getLength(); j++) {
					if (((Element)node).getAttribute(namedNodeMap.item(j).getNodeName())!=null)
						tagAndattval.add(((Element)node).getAttribute(namedNodeMap.item(j).getNodeName()));					
					else
						tagAndattval.add("");
				}
				if(node.getChildNodes().getLength()>0)
				{
					// Only the first child is checked, so whitespace before a nested element
					// becomes the last entry, while text after a nested element is not read.
					if (node.getChildNodes().item(0).getNodeType()==Node.TEXT_NODE)
						tagAndattval.add(node.getChildNodes().item(0).getTextContent());	
				}	
				Results.add(tagAndattval);
				if(node.getChildNodes().getLength()>0)
					Results=getResult((Element) node, Results);	
			}
				
		}
		return Results;
	}
	
	/**
	 * Takes one array per non-root Structure row, in row order, and builds elements top-down so
	 * that a row's parent already exists among the new ones. With rows
	 * {"library"},{"book,library","id"},{"title,book","lang"},
	 * add({"book","7"},{"title","en","Dune"}) yields <book id="7"><title
	 * lang="en">Dune</title></book> under the root.
	 */
	protected boolean add(String[]... TagAndAttValue) throws IllegalStateException, DOMException
	{
		ArrayList<Element> elements=new ArrayList<Element>();	
		// The count must equal Structure.length-1 exactly, because array i is matched to row i+1.
		if (TagAndAttValue.length==Structure.length-1)
		{		
			for (int i = 0; i < TagAndAttValue.length; i++) {
				if (TagAndAttValue[i].length<Structure[i+1].length)
				{
					// On failure every element added in this call directly under the root is
					// removed. Elements built later hang under those, so they go with them.
					removeAdded(elements);
					throw new IllegalStateException(String.format("%1$s structure does not match",Structure[i+1][0]));
				}

				// The tag name comes from the argument, not from the row; the parent lookup below
				// still uses the row.
				Element element=document.createElement(TagAndAttValue[i][0]);
				// Values fill the row's attribute names by position; the first value beyond them
				// becomes the text and any further values are dropped.
				for (int j = 1; j < TagAndAttValue[i].length; j++){
					if (j<Structure[i+1].length)
						element.setAttribute(Structure[i+1][j], TagAndAttValue[i][j]);
					else{
						element.setTextContent(TagAndAttValue[i][j]);
						break;
					}
				}		
				if (!Structure[i+1][0].split(",")[1].equals(RootElement.getNodeName())){
					boolean find=false;
					// Every earlier new element with the parent's name receives it, but
					// appendChild moves a node, so it ends up under the last such element.
					for (Element element2 : elements) {
						if (Structure[i+1][0].split(",")[1].equals(element2.getNodeName()))
						{
							element2.appendChild(element);
							find=true;
						}
					}
					// A row whose parent is not the root needs that parent among the elements
					// built earlier in this call; otherwise the partial insert is rolled back and
					// the call throws.
					if (!find)	
					{
						removeAdded(elements);
						throw new IllegalStateException("TagAndValue structure does not match");
					}
				}
				else
					RootElement.appendChild(element);
				// Recorded so later rows can find it as their parent and so a rollback can remove
				// it.
				elements.add(element);
			}						
		}
		else
			throw new IllegalStateException("TagAndValue structure does not match");
		
		// save throws NullPointerException when no file is set, such as after the String[]
		// constructor; that is printed and the change stays in memory only. A failed write
		// returns false.
		try{
			return save();
		}catch(NullPointerException ex){
			ex.printStackTrace();
		}	
		return true;
	}	
	private void removeAdded(ArrayList<Element> elements) {
		for (Element added : elements)
			if (added.getParentNode()==RootElement)
				RootElement.removeChild(added);
	}
	/**
	 * For {"book","7","","x"} and i=1 it returns true because index 3 is non-empty; for i=3 it
	 * returns false.
	 */
	private boolean hasValueAfter(String[] values, int i) {
		for (int k = i + 1; k < values.length; k++)
			if (values[k].length()>0)
				return true;
		return false;
	}
	/**
	 * Detaches the node and saves; returns false on a DOMException, the save result after a write
	 * attempt, and true when no file is set.
	 */
	protected boolean remove(Node node)
	{
		try{
			node.getParentNode().removeChild(node);
			try{
				return save();
			}catch(NullPointerException ex){
				ex.printStackTrace();
			}
		}catch(DOMException  e){
			e.printStackTrace();
			return false;
		}
		return true;		
	}	
	/**
	 * For each array, finds the first Structure row whose tag equals its first entry, then updates
	 * one matching element with the same positional rule as add: values fill the row's attribute
	 * names and the first extra value becomes the text.
	 */
	protected boolean edit(Node node,String[]... TagAndAttValue) throws IllegalStateException
	{
		try{		
			for (String[] Tag : TagAndAttValue) {

				// Only the tag part of "tag,parent" is compared, so when a tag appears under
				// several parents the first row wins; the root row matches by its bare name.
				int N=0;
				while (N<Structure.length && !Tag[0].equals(Structure[N][0].split(",")[0]))
					N++;
				if (N==Structure.length)
					throw new IllegalStateException(String.format("%1$s does not find",Tag[0]));				
				if (Tag.length<Structure[N].length)
					throw new IllegalStateException(String.format("%1$s structure does not match",Tag[0]));	

				loop1:
				for (int i = 0; i < node.getChildNodes().getLength() || (i==0 && node.getNodeName().equals(Tag[0])); i++) {
					// Search order is node itself, then its children in order; a child named after
					// the row's parent has its own children searched, and the search stops there
					// whether or not one matches.
					if (node.getNodeName().equals(Tag[0]))
					{
						int j = 1;
						for (; j < Tag.length; j++) {
							if (j<Structure[N].length)
								((Element)node).setAttribute(Structure[N][j], Tag[j]);
							else{						
								// setTextContent replaces every child of the element, so any
								// nested elements under it are removed.
								node.setTextContent(Tag[j]);
								break loop1;								
							}
						}
						break loop1;
					}
					else if (node.getChildNodes().item(i).getNodeName().equals(Tag[0]))
					{
						int j = 1;
						for (; j < Tag.length; j++) {
							if (j<Structure[N].length)
								((Element)node.getChildNodes().item(i)).setAttribute(Structure[N][j], Tag[j]);
							else{									
								node.getChildNodes().item(i).setTextContent(Tag[j]);
								break loop1;										 								
							}
						}
						break loop1;
					}	
					else if (node.getChildNodes().item(i).getNodeName().equals(Structure[N][0].split(",")[1]))
					{
						Node node2=node.getChildNodes().item(i);
						for (int n = 0; n < node2.getChildNodes().getLength(); n++) {							
							if (node2.getChildNodes().item(n).getNodeName().equals(Tag[0]))
							{
								int j = 1;
								for (; j < Tag.length; j++) {
									if (j<Structure[N].length)
										((Element)node2.getChildNodes().item(n)).setAttribute(Structure[N][j], Tag[j]);
									else{									
										node2.getChildNodes().item(n).setTextContent(Tag[j]);
										break loop1;										 								
									}
								}
								break loop1;
							}
						}
						break loop1;
					}		
				}
			}
		}catch(DOMException  e){
			e.printStackTrace();
			return false;
		}
		
		
		// Saves once after all arrays are applied, so a DOMException part-way leaves earlier edits
		// in memory but unsaved.
		try{
		return save();
		}catch(NullPointerException ex){
			ex.printStackTrace();
		}
		return true;
	}	
	protected Node findFirstNode(String... TagAndAttValue) throws IllegalStateException
	{
		Node findNode = null;
		int N=0;
		StringBuilder start = new StringBuilder();

		// Appends each row's tag until the target is reached; N counts the appended tags and is
		// then used as the target's row.
		for (int i = 0; i < Structure.length; i++) {
			// From the third row on, a row whose parent is already on the path is skipped unless
			// it is the target, so siblings of a path tag are not strung into the path.
			if (i>1 && start.indexOf(new StringBuilder("/").append(Structure[i][0].split(",")[1]).toString())!=-1 && !Structure[i][0].split(",")[0].equals(TagAndAttValue[0]))
				continue;
			start.append("/");
			start.append(Structure[i][0].split(",")[0]);
			if (Structure[i][0].split(",")[0].equals(TagAndAttValue[0]))
				break;
			N++;
		}
		// A value beyond the attribute names makes the search match the parent by its child's
		// text, so the path is cut back to the parent: findFirstNode("book","7","x") becomes
		// /library[@id="7" and book="x"] and returns the library element.
		if (TagAndAttValue.length>Structure[N].length) 
		{
			String find=String.format("/%1$s/", Structure[N][0].split(",")[1]);			
			start.delete(start.lastIndexOf(find)+find.length()-1, start.length());
		}		
		// Here the argument count must be at least the row length; one more value carries the
		// element text, as in the Object-source overloads.
		if (TagAndAttValue.length>=Structure[N].length)
		{
			for (int i = 1; i < TagAndAttValue.length; i++) {
				// Empty values add no condition. The bracket opens only at the first value, so if
				// that value is empty and a later one is not, the call throws.
				if (TagAndAttValue[i].length()>0){
					if (i==1)
						start.append("[");
					else if (start.indexOf("[")==-1)
						throw new IllegalStateException("TagAndAttValue structure does not match");

					// The value at the row's length is compared with the target's child text;
					// earlier values are compared with attributes.
					if (i==Structure[N].length)
						start.append(String.format("%1$s=\"%2$s\"",TagAndAttValue[0],TagAndAttValue[i]));
					else
						start.append(String.format("@%1$s=\"%2$s\"",Structure[N][i],TagAndAttValue[i]));

					// " and " is added only when a later value is non-empty, which keeps the
					// predicate free of a trailing or doubled "and" when later values are empty.
					if (hasValueAfter(TagAndAttValue, i))
						start.append(" and ");	
				}
			}
			if (start.indexOf("[")!=-1)
				start.append("]");
			try {
				findNode=getFirstNode(start.toString(),RootElement);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		else{
			start.delete(0, start.length());	
			throw new IllegalStateException("TagAndAttValue structure does not match");
		}
		return findNode;
	}
	/**
	 * Same path and predicate as the other overload, but evaluated with Source as the context;
	 * because the path begins with "/", XPath resolves it from the root of Source's document.
	 */
	protected Node findFirstNode(Object Source,String... TagAndAttValue) throws IllegalStateException
	{
		Node findNode = null;
		int N=0;
		StringBuilder start = new StringBuilder();
		for (int i = 0; i < Structure.length; i++) {
			if (i>1 && start.indexOf(new StringBuilder("/").append(Structure[i][0].split(",")[1]).toString())!=-1 && !Structure[i][0].split(",")[0].equals(TagAndAttValue[0]))
				continue;			
			start.append("/");
			start.append(Structure[i][0].split(",")[0]);
			if (Structure[i][0].split(",")[0].equals(TagAndAttValue[0]))
				break;
			N++;
		}
		if (TagAndAttValue.length>Structure[N].length) 
		{
			String find=String.format("/%1$s/", Structure[N][0].split(",")[1]);			
			start.delete(start.lastIndexOf(find)+find.length()-1, start.length());
		}	
		if (TagAndAttValue.length>=Structure[N].length)
		{
			for (int i = 1; i < TagAndAttValue.length; i++) {
				if (TagAndAttValue[i].length()>0){
					if (i==1)
						start.append("[");
					else if (start.indexOf("[")==-1)
						throw new IllegalStateException("TagAndAttValue structure does not match");

					if (i==Structure[N].length)
						start.append(String.format("%1$s=\"%2$s\"",TagAndAttValue[0],TagAndAttValue[i]));
					else
						start.append(String.format("@%1$s=\"%2$s\"",Structure[N][i],TagAndAttValue[i]));

					if (hasValueAfter(TagAndAttValue, i))
						start.append(" and ");	
				}
			}
			if (start.indexOf("[")!=-1)
				start.append("]");				
			try {
				findNode=getFirstNode(start.toString(),Source);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}			
		}
		else{
			start.delete(0, start.length());		
			throw new IllegalStateException("TagAndAttValue structure does not match");
		}
		return findNode;
	}	
	
	/**
	 * XPathConstants.NODE yields the first matching node in document order, or null when nothing
	 * matches.
	 */
	protected Node getFirstNode(String express,Object source) throws XPathExpressionException {		
		XPathFactory xpathFactory =XPathFactory.newInstance();
		XPath xPath = xpathFactory.newXPath();
		return (Node) xPath.evaluate(express, source, XPathConstants.NODE);		
	}
	/**
	 * Builds the same expression as findFirstNode but returns every match from the root as a
	 * NodeList.
	 */
	protected NodeList findNode(String... TagAndAttValue) throws IllegalStateException
	{		
		NodeList findNode=null;
		int N=0;
		StringBuilder start = new StringBuilder();
		for (int i = 0; i < Structure.length; i++) {
			if (i>1 && start.indexOf(new StringBuilder("/").append(Structure[i][0].split(",")[1]).toString())!=-1 && !Structure[i][0].split(",")[0].equals(TagAndAttValue[0]))
				continue;			
			start.append("/");
			start.append(Structure[i][0].split(",")[0]);
			if (Structure[i][0].split(",")[0].equals(TagAndAttValue[0]))
				break;
			N++;
		}
		if (TagAndAttValue.length>Structure[N].length) 
		{
			String find=String.format("/%1$s/", Structure[N][0].split(",")[1]);			
			start.delete(start.lastIndexOf(find)+find.length()-1, start.length());
		}	
		if (TagAndAttValue.length>=Structure[N].length)
		{
			for (int i = 1; i < TagAndAttValue.length; i++) {
				if (TagAndAttValue[i].length()>0){
					if (i==1)
						start.append("[");
					else if (start.indexOf("[")==-1)
						throw new IllegalStateException("TagAndAttValue structure does not match");

					if (i==Structure[N].length)
						start.append(String.format("%1$s=\"%2$s\"",TagAndAttValue[0],TagAndAttValue[i]));
					else
						start.append(String.format("@%1$s=\"%2$s\"",Structure[N][i],TagAndAttValue[i]));

					if (hasValueAfter(TagAndAttValue, i))
						start.append(" and ");	
				}
			}
			if (start.indexOf("[")!=-1)
				start.append("]");	
			try {
				findNode=getNodeList(start.toString(),RootElement);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		else{
			start.delete(0, start.length());	
			throw new IllegalStateException("TagAndAttValue structure does not match");
		}
		return findNode;
	}
	/**
	 * Source-context variant of findNode, returning every match.
	 */
	protected NodeList findNode(Object Source,String... TagAndAttValue) throws IllegalStateException
	{
		NodeList findNode = null;
		int N=0;
		StringBuilder start = new StringBuilder();
		for (int i = 0; i < Structure.length; i++) {
			// As in the other finders, sibling rows of a tag already on the path are skipped.
			if (i>1 && start.indexOf(new StringBuilder("/").append(Structure[i][0].split(",")[1]).toString())!=-1 && !Structure[i][0].split(",")[0].equals(TagAndAttValue[0]))
				continue;
			start.append("/");
			start.append(Structure[i][0].split(",")[0]);
			if (Structure[i][0].split(",")[0].equals(TagAndAttValue[0]))
				break;
			N++;
		}
		if (TagAndAttValue.length>Structure[N].length) 
		{
			String find=String.format("/%1$s/", Structure[N][0].split(",")[1]);			
			start.delete(start.lastIndexOf(find)+find.length()-1, start.length());
		}
		if (TagAndAttValue.length>=Structure[N].length)
		{
			for (int i = 1; i < TagAndAttValue.length; i++) {
				if (TagAndAttValue[i].length()>0){
					if (i==1)
						start.append("[");
					else if (start.indexOf("[")==-1)
						throw new IllegalStateException("TagAndAttValue structure does not match");
					
					if (i==Structure[N].length)
						start.append(String.format("%1$s=\"%2$s\"",TagAndAttValue[0],TagAndAttValue[i]));
					else
						start.append(String.format("@%1$s=\"%2$s\"",Structure[N][i],TagAndAttValue[i]));
	
					if (hasValueAfter(TagAndAttValue, i))
						start.append(" and ");	
				}
			}
			if (start.indexOf("[")!=-1)
				start.append("]");			
			try {
				findNode=getNodeList(start.toString(),Source);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		else{
			start.delete(0, start.length());	
			throw new IllegalStateException("TagAndAttValue structure does not match");
		}
		return findNode;
	}	
	
	/**
	 * NODESET returns all matches in document order, or an empty list when none match; a malformed
	 * expression is thrown to the finders, which print it and return null.
	 */
	protected NodeList getNodeList(String express,Object source) throws XPathExpressionException {	
		NodeList result =null;
		XPathFactory xpathFactory =	XPathFactory.newInstance();
		XPath xpath = xpathFactory.newXPath();
		result = (NodeList) xpath.evaluate(express, source, XPathConstants.NODESET);		
		return result;
	}
	/**
	 * Returns false when the file could not be written.
	 */
	public boolean save() throws NullPointerException{
		// The lock keeps this write from interleaving with LoadFile or another save. Parent
		// directories are made first; the stream truncates the file and is closed in finally,
		// whether or not the transform succeeds.
		synchronized (lock)
		{
			FileOutputStream output = null;
			EnsurePath(file.getParentFile());
			try {
				TransformerFactory transFactory = TransformerFactory.newInstance();
				Transformer transFormer = transFactory.newTransformer();
				transFormer.setOutputProperty(OutputKeys.INDENT, "yes");
				DOMSource domSource = new DOMSource();
				domSource.setNode(document);
				output = new FileOutputStream(file);
				StreamResult xmlResult = new StreamResult();
				xmlResult.setOutputStream(output);
				transFormer.transform(domSource, xmlResult);
				return true;
			} catch (TransformerConfigurationException  e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			}finally{
				if (output != null)
				{
					try {
						output.close();
					} catch (IOException e) {
					}
				}			
			}
		}
		return false;
	}
	/**
	 * Writes an indented copy to the given file without changing the stored file and without
	 * taking the lock; failures are printed, not returned.
	 */
	public void save(File file){		
		EnsurePath(file.getParentFile());
		try {
			TransformerFactory transFactory = TransformerFactory.newInstance();
			Transformer transFormer = transFactory.newTransformer();
			transFormer.setOutputProperty(OutputKeys.INDENT, "yes");			
			DOMSource domSource = new DOMSource();
			domSource.setNode(document);	
			StreamResult xmlResult = new StreamResult();
			xmlResult.setOutputStream(new FileOutputStream(file));
			transFormer.transform(domSource, xmlResult);
		} catch (TransformerConfigurationException  e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Prints the node as indented UTF-8 XML to standard output, under the shared lock.
	 */
	private void output(Node node) {
		synchronized (lock)
		{
			TransformerFactory transFactory = TransformerFactory.newInstance();
			try {
				Transformer transformer = transFactory.newTransformer();
				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				DOMSource source = new DOMSource();
				source.setNode(node);
				StreamResult result = new StreamResult();
				result.setOutputStream(System.out);
				transformer.transform(source, result);
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Recurses up to the first existing ancestor; mkdirs on the way back down finds the levels
	 * already made. A null parent, as for a relative path with no parent, is left alone.
	 */
	private void EnsurePath(File file) {
		if (file != null && !file.exists()) 
		{ 
			EnsurePath(file.getParentFile()); 
			file.mkdirs(); 
		} 
	}	
	public void main() {
	}
}
