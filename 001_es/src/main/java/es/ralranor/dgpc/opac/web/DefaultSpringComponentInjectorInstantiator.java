/*
 * Default factory that creates a SpringComponentInjector for the given Wicket web application.
 */
package es.ralranor.dgpc.opac.web;

import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;

final class DefaultSpringComponentInjectorInstantiator implements SpringComponentInjectorInstantiator {
	@Override
	public SpringComponentInjector instantiate(WebApplication webapp) {
		return new SpringComponentInjector(webapp);
	}
}
