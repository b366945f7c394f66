/*
 * Resolves or unresolves the hierarchy data of an ItemDTO in place.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

public interface ItemHierarchyService {

    public void resolve(ItemDTO item);

    public void unresolve(ItemDTO item);

}
