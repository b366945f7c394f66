package org.elbetor.opac.utils.converter;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import org.w3c.dom.Document;

/**
 * Convierte la descripción de un ítem a un formato de intercambio de metadatos (Dublin Core,
 * MARCXML, ESE, EDM...), as an XML document ready to be written out.
 */
public interface IArchivalRecordFormatConverter {

    /**
     * @param item the item with its MARC record; its archive and attachments are used where the
     *             format has a place for them
     * @return the description in this converter's format
     */
    Document convert(ItemDTO item);

}
