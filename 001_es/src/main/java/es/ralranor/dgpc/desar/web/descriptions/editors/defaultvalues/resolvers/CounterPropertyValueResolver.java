/*
 * Handles properties written as counter(key). As a finder it returns itself only for that form. As
 * a resolver it extracts the key and returns the next value from the injected CounterService as a
 * boxed long. Each resolution asks the service for a new value.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

import es.ralranor.dgpc.desar.service.CounterService;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver.IPropertyValueResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver.IPropertyValueResolverFinder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CounterPropertyValueResolver implements IPropertyValueResolver,  IPropertyValueResolverFinder {

	private static final String COUNTER_WORD = "counter";

	private static final Logger log = LoggerFactory.getLogger(CounterPropertyValueResolver.class);
	
	private CounterService counterService;

	@Override
	public IPropertyValueResolver getResolverForProperty(String property) {
		if (isACounter(property)) 
			return this;
		return null;
	}

	private boolean isACounter(String property) {
		// Both ends are checked, so 'counter(a' and 'xcounter(a)' are rejected. A null property
		// throws NullPointerException.
		return (property.startsWith(COUNTER_WORD.concat("(")) && property.endsWith(")"));
	}

	
	@Override
	public Object getPropertyValue(String property) {
		return resolveCounter(property);
	}

	private Object resolveCounter(String property) {
		if (log.isDebugEnabled()) {
			log.debug("Resolving counter {}", property);
		}
		// the counter key is the text between "counter(" and the closing parenthesis
		int indexCounter = property.indexOf(COUNTER_WORD);
		// Skips 'counter' plus the opening parenthesis and drops the final ')'. For
		// 'counter(seq)', begin is 0+7+1=8 and end is 11, giving the key 'seq'. The input must
		// already pass isACounter, otherwise substring may throw.
		int beginIndexCounterName = indexCounter + COUNTER_WORD.length() + 1;
		int endIndexCounterName = property.length() - 1;
		String counterKey = property.substring(beginIndexCounterName, endIndexCounterName);
		return this.getCounterNextValue(counterKey);
	}
	
	
	private Object getCounterNextValue(String counterKey) {
		long nextValue = counterService.getNextValue(counterKey);
		if (log.isDebugEnabled()) {
			log.debug("getCounterNextValue {}={}", counterKey, nextValue);
		}
		return nextValue;
	}

	/**
	 * Counter service to obtain the next counter value
	 * 
	 * @param counterService
	 */
	public void setCounterService(CounterService counterService) {
		this.counterService = counterService;
	}

}
