package es.ralranor.dgpc.desar.web;

import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.utils.modifications.PropertyOperation;
import es.ralranor.utils.modifications.PropertySelector;

/**
 * @deprecated en favor de usar directamente {@link es.ralranor.dgpc.opac.web.ServiceLocator ServiceLocator} que ya gestiona esta clase
 */
@Deprecated
public interface IServiceLocator extends es.ralranor.dgpc.opac.web.IServiceLocator{

    /**
     * Overridden only to redeclare the same contract.
     */
    @Override
    SearchService getSearchService();
        	
    <T, P> PropertySelector<T, P> getPropertySelector( String selector );
    
    <T> PropertyOperation<T> getPropertyOperation( String function );
}
