/*
 * Looks up property selectors and property operations as Spring beans by name from the application
 * context, adding these lookups to the parent locator.
 */
package es.ralranor.dgpc.desar.web;

import es.ralranor.utils.modifications.PropertyOperation;
import es.ralranor.utils.modifications.PropertySelector;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * @deprecated Con que utilizar la clase {@link es.ralranor.dgpc.opac.web.ServiceLocator ServiceLocator} es suficiente
 */
@Deprecated
public class ServiceLocator extends es.ralranor.dgpc.opac.web.ServiceLocator implements IServiceLocator, ApplicationContextAware {

    private ApplicationContext applicationContext;

    /**
     * Marked for autowiring and also reachable through ApplicationContextAware; either path stores
     * the context that the lookups need.
     */
    @Autowired
    public void setApplicationContext (ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    @Override
    public <T> PropertyOperation<T> getPropertyOperation( String function ) {
        // getBean with a type throws if no bean has this name or the bean is not a
        // PropertyOperation. The generic parameter is not checked.
        return applicationContext.getBean( function, PropertyOperation.class );
    }

    @Override
    public <T, P> PropertySelector<T, P> getPropertySelector( String selector ) {
        return applicationContext.getBean( selector, PropertySelector.class );
    } 
}
