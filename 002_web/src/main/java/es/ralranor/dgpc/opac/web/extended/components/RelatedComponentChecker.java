/*
 * Contract for building a list of components from a single payload.
 */
package es.ralranor.dgpc.opac.web.extended.components;

import java.util.List;

import org.apache.wicket.Component;

public interface RelatedComponentChecker<T> {

	public List<Component> getComponents( T payload );
}
