/*
 * A replace editor for persons. It gives AbstractBrowseFieldReplacePanel two PersonField browse
 * fields through its two factory hooks, with the person1 and person2 resource keys. The value
 * field's target field is bound to parameter index 0, and the newValue field's target field is
 * bound to index 1.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.person.PersonField;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public class PersonReplacePanel extends AbstractBrowseFieldReplacePanel {

	private static final long serialVersionUID = 1L;

	public PersonReplacePanel(final String id, final IModel model) {
		super(id, model, "ItemModificationPage.person1", "ItemModificationPage.person2");
	}

	/**
	 * The inherited buildTargetField builds the component, and its model is then replaced with a
	 * ParameterModel at index 0. The final model parameter is what the anonymous class captures.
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

	/**
	 * Mirrors the initial field but uses id newValue and index 1, so the two fields stay on
	 * separate parameter slots.
	 */
	@Override
	protected AbstractBrowseField getFinalAbstractBrowseField(final IModel model) {
		return new PersonField("newValue", "person") {

			private static final long serialVersionUID = 1L;

			@Override
			protected FormComponent buildTargetField(final String id) {
				FormComponent tfc = super.buildTargetField(id);
				tfc.setModel(new ParameterModel(model, 1));
				return tfc;
			};
		};
	}

}
