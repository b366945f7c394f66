/*
 * Declares accessors for the search service, the item service and the ISAD item factory, all
 * deprecated along with the interface itself.
 */
package es.ralranor.dgpc.opac.web;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.SearchService;

import org.elbetor.opac.utils.converter.isad.ISADItemFactory;

@Deprecated
public interface IOPACServiceLocator {

	@Deprecated
	public SearchService getSearchService();

	@Deprecated
	public ItemService getItemService();
	
	@Deprecated
	public ISADItemFactory getISADItemFactory();

}
