/*
 * Builds the OAI-PMH oai_dc record for an item: the base class reads the ISAD(G) view and creates
 * the empty document, and this subclass only supplies the oai_dc:dc root under which the shared
 * Dublin Core elements are appended.
 */
package org.elbetor.opac.utils.converter;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Descripción en Dublin Core simple, as the OAI-PMH oai_dc record (oai_dc:dc holding the dc
 * elements).
 */
@Component("recordConverterToDc")
public class RecordConverterToDc extends AbstractDublinCoreRecordConverter {

    public static final String OAI_DC_NS = "http://www.openarchives.org/OAI/2.0/oai_dc/";

    @Autowired
    public RecordConverterToDc(ISADItemFactory isadItemFactory, ResourcesStore resourcesStore) {
        super(isadItemFactory, resourcesStore);
    }

    @Override
    protected void convert(Document document, ItemDTO item, ISADItem isad) {
        // Prefixes and namespaces go in pairs that createRoot reads two at a time, so an unpaired
        // last entry would be skipped.
        Element root = createRoot(document, OAI_DC_NS, "oai_dc:dc", "oai_dc", OAI_DC_NS, "dc", DC_NS);
        appendDublinCore(root, item, isad);
    }

}
