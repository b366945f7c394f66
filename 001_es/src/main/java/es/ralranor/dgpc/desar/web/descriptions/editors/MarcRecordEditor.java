/*
 * Edits the MARC record of an ItemDTO as two lists, one of control fields and one of data fields,
 * each bound to the record through a PropertyModel on the default model. An add button under each
 * list appends a blank field to that list and re-renders the whole form through Ajax. copyValue
 * gathers the tags of the record's data fields and hands them to DESARCopyEditor to copy between
 * src and dst.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.descriptions.DESARCopyEditor;
import es.ralranor.dgpc.desar.web.descriptions.components.ControlFieldEditorPanel;
import es.ralranor.dgpc.desar.web.descriptions.components.DataFieldEditorPanel;
import es.ralranor.web.wicket.entity.components.list.AddButton;
import es.ralranor.web.wicket.entity.components.list.ListEditor;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.VariableField;

public class MarcRecordEditor extends AbstractEditor {

	public MarcRecordEditor(String id, IModel<ItemDTO> model, String label, boolean required) {
		super(id, model, required);
		// The ItemDTO becomes the default model, which the property paths in onInitialize and
		// copyValue read.
		setDefaultModel(model);				
	}
	
	@Override
	protected void onInitialize() {
		super.onInitialize();
	
		Form form = new Form("form");
		add(form);
				
		ListEditor<ControlField> controlFieldListEditor = newControlFieldListEditor(form);
		form.add(controlFieldListEditor);
		// The control field add button is built after its list editor because it holds that editor
		// to append to it.
		form.add(newAddControlFieldButton(form, controlFieldListEditor));
		
		final ListEditor dataFieldListEditor = newDataFieldListEditor(form);
		form.add(dataFieldListEditor);
		
		// Appends a data field with an empty tag, blank indicators and one subfield with a blank
		// code and empty data, so the new row has a subfield to fill in.
		form.add(new AddButton("addDataField",form) {
			
			protected void onSubmit(AjaxRequestTarget target, Form form) {
				newDataFieldModelObject();
				// Only when a request target is present is the form added for Ajax re-render; a
				// null target skips it.
				if (target!=null) {
					target.addComponent(form);
				}
			}
			
			private void newDataFieldModelObject() {
				MarcFactory marcFactory = MarcFactory.newInstance();
				DataField dataField = marcFactory.newDataField("",' ',' ');
				dataField.addSubfield(marcFactory.newSubfield(' ', ""));
												
				dataFieldListEditor.addItem(dataField);
			}			
			
			@Override
			public boolean isVisible() {				
				// Disabling the editor also hides the button, since it must be both visible and
				// enabled.
				return super.isVisible() && super.isEnabled();
			}
		});
	}
	
	@Override
	public void copyValue( Serializable src, Serializable dst ){
		// copy the edited data fields from 'src' to 'dst'
		ItemDTO itemDTO = (ItemDTO) getDefaultModelObject();
		// A set keeps each tag once; for example, two fields tagged 650 add a single entry.
		Set<String> tagsEdited = new HashSet<String>();
		for(VariableField variableField : itemDTO.getMarcRecord().getDataFields()) {
			tagsEdited.add(variableField.getTag());
		}
		DESARCopyEditor.copyDataFieldEditedInChildren(tagsEdited, src, dst );
	}
	
	private ListEditor<ControlField> newControlFieldListEditor(Form form) {
		// The path "marcRecord.controlFields" reads getMarcRecord().getControlFields() from the
		// ItemDTO each time the model is asked.
		IModel<List<? extends VariableField>> contorlFieldsModel = 
			new PropertyModel(this.getDefaultModel(),"marcRecord.controlFields");
		
		ListEditor<ControlField> listEditor = new ListEditor<ControlField>(
				"controlFieldsList",contorlFieldsModel) {

			@Override
			protected void onPopulateItem(Item<ControlField> item) {
				// Only a control field with empty data is editable. add returns the item itself,
				// so the whole row is disabled; for example, a field already holding data is shown
				// read-only.
				boolean isItemEnabled = item.getModel().getObject().getData().isEmpty();
								
				item.add(new ControlFieldEditorPanel("controlField",item.getModel()))
					.setEnabled(isItemEnabled);
			}
			
		};
		
		return listEditor;						
	}
		
	private AddButton newAddControlFieldButton(Form form, final ListEditor<ControlField> controlFieldListEditor) {
		return new AddButton("addControlField",form) {
			
			protected void onSubmit(AjaxRequestTarget target, Form form) {
				addControlField();
                if (target!=null) {
                	target.addComponent(form);
                }
			}
			
			private void addControlField() {
				MarcFactory marcFactory = MarcFactory.newInstance();		
				// A new control field has empty data, so onPopulateItem leaves its row enabled.
				controlFieldListEditor.addItem(marcFactory.newControlField("",""));				
			}
			
			@Override
			public boolean isVisible() {				
				return super.isVisible() && super.isEnabled();
			}
		};		
	}
	
	private ListEditor newDataFieldListEditor(Form form) {
		IModel<List<? extends VariableField>> dataFieldsModel = 
			new PropertyModel(this.getDefaultModel(),"marcRecord.dataFields");
		
		ListEditor<DataField> listEditor = new ListEditor<DataField>(
		"dataFieldsList",dataFieldsModel) {
		
			@Override
			protected void onPopulateItem(Item<DataField> item) {
				// Data fields get no enable check, so every data field row stays editable.
				item.add(new DataFieldEditorPanel("dataField",item.getModel()));				
			}
		};
		
		return listEditor;
	}
	
}
