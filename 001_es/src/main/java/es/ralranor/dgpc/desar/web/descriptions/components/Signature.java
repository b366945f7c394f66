/*
 * Builds a form panel of eight text fields that all edit the same record through MarcModel, each
 * with the tag "090" and its own subfield letter (a, b, g, f, c, e, d, j). Every field takes a
 * localized label from a "SignatureEditor.*" resource key, is shown with a
 * SimpleFormComponentLabel, and is wrapped in a FormComponentFeedbackBorder. Each wicket id used
 * here must have a matching tag in the panel's markup, or rendering fails.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.web.widgets.interfaces.IDESARComponent;

public class Signature extends Panel implements IDESARComponent {

	private static final long serialVersionUID = 1L;
	
	public Signature(String id, IModel model) {
		super(id);

		// The same steps repeat for every field. The label model is set first, because
		// SimpleFormComponentLabel reads its text from the component's label. The field is then
		// added inside its border, so validation errors are shown around that field alone.
		TextField countryTF = new TextField("countryTF", new MarcModel(model, "090", 'a')); 
		countryTF.setLabel(new ResourceModel("SignatureEditor.country"));
		add( new SimpleFormComponentLabel("countryLabel", countryTF));
		// The text field is a child of the border, not of the panel, so in the markup the
		// "countryTF" tag must sit inside the "countryBorder" tag.
		add(new FormComponentFeedbackBorder("countryBorder").add(countryTF));

		TextField archiveTF = new TextField("archiveTF", new MarcModel(model, "090", 'b')); 
		archiveTF.setLabel(new ResourceModel("SignatureEditor.archive"));
		add( new SimpleFormComponentLabel("archiveLabel", archiveTF));
		add( new FormComponentFeedbackBorder("archiveBorder").add(archiveTF));		
		
		TextField divisionTF = new TextField("divisionTF", new MarcModel(model, "090", 'g')); 
		divisionTF.setLabel(new ResourceModel("SignatureEditor.division"));
		add( new SimpleFormComponentLabel("divisionLabel", divisionTF));
		add( new FormComponentFeedbackBorder("divisionBorder").add(divisionTF));		
		
		TextField instalationUnitTF = new TextField("instalationUnitTF", new MarcModel(model, "090", 'f')); 
		instalationUnitTF.setLabel(new ResourceModel("SignatureEditor.instalationUnit"));
		add( new SimpleFormComponentLabel("instalationUnitLabel", instalationUnitTF));
		add( new FormComponentFeedbackBorder("instalationUnitBorder").add(instalationUnitTF));		
		
		TextField orderTF = new TextField("orderTF", new MarcModel(model, "090", 'c')); 
		orderTF.setLabel(new ResourceModel("SignatureEditor.order"));
		add( new SimpleFormComponentLabel("orderLabel", orderTF));
		add( new FormComponentFeedbackBorder("orderBorder").add(orderTF));		
		
		TextField serialTF = new TextField("serialTF", new MarcModel(model, "090", 'e')); 
		serialTF.setLabel(new ResourceModel("SignatureEditor.serial"));
		add( new SimpleFormComponentLabel("serialLabel", serialTF));
		add( new FormComponentFeedbackBorder("serialBorder").add(serialTF));		

		TextField simpleDocumentalUnitTF = new TextField("simpleDocumentalUnitTF", new MarcModel(model, "090", 'd')); 
		simpleDocumentalUnitTF.setLabel(new ResourceModel("SignatureEditor.simpleDocumentalUnit"));
		add( new SimpleFormComponentLabel("simpleDocumentalUnitLabel", simpleDocumentalUnitTF));
		add( new FormComponentFeedbackBorder("simpleDocumentalUnitBorder").add(simpleDocumentalUnitTF));		
		
		// Subfield letters do not follow the order of the fields; the page layout comes from the
		// markup, not from the order of the add calls.
		TextField containerTF = new TextField("containerTF", new MarcModel(model, "090", 'j')); 
		containerTF.setLabel(new ResourceModel("SignatureEditor.container"));
		add( new SimpleFormComponentLabel("containerLabel", containerTF));
		add( new FormComponentFeedbackBorder("containerBorder").add(containerTF));		
		
		
	}

}
