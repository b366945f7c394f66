/*
 * Decides, for a call to a named SearchEngine method, whether the injected BT modify action
 * applies to the argument at a given position. It looks among SearchEngine's public methods for
 * the first one with that name. It returns the action only if that method's generic parameter at
 * the position prints as List<SearchTerm> and the method is not on the excluded list. In every
 * other case it returns null; the type parameter is never read.
 */
package es.ralranor.dgpc.opac.sengine.filter.selector;

import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.elbetor.commons.recordfilter.selector.IMethodArgumentSelector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchBTTermArgumentSelector implements
		IMethodArgumentSelector<List<SearchTerm>> {

    /**
     * This is compared with Type.toString of the parameter, so only an exact List<SearchTerm>
     * parameterized type matches. A raw List, a wildcard or another List subtype does not.
     */
    private static final String SEARCH_TERM_TYPE_STR = "java.util.List<"
	    + SearchTerm.class.getName() + ">";

    private static final Logger log = LoggerFactory
	    .getLogger(SearchBTTermArgumentSelector.class);

    private IModifyAction<List<SearchTerm>> modifierArgumentExecutor;
    
    /**
     * Methods that never get the BT action, even when their parameter type matches.
     */
    private static final List<String> methodsNotAllowed = Arrays.asList(
	"facetSearch");

    public IModifyAction<List<SearchTerm>> select(Class<?> type, String method,
		Object argument, int position) {
		
		Method[] methodsInSearchEngine = SearchEngine.class.getMethods();
		// getMethods returns methods in no fixed order. Because of the break below, only the first
		// overload with the given name is examined.
		for (Method currentMethod : methodsInSearchEngine) {
			if (log.isDebugEnabled())
				log.debug("select(Class<?>, String, Object, int) - CurrentMethod <> method parameter: {} <> {}",
					currentMethod.getName(), method);
			if (currentMethod.getName().equals(method)) {
				Type[] genericParameterTypes = currentMethod.getGenericParameterTypes();
				if (log.isDebugEnabled())
					log.debug("select(Class<?>, String, Object, int) - Type[] genericParameterTypes="
					+ genericParameterTypes);
				if (genericParameterTypes.length > 0) {
					// position must be a valid index into this method's parameters, or the array
					// access throws.
					Type parameterType = genericParameterTypes[position];
					if (log.isDebugEnabled())
					    log.debug("select(Class<?>, String, Object, int) - Type parameterType="
						+ parameterType);
					if (parameterType.toString().equals(
							SearchBTTermArgumentSelector.SEARCH_TERM_TYPE_STR)) {
						if (methodsNotAllowed.contains(method)) {
							break;
						}
						if (log.isDebugEnabled()) {
							log.debug("select(Class<?>, String, Object, int) - Executor recovered from selector: {}",
							this.modifierArgumentExecutor);
							log.debug(" ** Nombre de la clase del argumento: " + argument.getClass().getName());
						}
						return this.modifierArgumentExecutor;
					}
				}
				// The method stops at the first name match whether or not it qualified, so later
				// overloads are never tried and null is returned.
				break;
			}
		}

		return null;

    }

    public void setModifierArgumentExecutor(
	    IModifyAction<List<SearchTerm>> modifierArgumentExecutor) {
	this.modifierArgumentExecutor = modifierArgumentExecutor;
    }

}
