/*
 * A set-value editor for a place. It supplies AbstractBrowseFieldSetValuePanel with one PlaceField
 * whose target field is bound to parameter index 0, and passes the ItemModificationPage.place key.
 * It then sets the panel's default model to a CompoundPropertyModel over a new PlaceModel.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;
import es.ralranor.dgpc.desar.web.modifications.editors.models.PlaceModel;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.place.PlaceField;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;

public class PlaceSetValuePanel extends AbstractBrowseFieldSetValuePanel {

	private static final long serialVersionUID = -8225023686474356619L;

	public PlaceSetValuePanel(final String id, final IModel model) {
		super(id, model, "ItemModificationPage.place");
		
		// A child component without its own model inherits one from this CompoundPropertyModel,
		// looked up by id on the PlaceModel. The target field keeps its explicit ParameterModel.
		IModel formPlaceModel = new CompoundPropertyModel(new PlaceModel());
		setDefaultModel(formPlaceModel);
	}

	@Override
	protected AbstractBrowseField getInitialAbstractBrowseField(final IModel model) {
		return new PlaceField("value", "place") {

			private static final long serialVersionUID = 1L;

			// Calls the inherited buildTargetField first and then replaces the model, tying the
			// entered value to parameter index 0.
			@Override
			protected FormComponent buildTargetField(final String id) {
				FormComponent tfc = super.buildTargetField(id);
				tfc.setModel(new ParameterModel(model, 0));
				return tfc;
			};
		};
	}

}
