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
 * Descripción en ESE (Europeana Semantic Elements): a europeana:record with the Dublin Core
 * elements and the europeana ones: provider and data provider (the holding archive), type (IMAGE
 * when the item has attachments, else TEXT), rights (the licence URL), and isShownBy and object
 * (the first attachment) when the item has attachments.
 */
@Component("recordConverterToEse")
public class RecordConverterToEse extends AbstractDublinCoreRecordConverter {

    public static final String ESE_NS = "http://www.europeana.eu/schemas/ese/";

    public static final String DCTERMS_NS = "http://purl.org/dc/terms/";

    @Autowired
    public RecordConverterToEse(ISADItemFactory isadItemFactory, ResourcesStore resourcesStore) {
        super(isadItemFactory, resourcesStore);
    }

    @Override
    protected void convert(Document document, ItemDTO item, ISADItem isad) {
        Element root = createRoot(document, ESE_NS, "europeana:record", "europeana", ESE_NS, "dc", DC_NS,
                "dcterms", DCTERMS_NS);
        // The Dublin Core elements are written before the europeana ones.
        appendDublinCore(root, item, isad);

        List<String> attachmentUrls = attachmentUrls(item);
        // The archive name fills both europeana:provider and europeana:dataProvider.
        String archive = archiveName(item);
        appendElement(root, ESE_NS, "europeana:provider", archive);
        // This is IMAGE as soon as one attachment resolved to a URL, else TEXT.
        appendElement(root, ESE_NS, "europeana:type", attachmentUrls.isEmpty() ? "TEXT" : "IMAGE");
        appendElement(root, ESE_NS, "europeana:rights", isad.getGoverningConditionsReproductionUrl());
        appendElement(root, ESE_NS, "europeana:dataProvider", archive);
        // Both isShownBy and object point at the first URL; further attachments are not written in
        // this format.
        if (!attachmentUrls.isEmpty()) {
            appendElement(root, ESE_NS, "europeana:isShownBy", attachmentUrls.get(0));
            appendElement(root, ESE_NS, "europeana:object", attachmentUrls.get(0));
        }
    }

}
