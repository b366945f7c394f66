/*
 * Adds an image information panel whose data comes straight from the builder's settings map; the
 * rest of the builder contract is inherited from ArchiveInfoSearchComponent.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.elbetor.opac.web.widgets.ImageInfoPanel;

public class ImageInfoSearchComponent extends ArchiveInfoSearchComponent implements SearchComponentsFactory.ISearchComponentBuilder {

	@Override
	public void buildAndAdd(MarkupContainer parent, IModel<QueryDef> model, Map<String, String> settings, boolean visible) {
		// The raw cast only satisfies the panel's constructor; the model still holds the settings
		// map, whose keys child components resolve through CompoundPropertyModel.
		IModel<ImageInfoPanel.ImageInfo> searchConfigurationIModel = (IModel) new CompoundPropertyModel<Map<String, String>>(settings);
		final ImageInfoPanel archiveInfo = new ImageInfoPanel("imageInfo", searchConfigurationIModel);
		archiveInfo.setVisible(visible);
		parent.add(archiveInfo);
	}

}
