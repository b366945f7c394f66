/*
 * Panel that edits one MARC data field, selected by tag from the marcRecord of an item model, by
 * wrapping it in a DataFieldEditorPanel.
 */
package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.descriptions.components.DataFieldEditorPanel;
import es.ralranor.dgpc.desar.web.model.SingleMarcDataFieldModel;

import org.apache.wicket.markup.html.form.IFormModelUpdateListener;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.marc4j.marc.DataField;
import org.elbetor.web.widgets.interfaces.IDESARComponent;

public class GenericSubfieldList extends Panel implements IDESARComponent,
		IFormModelUpdateListener {
	private IModel<DataField> dataFieldModel;
	private String tag;

	public GenericSubfieldList(String id, IModel<ItemDTO> model) {
		super(id, model);

	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		// The data field model is built here rather than in the constructor because it reads tag,
		// so setTag must be called before the component is initialized.
		dataFieldModel = new SingleMarcDataFieldModel(new PropertyModel(
				getDefaultModel(), "marcRecord"), tag);
		add(new DataFieldEditorPanel("dataFieldEditor", dataFieldModel));
	}

	@Override
	public void updateModel() {
		// Writes the current data field back through the model when the enclosing form updates its
		// models.
		dataFieldModel.setObject(dataFieldModel.getObject());
	}

	/**
	 * @return the tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}
}
