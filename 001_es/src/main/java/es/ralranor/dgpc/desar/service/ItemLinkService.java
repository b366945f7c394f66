/*
 * Resolves or unresolves the link data of an ItemDTO in place.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

public interface ItemLinkService {

    public void resolve(ItemDTO item);

    public void unresolve(ItemDTO item);

}
