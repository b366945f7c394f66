/*
 * Builds a panel of three inputs bound through MarcModel to "593" with subfields 'd', 'e' and 'g':
 * a date text field and two text areas. A shared helper gives each input its label and adds both
 * to the panel.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.AbstractTextComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.web.widgets.interfaces.IDESARComponent;

public class ValuationElimination extends Panel implements IDESARComponent {

	private static final long serialVersionUID = 1L;
	
	public ValuationElimination(String id, IModel model) {
		super(id);

		//Elimination Date
		TextField dateTF = new TextField("date", new MarcModel(model, "593", 'd'));
		
		//Elimination procedure
		TextArea procedureTA = new TextArea("procedure", new MarcModel(model, "593", 'e'));
		
		//Destination series of the documents selected to be registered.
		TextArea seriesTA = new TextArea("series", new MarcModel(model, "593", 'g'));
		
		// Each name is used three times: as the component's wicket id, as the suffix of the
		// resource key "ValuationEliminationEditor.<name>", and as the prefix of the label id
		// "<name>Label". The markup and the resource bundle must use the same names.
		createFields(dateTF, "date");
		createFields(procedureTA, "procedure");
		createFields(seriesTA, "series");
		
	}
	
	private void createFields(AbstractTextComponent component, String componentName) {
		// The label is set before the SimpleFormComponentLabel is created, because that component
		// takes its text from this label.
		component.setLabel(new ResourceModel("ValuationEliminationEditor."+componentName));
		add(new SimpleFormComponentLabel(componentName+"Label", component));
		add(component);
	}	

}
