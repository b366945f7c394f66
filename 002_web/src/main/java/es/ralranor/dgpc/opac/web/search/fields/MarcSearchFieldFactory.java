/*
 * Creates and caches one Spring-managed MarcSearchField bean for each MARC field id it is asked
 * for. createInstance looks up the id in a cache under a lock. On a miss, createComponentBuilder
 * registers a new bean definition in the bean factory, with the id as its only constructor
 * argument, and fetches the bean from it. setBeanFactory must have run before the first
 * createInstance, because creation both casts and uses the stored factory.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.utils.Assert;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.ConstructorArgumentValues;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.GenericBeanDefinition;

public class MarcSearchFieldFactory implements BeanFactoryAware {
    private BeanFactory beanFactory;
    /**
     * Keyed by the field's Wicket id. Every read and write happens inside the synchronized block
     * of createInstance.
     */
    private final Map< String, SearchComponentsFactory.ISearchComponentBuilder> componentBuilderHashMap = new ConcurrentHashMap<String, SearchComponentsFactory.ISearchComponentBuilder>();

    public SearchComponentsFactory.ISearchComponentBuilder createInstance(final String marcFieldWicketId) {
        SearchComponentsFactory.ISearchComponentBuilder componentBuilder;
        // Holding the lock over both the lookup and the put lets only one thread register and
        // create a bean for a given id. Later callers get the cached instance.
        synchronized (this) {
            componentBuilder = this.componentBuilderHashMap.get(marcFieldWicketId);
            if (componentBuilder == null) {
                componentBuilder = (SearchComponentsFactory.ISearchComponentBuilder) createComponentBuilder(marcFieldWicketId);
                componentBuilderHashMap.put(marcFieldWicketId, componentBuilder);
            }
        }
        return componentBuilder;
    }
    private Object createComponentBuilder(final String marcFieldWicketId) {
        // The factory must also be a BeanDefinitionRegistry, or this cast throws
        // ClassCastException.
        final BeanDefinitionRegistry registry = (BeanDefinitionRegistry) this.beanFactory;
        final GenericBeanDefinition beanDefinition = new GenericBeanDefinition();
        beanDefinition.setBeanClass(MarcSearchField.class);
        final ConstructorArgumentValues args = new ConstructorArgumentValues();
        args.addGenericArgumentValue(marcFieldWicketId);
        beanDefinition.setConstructorArgumentValues(args);
        // The bean name comes from the id, so id "title" is registered as "marcSearchField.title".
        final String beanName = "marcSearchField." + marcFieldWicketId;
        registry.registerBeanDefinition(beanName, beanDefinition);
        // Spring instantiates MarcSearchField here, passing the id through the generic constructor
        // argument set above.
        final Object bean = this.beanFactory.getBean(beanName);
        Assert.notNull(bean);
        return bean;
    }
    @Override
    public void setBeanFactory(final BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
}
