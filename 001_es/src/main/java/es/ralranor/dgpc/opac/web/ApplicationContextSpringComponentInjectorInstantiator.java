package es.ralranor.dgpc.opac.web;

import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Injects the components of the application from the Spring context that declares this bean, instead of the
 * root context of the servlet context: an application whose filter has a context of its own (a child of the
 * root) then gets that context's beans first.
 */
public class ApplicationContextSpringComponentInjectorInstantiator implements SpringComponentInjectorInstantiator,
		ApplicationContextAware {

	private ApplicationContext applicationContext;

	@Override
	public SpringComponentInjector instantiate(WebApplication webapp) {
		// The third argument wraps injected beans in serializable proxies, so pages holding them
		// can be serialized without the beans themselves.
		return new SpringComponentInjector(webapp, applicationContext, true);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// Spring sets this after creating the bean; instantiate uses whatever context is stored
		// when it is called.
		this.applicationContext = applicationContext;
	}
}
