package es.ralranor.dgpc.opac.web.extended.components;

import org.apache.wicket.Component;

/**
 * This interface defines the method that must implement whoever wants to create a component 
 * associated with an entity.
 */
public interface RelatedComponent<T> {
	/**
	 * Builds and returns a Component for the given entity.
	 * @param entity
	 * @return Component
	 */
	public Component getComponent(T entity);
}
