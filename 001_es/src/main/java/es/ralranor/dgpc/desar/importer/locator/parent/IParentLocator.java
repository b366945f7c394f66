/*
 * Contract for finding an entry's parent identifier from its ordered hierarchy-level values.
 */
package es.ralranor.dgpc.desar.importer.locator.parent;

public interface IParentLocator {

    public String locateParent(String[] nombreListaLineaEntrada) ;
}
