/*
 * Decides, for a call to a named SearchEngine method, whether the injected modify action applies
 * to the argument at a given position. It finds the first public SearchEngine method with that
 * name, and returns the action only when that method's generic parameter at the position prints
 * exactly as List<SearchTerm>. Otherwise it returns null, and the type argument is not used.
 */
package es.ralranor.dgpc.opac.sengine.filter.selector;

import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.elbetor.commons.recordfilter.selector.IMethodArgumentSelector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchTermArgumentSelector implements
		IMethodArgumentSelector<List<SearchTerm>> {

    private static final String SEARCH_TERM_TYPE_STR = "java.util.List<"
	    + SearchTerm.class.getName() + ">";

    private static final Logger log = LoggerFactory
	    .getLogger(SearchTermArgumentSelector.class);

    private IModifyAction<List<SearchTerm>> modifierArgumentExecutor;

    public IModifyAction<List<SearchTerm>> select(Class<?> type, String method,
	    Object argument, int position) {
	
	Method[] methodsInSearchEngine = SearchEngine.class.getMethods();
	for (Method currentMethod : methodsInSearchEngine) {
		if (log.isDebugEnabled())
			log.debug("select(Class<?>, String, Object, int) - CurrentMethod <> method parameter: {} <> {}",
				currentMethod.getName(), method);
		// For a method declared with parameters (List<SearchTerm>, int), position 0 returns the
		// action and position 1 returns null.
		if (currentMethod.getName().equals(method)) {
			Type[] genericParameterTypes = currentMethod
				.getGenericParameterTypes();
			if (log.isDebugEnabled())
				log.debug("select(Class<?>, String, Object, int) - Type[] genericParameterTypes="
					+ genericParameterTypes);
			if (genericParameterTypes.length > 0) {
				// An out-of-range position throws here instead of returning null.
				Type parameterType = genericParameterTypes[position];
				if (log.isDebugEnabled())
					log.debug("select(Class<?>, String, Object, int) - Type parameterType="
						+ parameterType);
				if (parameterType.toString().equals(
						SearchTermArgumentSelector.SEARCH_TERM_TYPE_STR)) {
					if (log.isDebugEnabled()) {
						log.debug("select(Class<?>, String, Object, int) - Executor recovered from selector: {}",
								this.modifierArgumentExecutor);
					}
					return this.modifierArgumentExecutor;
				}
			}
			// Only the first method with a matching name is checked, because getMethods order is
			// unspecified and the loop ends here either way.
			break;
		}
	}

	// A null return means no modify action is registered for this argument.
	return null;

    }

    public void setModifierArgumentExecutor(
	    IModifyAction<List<SearchTerm>> modifierArgumentExecutor) {
	this.modifierArgumentExecutor = modifierArgumentExecutor;
    }

}
