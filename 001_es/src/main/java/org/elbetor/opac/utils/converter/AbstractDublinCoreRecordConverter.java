package org.elbetor.opac.utils.converter;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base de los convertidores cuyo formato lleva los elementos Dublin Core: the DC elements are
 * taken from the ISAD(G) view of the record.
 * <ul>
 * <li>dc:identifier: reference code; dc:title; dc:date: each date; dc:type: description level</li>
 * <li>dc:creator: creators (persons, institutions, meetings, without authority)</li>
 * <li>dc:subject: persons, subjects, institutions and meetings as access points; dc:coverage:
 * places</li>
 * <li>dc:description: scope and content; dc:format: extent and medium; dc:language</li>
 * <li>dc:rights: conditions of reproduction and the licence URL; dc:relation: related units;
 * dc:source: the holding archive</li>
 * </ul>
 */
public abstract class AbstractDublinCoreRecordConverter implements IArchivalRecordFormatConverter {

    public static final String DC_NS = "http://purl.org/dc/elements/1.1/";

    public static final String RDF_NS = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

    private final ISADItemFactory isadItemFactory;

    private final ResourcesStore resourcesStore;

    protected AbstractDublinCoreRecordConverter(ISADItemFactory isadItemFactory, ResourcesStore resourcesStore) {
        this.isadItemFactory = isadItemFactory;
        this.resourcesStore = resourcesStore;
    }

    @Override
    public Document convert(ItemDTO item) {
        // A null item is refused. An item whose MARC record is null still converts: the factory
        // then gives an ISAD item with no values, so only elements taken from the item itself,
        // such as the archive, can appear.
        if (item == null) {
            throw new IllegalArgumentException("item is required");
        }
        ISADItem isad = isadItemFactory.build(item.getMarcRecord());
        Document document = newDocument();
        convert(document, item, isad);
        return document;
    }

    /**
     * Fills the empty document with the item in this format.
     */
    protected abstract void convert(Document document, ItemDTO item, ISADItem isad);

    /**
     * Appends the Dublin Core elements of the item to the parent, in the order of the DC element
     * set.
     */
    protected void appendDublinCore(Element parent, ItemDTO item, ISADItem isad) {
        appendDc(parent, "title", isad.getTitle());
        // This is a copy, because addAll on the list returned by the ISAD item would change the
        // item itself.
        List<String> creators = new ArrayList<String>(isad.getCreatorPersons());
        creators.addAll(isad.getCreatorInstitutions());
        creators.addAll(isad.getCreatorMeetings());
        // The factory stores creators without authority as one text, with one line per 720 $a.
        // Splitting it gives one dc:creator per name again, e.g. "A\nB" gives two.
        if (isad.getPersonalCorporate() != null) {
            creators.addAll(lines(isad.getPersonalCorporate()));
        }
        appendDc(parent, "creator", creators);
        appendDc(parent, "subject", isad.getAnthroponyms());
        appendDc(parent, "subject", isad.getDescriptors());
        appendDc(parent, "subject", isad.getInstitutions());
        appendDc(parent, "subject", isad.getMeetings());
        appendDc(parent, "description", isad.getScopeContent());
        appendDc(parent, "date", isad.getDates());
        appendDc(parent, "type", isad.getDescriptionLevel());
        appendDc(parent, "format", isad.getExtentMedium());
        appendDc(parent, "identifier", isad.getReferenceCode());
        appendDc(parent, "source", archiveName(item));
        appendDc(parent, "language", isad.getLanguage());
        appendDc(parent, "relation", isad.getRelatedUnitsDescription());
        appendDc(parent, "coverage", isad.getToponyms());
        // The reproduction text comes first, then the licence URL, each as its own dc:rights.
        appendDc(parent, "rights", isad.getGoverningConditionsReproduction());
        appendDc(parent, "rights", isad.getGoverningConditionsReproductionUrl());
    }

    protected void appendDc(Element parent, String name, List<String> values) {
        // ISADItem never holds a null list, so no null check is needed here.
        for (String value : values) {
            appendDc(parent, name, value);
        }
    }

    protected void appendDc(Element parent, String name, String value) {
        appendElement(parent, DC_NS, "dc:" + name, value);
    }

    /**
     * Appends a text element; nothing for a null or blank value.
     */
    protected Element appendElement(Element parent, String namespace, String qualifiedName, String value) {
        // Blank values are skipped and the kept text is trimmed; callers get null back when
        // nothing was added.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        Element element = parent.getOwnerDocument().createElementNS(namespace, qualifiedName);
        element.setTextContent(value.trim());
        parent.appendChild(element);
        return element;
    }

    /**
     * Appends an element pointing to a resource (rdf:resource); nothing for a null value.
     */
    protected Element appendResource(Element parent, String namespace, String qualifiedName, String resource) {
        if (resource == null || resource.trim().isEmpty()) {
            return null;
        }
        Element element = parent.getOwnerDocument().createElementNS(namespace, qualifiedName);
        // The target goes in an rdf:resource attribute rather than as element text.
        element.setAttributeNS(RDF_NS, "rdf:resource", resource.trim());
        parent.appendChild(element);
        return element;
    }

    protected Element createRoot(Document document, String namespace, String qualifiedName, String... prefixesAndNamespaces) {
        Element root = document.createElementNS(namespace, qualifiedName);
        // Arguments come in prefix and namespace pairs, and a trailing unpaired prefix is ignored.
        // Each pair becomes an xmlns declaration on the root, so the prefixed elements added below
        // are written with declared prefixes.
        for (int i = 0; i + 1 < prefixesAndNamespaces.length; i += 2) {
            root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + prefixesAndNamespaces[i],
                    prefixesAndNamespaces[i + 1]);
        }
        document.appendChild(root);
        return root;
    }

    protected String archiveName(ItemDTO item) {
        ArchiveDTO archive = item.getArchive();
        // Returns null when the item has no archive, which leaves out every element built from it.
        return archive == null ? null : archive.getArchive();
    }

    /**
     * Where the web serves each attachment of the item, in the item's order.
     */
    protected List<String> attachmentUrls(ItemDTO item) {
        List<String> urls = new ArrayList<String>();
        if (item.getAttachments() == null) {
            return urls;
        }
        for (AttachmentDTO attachment : item.getAttachments()) {
            // Null attachments, attachments without a source and sources the store gives no URI
            // for are dropped. So an index in the result need not match the attachment's index,
            // and the first URL kept is the one the Europeana formats treat as the main view.
            if (attachment != null && attachment.getSource() != null) {
                URI uri = resourcesStore.getResourceURI(attachment.getSource());
                if (uri != null) {
                    urls.add(uri.toString());
                }
            }
        }
        return urls;
    }

    private static List<String> lines(String text) {
        List<String> lines = new ArrayList<String>();
        // Blank lines are dropped and the others trimmed.
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private static Document newDocument() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            // The checked exception becomes an unchecked one, so convert keeps a plain signature.
            throw new IllegalStateException("No XML document builder available", e);
        }
    }

}
