/*
 * Panel for the place of conservation, with six text inputs. Five are bound to subfields b, c, u,
 * e and f of MARC field 270, and the comarca input is bound to subfield f of field 210. Each input
 * gets a localized label added straight to the panel and is wrapped in its own
 * FormComponentFeedbackBorder, so the feedback indicator surrounds only the input. Component ids
 * follow the pattern name + "TF", "Label" and "Border", which the markup must match.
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

/**
 * Lugar de conservación
 * 
 */
public class Place extends Panel implements IDESARComponent {

	private static final long serialVersionUID = 1L;

	public Place(String id, IModel model) {
		super(id);

		// Localidad: VALOR
		TextField localidadTF = new TextField("localidadTF", new MarcModel(
				model, "270", 'b'));
		// The label model is set before the SimpleFormComponentLabel is created, because that
		// label renders the text of the input's label.
		localidadTF.setLabel(new ResourceModel("PlaceEditor.localidad"));
		SimpleFormComponentLabel localidadLabel = new SimpleFormComponentLabel(
				"localidadLabel", localidadTF);

		add(localidadLabel);
		// The border is added to the panel and the input to the border, so the input's markup path
		// passes through the border.
		FormComponentFeedbackBorder validationField = new FormComponentFeedbackBorder(
				"localidadBorder");
		add(validationField);
		validationField.add(localidadTF);

		// Municipio: VALOR
		TextField municipioTF = new TextField("municipioTF", new MarcModel(
				model, "270", 'c'));
		municipioTF.setLabel(new ResourceModel("PlaceEditor.municipio"));
		SimpleFormComponentLabel municipioLabel = new SimpleFormComponentLabel(
				"municipioLabel", municipioTF);
		add(municipioLabel);
		// Reusing the variable is harmless because the previous border was already added to the
		// panel.
		validationField = new FormComponentFeedbackBorder("municipioBorder");
		add(validationField);
		validationField.add(municipioTF);

		// Lugar geográfico: VALOR
		TextField lugarGeograficoTF = new TextField("lugarGeograficoTF",
				new MarcModel(model, "270", 'u'));
		lugarGeograficoTF.setLabel(new ResourceModel(
				"PlaceEditor.lugarGeografico"));
		SimpleFormComponentLabel lugarGeograficoLabel = new SimpleFormComponentLabel(
				"lugarGeograficoLabel", lugarGeograficoTF);
		add(lugarGeograficoLabel);
		validationField = new FormComponentFeedbackBorder("lugarGeograficoBorder");
		add(validationField);
		validationField.add(lugarGeograficoTF);

		// Mancomunidad: VALOR
		TextField mancomunidadTF = new TextField("mancomunidadTF",
				new MarcModel(model, "270", 'e'));
		mancomunidadTF.setLabel(new ResourceModel("PlaceEditor.mancomunidad"));
		SimpleFormComponentLabel mancomunidadLabel = new SimpleFormComponentLabel(
				"mancomunidadLabel", mancomunidadTF);
		add(mancomunidadLabel);
		validationField = new FormComponentFeedbackBorder("mancomunidadBorder");
		add(validationField);
		validationField.add(mancomunidadTF);

		// Comarca: VALOR
		TextField comarcaTF = new TextField("comarcaTF", new MarcModel(model,
				"210", 'f'));
		comarcaTF.setLabel(new ResourceModel("PlaceEditor.comarca"));
		SimpleFormComponentLabel comarcaLabel = new SimpleFormComponentLabel(
				"comarcaLabel", comarcaTF);
		add(comarcaLabel);
		validationField = new FormComponentFeedbackBorder("comarcaBorder");
		add(validationField);
		validationField.add(comarcaTF);

		// Subcomarca: VALOR
		TextField subComarcaTF = new TextField("subComarcaTF", new MarcModel(
				model, "270", 'f'));
		subComarcaTF.setLabel(new ResourceModel("PlaceEditor.subComarca"));
		SimpleFormComponentLabel subComarcaLabel = new SimpleFormComponentLabel(
				"subComarcaLabel", subComarcaTF);
		add(subComarcaLabel);
		validationField = new FormComponentFeedbackBorder("subComarcaBorder");
		add(validationField);
		validationField.add(subComarcaTF);
	}
}
