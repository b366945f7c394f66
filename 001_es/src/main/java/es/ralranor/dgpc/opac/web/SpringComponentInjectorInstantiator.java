/*
 * Factory contract for creating the SpringComponentInjector bound to a given web application.
 */
package es.ralranor.dgpc.opac.web;

import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;

public interface SpringComponentInjectorInstantiator {
	SpringComponentInjector instantiate(WebApplication webapp);
}
