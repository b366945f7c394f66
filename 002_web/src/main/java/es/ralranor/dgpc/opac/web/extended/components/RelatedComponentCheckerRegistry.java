/*
 * Contract for adding RelatedComponent builders to a registry.
 */
package es.ralranor.dgpc.opac.web.extended.components;

public interface RelatedComponentCheckerRegistry {
	/**
	 * Registers a related component.
	 */
	public void setRelatedComponent(RelatedComponent myRelatedComponent);
}
