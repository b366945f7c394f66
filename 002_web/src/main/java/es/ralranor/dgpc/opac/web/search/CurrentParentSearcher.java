package es.ralranor.dgpc.opac.web.search;

import org.apache.wicket.MarkupContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Clase que se encarga de encontrar un ancestro del componente padre que implemente una determinada interfaz
 */
public class CurrentParentSearcher {

	private static final Logger log = LoggerFactory.getLogger(CurrentParentSearcher.class);

	/**
	 * Busca iterativamente en las componentes de su jerarquia el componente que implemente la interfaz <code>classToSearch</code>
	 * @param that Partirá del propio <code>that</code> y seguirá por sus ancestros
	 * @param classToSearch clase o interfaz buscada
	 * @return el componente encontrado que implemente classToSearch
	 */
	@SuppressWarnings("unchecked")
	public <T> T search(MarkupContainer that, Class<T> classToSearch) {
		MarkupContainer current = that;
		while (current != null) {
			if (log.isDebugEnabled()) { log.debug("CurrentParentSearcher - search(MarkupContainer) - MarkupContainer current={}", current.getId()); }
		    
		    // isInstance also matches subclasses and implementors, so the nearest matching
		    // ancestor wins, starting with that itself.
		    if (classToSearch.isInstance(current))
		    {
		    	if (log.isDebugEnabled()) { log.debug("CurrentParentSearcher - search(MarkupContainer) - current={}", current); }
		    	// The cast is unchecked only for the compiler; isInstance has already confirmed
		    	// the type.
		    	return (T) current;
		    }

		    current = current.getParent();
		}
		
		// Also returned when that is null or no ancestor up to the root matches, so callers must
		// handle null.
		return null;
	}

}
