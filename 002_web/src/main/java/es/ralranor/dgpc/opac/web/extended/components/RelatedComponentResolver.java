/*
 * Returns the components the autowired RelatedComponentChecker builds for an item id, passing the
 * id through unchanged.
 */
package es.ralranor.dgpc.opac.web.extended.components;

import java.util.List;

import org.apache.wicket.markup.html.panel.Panel;
import org.springframework.beans.factory.annotation.Autowired;

public class RelatedComponentResolver {
	@Autowired
	private RelatedComponentChecker relatedComponentChecker;
	
	public List<Panel> getPanels(Integer idItem) {
		return relatedComponentChecker.getComponents(idItem);
	}
}
