/*
 * A set-value editor for an institution. It supplies AbstractBrowseFieldSetValuePanel with one
 * InstitutionField whose target field is bound through ParameterModel to parameter index 0. It
 * passes the ItemModificationPage.institution resource key.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.institution.InstitutionField;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public class InstitutionSetValuePanel extends AbstractBrowseFieldSetValuePanel {

	private static final long serialVersionUID = -8225023686474356619L;

	public InstitutionSetValuePanel(final String id, final IModel model) {
		super(id, model, "ItemModificationPage.institution");
	}

	/**
	 * Calls the inherited buildTargetField first and only then swaps the model. The base field's
	 * own setup of the component is kept, while its value is tied to parameter index 0.
	 */
	@Override
	protected AbstractBrowseField getInitialAbstractBrowseField(final IModel model) {
		return new InstitutionField("value", "institution") {

			private static final long serialVersionUID = 1L;

			@Override
			protected FormComponent buildTargetField(final String id) {
				FormComponent tfc = super.buildTargetField(id);
				tfc.setModel(new ParameterModel(model, 0));
				return tfc;
			};
		};
	}

}
