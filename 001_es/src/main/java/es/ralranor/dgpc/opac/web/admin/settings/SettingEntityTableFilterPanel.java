/*
 * Filter panel for the settings table that adds one text field, filtering by name, to the form the
 * generic filter panel builds. The field reads and writes the NAME search term of the QueryDef
 * held in the form model.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.dgpc.opac.type.SettingSearchTermType;
import es.ralranor.dgpc.opac.type.SettingSortTermType;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.filter.entity.EntityTableFilterPanel;
import org.elbetor.commons.web.filter.model.QueryDefSearchTermModel;

public class SettingEntityTableFilterPanel extends EntityTableFilterPanel {

	public SettingEntityTableFilterPanel(final String id, final IModel<QueryDef<SettingSearchTermType, SettingSortTermType>> model) {
		super(id, model);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void buildTitleFilterAndAddFilterFields(final Form form)
	{
		buildNameFilterAndAddToFilterForm(form);
	}

	private void buildNameFilterAndAddToFilterForm(final Form form)
	{
		// The model binds the typed text to the NAME term of the form's QueryDef, not to a
		// separate property.
		final IModel<String> nameModel = new QueryDefSearchTermModel(form.getModel(), SettingSearchTermType.NAME);
		final FormComponent<String> field = new TextField<String>("name", nameModel);
		field.setLabel(new ResourceModel("settings.refine.name.label"));
		form.add(field);
		// The label shows the text of the field's label resource set above.
		form.add(new SimpleFormComponentLabel("nameLabel", field));
	}
}
