/*
 * Collects registered RelatedComponent builders and, given an entity, returns one component per
 * builder, in registration order.
 */
package es.ralranor.dgpc.opac.web.extended.components;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;

public class RelatedComponentCheckerRegistryImpl implements RelatedComponentChecker, RelatedComponentCheckerRegistry {
	private List<RelatedComponent> relatedComponents = new ArrayList<RelatedComponent>();
	
	@Override
	public List<Component> getComponents(Object idEntity) {
		List<Component> componentList = new ArrayList<Component>();
		
		if (relatedComponents != null) {
			for (RelatedComponent relatedComponent : relatedComponents) {
				// Every builder receives the same entity, so a builder registered twice yields two
				// components.
				componentList.add(relatedComponent.getComponent(idEntity));
			}
		}
		return componentList;
	}
	
	/**
	 * Appends without checks, so registration order sets output order and duplicates are kept.
	 */
	public void setRelatedComponent(RelatedComponent relatedComponent) {
		this.relatedComponents.add(relatedComponent);
	}

}
