package es.ralranor.dgpc.desar.web;

import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.web.IOPACServiceLocator;
import es.ralranor.utils.modifications.PropertyOperation;
import es.ralranor.utils.modifications.PropertySelector;

/**
 * DESAR Wicket application interface with a way for getting references to DESAR services.
 */
@Deprecated
public interface IDESARServiceLocator extends IOPACServiceLocator {

	/**
	 * Every member here is deprecated along with the interface, so new code should not start
	 * depending on this locator.
	 */
	@Deprecated
	public SearchService getSearchService();

    @Deprecated
	public <T, P > PropertySelector<T, P> getPropertySelector(String selectorName);

	@Deprecated
	public <T > PropertyOperation<T> getPropertyOperation(String operationName);
	
}
