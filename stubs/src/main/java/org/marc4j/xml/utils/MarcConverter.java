/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.xml.utils;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.impl.LeaderImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * MARCXML (MARC 21 slim) to and from {@link Record}, with the JDK's XML APIs. Reading takes the
 * first record of a document whose root is a record or a collection, with or without namespace.
 */
public final class MarcConverter {

    public static final String MARCXML_NS = "http://www.loc.gov/MARC21/slim";

    private MarcConverter() {
    }

    /**
     * @param marcXml a MARCXML document
     * @return its first record, or null if it holds none
     * @throws IllegalArgumentException if the text is not well-formed XML
     */
    public static Record stringAsRecord(String marcXml) {
        try {
            Document document = newDocumentBuilder().parse(new InputSource(new StringReader(marcXml)));
            return document2Record(document);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable MARCXML: " + e.getMessage(), e);
        }
    }

    /**
     * @return the first record of the document, or null if it holds none
     */
    public static Record document2Record(Document document) {
        Element root = document.getDocumentElement();
        if (root == null) {
            return null;
        }
        Element recordElement = "record".equals(localName(root)) ? root : firstChild(root, "record");
        return recordElement == null ? null : element2Record(recordElement);
    }

    private static Record element2Record(Element recordElement) {
        MarcFactory factory = MarcFactory.newInstance();
        Record record = factory.newRecord();
        for (Node node = recordElement.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element element = (Element) node;
            String name = localName(element);
            if ("leader".equals(name)) {
                record.setLeader(new LeaderImpl(element.getTextContent()));
            } else if ("controlfield".equals(name)) {
                record.addVariableField(factory.newControlField(element.getAttribute("tag"), element.getTextContent()));
            } else if ("datafield".equals(name)) {
                DataField dataField = factory.newDataField(element.getAttribute("tag"),
                        indicator(element.getAttribute("ind1")), indicator(element.getAttribute("ind2")));
                NodeList subfields = element.getChildNodes();
                for (int i = 0; i < subfields.getLength(); i++) {
                    Node sub = subfields.item(i);
                    if (sub.getNodeType() == Node.ELEMENT_NODE && "subfield".equals(localName(sub))) {
                        String code = ((Element) sub).getAttribute("code");
                        dataField.addSubfield(factory.newSubfield(code.isEmpty() ? ' ' : code.charAt(0), sub.getTextContent()));
                    }
                }
                record.addVariableField(dataField);
            }
        }
        return record;
    }

    /**
     * @return the record as a MARCXML document (a collection holding the record)
     */
    public static Document record2Document(Record record) {
        Document document;
        try {
            document = newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        Element collection = document.createElementNS(MARCXML_NS, "collection");
        document.appendChild(collection);
        Element recordElement = document.createElementNS(MARCXML_NS, "record");
        collection.appendChild(recordElement);
        if (record.getLeader() != null) {
            Element leader = document.createElementNS(MARCXML_NS, "leader");
            leader.setTextContent(record.getLeader().toString());
            recordElement.appendChild(leader);
        }
        for (ControlField cf : record.getControlFields()) {
            Element element = document.createElementNS(MARCXML_NS, "controlfield");
            element.setAttribute("tag", cf.getTag());
            element.setTextContent(cf.getData());
            recordElement.appendChild(element);
        }
        for (DataField df : record.getDataFields()) {
            Element element = document.createElementNS(MARCXML_NS, "datafield");
            element.setAttribute("tag", df.getTag());
            element.setAttribute("ind1", String.valueOf(df.getIndicator1()));
            element.setAttribute("ind2", String.valueOf(df.getIndicator2()));
            for (Subfield sf : df.getSubfields()) {
                Element sub = document.createElementNS(MARCXML_NS, "subfield");
                sub.setAttribute("code", String.valueOf(sf.getCode()));
                sub.setTextContent(sf.getData());
                element.appendChild(sub);
            }
            recordElement.appendChild(element);
        }
        return document;
    }

    /**
     * @return the record as MARCXML text (UTF-8 declared)
     */
    public static String recordAsString(Record record) {
        try {
            TransformerFactory tf = TransformerFactory.newInstance();
            try {
                tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            } catch (IllegalArgumentException e) {
                // a transformer that knows no such attributes reads nothing external anyway here
            }
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(record2Document(record)), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException("Cannot write MARCXML: " + e.getMessage(), e);
        }
    }

    private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        return dbf.newDocumentBuilder();
    }

    private static char indicator(String value) {
        return value == null || value.isEmpty() ? ' ' : value.charAt(0);
    }

    private static String localName(Node node) {
        String name = node.getLocalName();
        if (name == null) {
            name = node.getNodeName();
            int colon = name.indexOf(':');
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
        }
        return name;
    }

    private static Element firstChild(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(localName(node))) {
                return (Element) node;
            }
        }
        return null;
    }
}
