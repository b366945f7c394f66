/*
 * A replace editor for institutions. It gives AbstractBrowseFieldReplacePanel two InstitutionField
 * browse fields through its two factory hooks, and passes two resource keys. The first field, with
 * id value, has its target field bound to parameter index 0. The second, with id newValue, is
 * bound to index 1.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.institution.InstitutionField;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public class InstitutionReplacePanel extends AbstractBrowseFieldReplacePanel {

	private static final long serialVersionUID = 1L;

	public InstitutionReplacePanel(String id, IModel model) {
		super(id, model, "ItemModificationPage.institution1", "ItemModificationPage.institution2");
	}

	/**
	 * The anonymous subclass lets InstitutionField build its target field as usual and then
	 * replaces that component's model with a ParameterModel at index 0. The model parameter is
	 * final so the inner class can capture it.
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

	/**
	 * Same as the initial field, but it uses id newValue and index 1, so the two fields read and
	 * write separate parameter slots.
	 */
	@Override
	protected AbstractBrowseField getFinalAbstractBrowseField(final IModel model) {
		return new InstitutionField("newValue", "institution") {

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
