package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * UC64. C48 Nodo objeto que contiene un nodo relación.
 * 
 *            Especifica un hecho o objeto (analógico o electrónico) relacionado
 *            con esta documentación. Tiene dos subcampos: 
 *            $t 1.012 Título: subcampo repetible en el que se indica el título de la entidad 
 *            relacionada y/o la descripción breve o nosmenclatura normalizada del objeto relacionado. 
 *            $g 1.013 Relación: (formato general) $g Texto libre en formato general. Se empleará para 
 *            indicar el tipo de relación que existe con estedocumento, es decir, si el objeto es el 
 *            contenedor, el contenido, un antecedente, un consecedente...
 * 
 */
public class HostItemEditor extends AbstractLabelEditor {
	private static final long serialVersionUID = 1L;

	/**
	 * The title and the relation list both work on tag 773: the title on subfield t, the list on
	 * subfield g.
	 */
	public HostItemEditor(String id, IModel<DescriptionDTO> model, String label, boolean required) {
		super(id, model, label, required);
		TextField<String> titleTF = new TextField("titleTF", new MarcModel(model,"773",'t'));
		titleTF.setLabel(new ResourceModel("HostItemEditor.title"));
		// setLabel must come first, because SimpleFormComponentLabel needs the field's label when
		// it is built.
		add(new SimpleFormComponentLabel("titleLabel",titleTF));
		add(titleTF);
		add(new HostItemRelationsList("relations",model));
	}
}
