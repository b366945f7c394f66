/*
 * Finds a resolver by exact lookup of the property name in an injected map and returns null when
 * the name has no entry. The map must be set through setPropertyValueResolvers before the first
 * lookup.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver.IPropertyValueResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver.IPropertyValueResolverFinder;

import java.util.Map;

public class PropertyNamePropertyValueResolverFinder implements IPropertyValueResolverFinder {
	
	private Map<String, IPropertyValueResolver> propertyValuesResolvers;
	
	@Override
	public IPropertyValueResolver getResolverForProperty(String property) {
		return propertyValuesResolvers.get(property);
	}

    public void setPropertyValueResolvers(Map<String, IPropertyValueResolver> propertyValuesResolvers) {
        this.propertyValuesResolvers = propertyValuesResolvers;
    }

}
