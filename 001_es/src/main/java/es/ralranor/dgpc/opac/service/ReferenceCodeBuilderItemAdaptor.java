/*
 * Single method mapping an item DTO to its reference code string.
 */
package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;

public interface ReferenceCodeBuilderItemAdaptor {
    String getReferenceCode(ItemOpacDTO item);
}
