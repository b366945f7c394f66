package org.elbetor.opac.utils.converter;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.xml.utils.MarcConverter;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;

/**
 * Descripción en MARCXML (MARC 21 slim): the item's own MARC record; an item without record gives
 * an empty one.
 */
@Component("recordConverterToMarcXml")
public class RecordConverterToMarcXml implements IArchivalRecordFormatConverter {

    @Override
    public Document convert(ItemDTO item) {
        // This follows the same null rule as the Dublin Core converters.
        if (item == null) {
            throw new IllegalArgumentException("item is required");
        }
        Record record = item.getMarcRecord();
        // An item without a record still yields a MARCXML document, holding an empty record,
        // instead of failing.
        if (record == null) {
            record = MarcFactory.newInstance().newRecord();
        }
        return MarcConverter.record2Document(record);
    }

}
