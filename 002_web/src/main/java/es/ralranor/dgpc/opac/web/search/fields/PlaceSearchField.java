/*
 * Adds a place browse field and its label to a search form container. It builds the hierarchical
 * variant when hierarchical authority places are enabled and the plain one otherwise, and
 * getFormComponent finds it by the "place" id. opacSettings is set only by Spring autowiring, so
 * an instance not managed by Spring fails in buildAndAdd.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.springframework.beans.factory.annotation.Autowired;

public final class PlaceSearchField implements SearchComponentsFactory.ISearchComponentBuilder {
    @Autowired
    private OPACSettings opacSettings;
    public void buildAndAdd(final MarkupContainer parent, final IModel<QueryDef> queryDefModel, final Map<String,
            String> settings, final boolean visible) {
        AbstractBrowseField placeField;
        // The setting is read on each call, so a change to it affects forms built after the
        // change.
        if(opacSettings.isAuthoritiesHierarchicalPlacesEnabled()){
            placeField = FieldBuilder.get().buildHierarchicalPlaceField("place", true);
        } else {
            placeField = FieldBuilder.get().buildPlaceField("place", true);
        }
        // Both variants are AbstractBrowseField, so the label and the lookup below work the same
        // way whichever was built.
        placeField.getTargetField().setLabel(new ResourceModel("place"));
        parent.add(new SimpleFormComponentLabel("placeLabel",placeField.getTargetField()).setVisible(visible));
        parent.add(placeField.setVisible(visible));
    }
    public FormComponent getFormComponent(final MarkupContainer parent) {
        // This depends on buildAndAdd having added a "place" child to this same parent.
        final AbstractBrowseField placeField = (AbstractBrowseField) parent.get("place");
        return placeField.getTargetField();
    }
    @Override
    public boolean useThisFieldInFormValidation() {
        return true;
    }
}
