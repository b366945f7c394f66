/*
 * Panel with two text inputs, a date and a registration number, bound to subfields 's' and 'd' of
 * MARC field 594 through MarcModel, each with a localized label.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.AbstractTextComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.web.widgets.interfaces.IDESARComponent;

/**
 * Entradas sin control
 * 
 */
public class NewEntries extends Panel implements IDESARComponent {

	private static final long serialVersionUID = 1L;

	public NewEntries(String id, IModel model) {
		super(id);

		TextField dateTF = new TextField("date", new MarcModel(model, "594",
				's'));
		TextField registrationNumberTF = new TextField("registrationNumber",
				new MarcModel(model, "594", 'd'));

		createFields(dateTF, "date");
		createFields(registrationNumberTF, "registrationNumber");
	}

	/**
	 * For "date" the resource key is "NewEntryEditor.date" and the label id is "dateLabel".
	 * setLabel runs first, because SimpleFormComponentLabel renders the component's label.
	 */
	private void createFields(AbstractTextComponent component, String componentName) {
		component.setLabel(new ResourceModel("NewEntryEditor." + componentName));
		SimpleFormComponentLabel label = new SimpleFormComponentLabel(componentName
				+ "Label", component);
		add(label);
		add(component);
	}
}
