/*
 * A replace editor for places. It gives AbstractBrowseFieldReplacePanel two PlaceField browse
 * fields, with the value field bound to parameter index 0 and the newValue field to index 1. It
 * also passes the place1 and place2 resource keys. After the base constructor runs, the panel's
 * own default model is set to a CompoundPropertyModel over a new PlaceModel.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import es.ralranor.dgpc.desar.web.modifications.ParameterModel;
import es.ralranor.dgpc.desar.web.modifications.editors.models.PlaceModel;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.place.PlaceField;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;

public class PlaceReplacePanel extends AbstractBrowseFieldReplacePanel {

	private static final long serialVersionUID = 1L;

	public PlaceReplacePanel(final String id, final IModel model) {
		super(id, model, "ItemModificationPage.place1", "ItemModificationPage.place2");
		
		// In Wicket, a child component with no model of its own inherits one from this
		// CompoundPropertyModel, resolved by its id against the PlaceModel. Target fields keep the
		// ParameterModel they were given explicitly. The model argument of the constructor is not
		// used as the panel's default model here.
		IModel formPlaceModel = new CompoundPropertyModel(new PlaceModel());
		setDefaultModel(formPlaceModel);
	}

	@Override
	protected AbstractBrowseField getInitialAbstractBrowseField(final IModel model) {
		return new PlaceField("value", "place") {
			
			private static final long serialVersionUID = 1L;

			// The inherited buildTargetField builds the component, and its model is then replaced
			// with a ParameterModel at index 0.
			@Override
			protected FormComponent buildTargetField(final String id) {
				FormComponent tfc = super.buildTargetField(id);
				tfc.setModel(new ParameterModel(model, 0));
				return tfc;
			};
		};
	}

	/**
	 * Uses id newValue and index 1, so this field stays apart from the index 0 field.
	 */
	@Override
	protected AbstractBrowseField getFinalAbstractBrowseField(final IModel model) {
		return new PlaceField("newValue", "place") {
			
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
