package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.SingleSubfieldList;
import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Nodo objeto, primer nivel, que contiene un nodo relación. 
 * Especifica un hecho o objeto (analógico o electrónico) relacionado con esta documentación.
 * Tiene dos subcampos: 
 * 1.012 $t Título: subcampo repetible en 
 * el que se indica el título de la entidad relacionada y/o la descripción 	breve o nomenclatura 
 * normalizada del objeto relacionado. 
 * 1.013 $g Relación: (formato general) $g Texto libre  en formato general. Se empleará para indicar 
 * el tipo de relación que existe con este documento, es decir, si el objeto es el contenedor, el contenido,
 * un antecedente, un consecedente...
 *
 */
class HostItemRelationsList extends SingleSubfieldList {
	private static final long serialVersionUID = 1L;
	/**
	 * This field backs the "relation" property expression handed to MarcPropertyModel below, so
	 * renaming it breaks that binding.
	 */
	private String relation;
	private TextField<String> txtRelation;
	
	/**
	 * The list is tied to tag 773, subfield g.
	 */
	public HostItemRelationsList(String id, IModel<DescriptionDTO> model) {
		super(id,model,"773",'g');
	}
		
	@Override
	protected void addFieldsEditorComponents(Form formAdd) {
		txtRelation = new TextField("relation",new MarcPropertyModel(this,"relation",'n'));
		// A relation cannot be added with empty text, because the add form fails validation.
		txtRelation.setRequired(true);
		txtRelation.setLabel(new ResourceModel("HostItemEditor.relation"));
		formAdd.add(new SimpleFormComponentLabel("relationLabel",txtRelation));
		formAdd.add(txtRelation);
		
	}
	
	@Override
	protected Component getAssociatedSubfieldFormComponent() {
		// This is null until addFieldsEditorComponents has run.
		return txtRelation;
	}	
}
