/*
 * A set-value editor for a person. It supplies AbstractBrowseFieldSetValuePanel with one
 * PersonField whose target field is bound through ParameterModel to parameter index 0, and passes
 * the ItemModificationPage.person resource key.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.person.PersonField;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public class PersonSetValuePanel extends AbstractBrowseFieldSetValuePanel {

	private static final long serialVersionUID = -8225023686474356619L;

	public PersonSetValuePanel(final String id, final IModel model) {
		super(id, model, "ItemModificationPage.person");
	}

	/**
	 * Calls the inherited buildTargetField first, then swaps the model, so the base field's setup
	 * of the component is kept while its value is tied to parameter index 0.
	 */
	@Override
	protected AbstractBrowseField getInitialAbstractBrowseField(final IModel model) {
		return new PersonField("value", "person") {
			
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
