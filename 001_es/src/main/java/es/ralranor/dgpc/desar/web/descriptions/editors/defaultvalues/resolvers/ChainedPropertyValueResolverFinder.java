/*
 * Finds a resolver by asking each injected finder in list order and returning the first non-null
 * answer. A null result means no finder accepted the property, which is also the result when the
 * list is empty.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver.IPropertyValueResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver.IPropertyValueResolverFinder;

import java.util.List;

public class ChainedPropertyValueResolverFinder implements IPropertyValueResolverFinder {
	
	private List<IPropertyValueResolverFinder> propertyValueResolverFinders;

	@Override
	public IPropertyValueResolver getResolverForProperty(String property) {
		for (IPropertyValueResolverFinder propertyValueResolverFinder: propertyValueResolverFinders) {
			IPropertyValueResolver propertyValueResolver = propertyValueResolverFinder.getResolverForProperty(property);
			if (propertyValueResolver != null) {
				return propertyValueResolver;
			}
		}
		return null;
	}

    /**
     * Must be called before getResolverForProperty, which iterates this list directly. The list
     * order decides which finder wins when several accept the same property.
     */
    public void setPropertyValueResolverFinders(List<IPropertyValueResolverFinder> propertyValueResolverFinders) {
        this.propertyValueResolverFinders = propertyValueResolverFinders;
    }

}
