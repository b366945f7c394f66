/*
 * Deprecated editor for MARC field 540: a text field bound to subfield a and a two-value drop-down
 * bound to subfield c, each labelled from a resource key.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

@Deprecated
public class AutorRightsEditor extends AbstractLabelEditor {
	
	private static final long serialVersionUID = 1L;

	protected TextField condRepro;
	
	protected DropDownChoice permRepro;

	/**
	 * The drop-down offers exactly these two literal values, and the chosen one is what goes into
	 * subfield c.
	 */
	private List<String> choices = Arrays.asList("SI", "NO");	
	
	public AutorRightsEditor(String id, IModel model, String label,
			boolean required) {
		super(id, model, label, required);

		condRepro = new TextField("condReproTF", new MarcModel(model, "540", 'a'));
		condRepro.setLabel(new ResourceModel("AutorRightsEditor.condRepro"));
		
		add(new SimpleFormComponentLabel("condReproLabel",condRepro));
		add(condRepro);
	
		permRepro = new DropDownChoice("permReproDR", new MarcModel(model, "540", 'c'), choices);
		permRepro.setLabel(new ResourceModel("AutorRightsEditor.permRepro"));

		// The drop-down starts hidden, so it is neither rendered nor processed on submit unless
		// something later makes it visible.
		permRepro.setVisible(false);
		
		add(new SimpleFormComponentLabel("permReproLabel", permRepro));
		add(permRepro);
		
	}
	
	protected int getSize() {
		return 50;
	}

	protected int getMaxLength() {
		return 100;
	}


}
