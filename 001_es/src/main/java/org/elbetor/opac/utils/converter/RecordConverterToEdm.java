/*
 * Renders an item as EDM RDF/XML by building three kinds of sibling nodes under rdf:RDF, in a
 * fixed order: the provided object with the shared Dublin Core elements, one web resource per
 * resolved attachment URL, then the aggregation that points back to them. The object and
 * aggregation identifiers are derived from the item's entity id, so they are fragment references
 * local to the same document.
 */
package org.elbetor.opac.utils.converter;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import java.util.List;

import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Descripción en EDM (Europeana Data Model), as RDF/XML: the item as edm:ProvidedCHO with its
 * Dublin Core elements and edm:type, one edm:WebResource per attachment, and the ore:Aggregation
 * that links them (aggregatedCHO, dataProvider and provider: the holding archive, isShownBy: the
 * first attachment, hasView: the others, rights: the licence URL).
 */
@Component("recordConverterToEdm")
public class RecordConverterToEdm extends AbstractDublinCoreRecordConverter {

    public static final String EDM_NS = "http://www.europeana.eu/schemas/edm/";

    public static final String ORE_NS = "http://www.openarchives.org/ore/terms/";

    public static final String DCTERMS_NS = "http://purl.org/dc/terms/";

    @Autowired
    public RecordConverterToEdm(ISADItemFactory isadItemFactory, ResourcesStore resourcesStore) {
        super(isadItemFactory, resourcesStore);
    }

    @Override
    protected void convert(Document document, ItemDTO item, ISADItem isad) {
        Element root = createRoot(document, RDF_NS, "rdf:RDF", "rdf", RDF_NS, "dc", DC_NS, "dcterms", DCTERMS_NS,
                "edm", EDM_NS, "ore", ORE_NS);
        // For an entity id of 42 this is "#item_42". The same string later becomes the
        // aggregation's edm:aggregatedCHO, and that shared value is what ties the two nodes
        // together.
        String choId = "#item_" + item.getIdEntity();
        List<String> attachmentUrls = attachmentUrls(item);

        Element cho = document.createElementNS(EDM_NS, "edm:ProvidedCHO");
        cho.setAttributeNS(RDF_NS, "rdf:about", choId);
        root.appendChild(cho);
        appendDublinCore(cho, item, isad);
        // IMAGE only when at least one attachment resolved to a URL. Attachments without a source
        // or without a URI do not count.
        appendElement(cho, EDM_NS, "edm:type", attachmentUrls.isEmpty() ? "TEXT" : "IMAGE");

        for (String url : attachmentUrls) {
            Element webResource = document.createElementNS(EDM_NS, "edm:WebResource");
            webResource.setAttributeNS(RDF_NS, "rdf:about", url);
            // Every web resource gets the same licence URL. A null URL leaves the resource with no
            // edm:rights.
            appendResource(webResource, EDM_NS, "edm:rights", isad.getGoverningConditionsReproductionUrl());
            root.appendChild(webResource);
        }

        Element aggregation = document.createElementNS(ORE_NS, "ore:Aggregation");
        aggregation.setAttributeNS(RDF_NS, "rdf:about", "#aggregation_" + item.getIdEntity());
        root.appendChild(aggregation);
        appendResource(aggregation, EDM_NS, "edm:aggregatedCHO", choId);
        appendElement(aggregation, EDM_NS, "edm:dataProvider", archiveName(item));
        for (int i = 0; i < attachmentUrls.size(); i++) {
            // With three URLs, the first becomes edm:isShownBy and the second and third become
            // edm:hasView. With no URLs, neither element appears.
            appendResource(aggregation, EDM_NS, i == 0 ? "edm:isShownBy" : "edm:hasView", attachmentUrls.get(i));
        }
        appendElement(aggregation, EDM_NS, "edm:provider", archiveName(item));
        appendResource(aggregation, EDM_NS, "edm:rights", isad.getGoverningConditionsReproductionUrl());
    }

}
