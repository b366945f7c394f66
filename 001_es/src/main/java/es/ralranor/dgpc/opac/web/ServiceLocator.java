/*
 * Deprecated service locator that returns three services set by Spring's @Autowired field
 * injection. The getters return the fields unchanged, so they are null if the instance was not
 * built by Spring.
 */
package es.ralranor.dgpc.opac.web;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.SearchService;

import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementación localizador de servicios
 */
@Deprecated
public class ServiceLocator implements IServiceLocator {
	
	@Autowired
    private SearchService searchService;
    @Autowired
    private ItemService itemService;
    @Autowired
    private ISADItemFactory isadItemFactory;
	
	@Override
	public SearchService getSearchService() {
		return searchService;
	}
	
	@Override
	public ItemService getItemService() {
		return itemService;
	}

	@Override
	public ISADItemFactory getISADItemFactory() {
		return isadItemFactory;
	}

}
