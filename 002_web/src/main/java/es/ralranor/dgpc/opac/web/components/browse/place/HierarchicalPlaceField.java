/*
 * Extends the place field with an Ajax checkbox for marking the entry as a hierarchical place. The
 * checkbox is created in a field initializer, then labelled and added in the constructor, and
 * returned by getIsAHierarchicalPlace to callers.
 */
package es.ralranor.dgpc.opac.web.components.browse.place;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxCheckBox;
import org.apache.wicket.model.ResourceModel;

public class HierarchicalPlaceField extends PlaceField
{
	private AjaxCheckBox isAHierarchicalPlace = new AjaxCheckBox("isAHierarchicalPlace") {

		private static final long serialVersionUID = 1L;

		@Override
		protected void onUpdate(AjaxRequestTarget target)
		{
		}
	};
	
	private static final long serialVersionUID = 1L;
	public HierarchicalPlaceField(String id, String targetFieldId)
	{
		this(id, targetFieldId, false);
	}
	
	public HierarchicalPlaceField(String id, String targetFieldId, boolean quoteBrowsedResults)
	{
		// Field initializers run only after this super call returns, so the checkbox does not
		// exist while PlaceField builds its own parts.
		super(id, targetFieldId, quoteBrowsedResults);
		
		isAHierarchicalPlace.setLabel(new ResourceModel("isHierarchicalPlace"));
		// Rendering its markup id lets Ajax responses target the checkbox.
		isAHierarchicalPlace.setOutputMarkupId(true);
		add(isAHierarchicalPlace);
	}
	
	public AjaxCheckBox getIsAHierarchicalPlace()
	{
		return isAHierarchicalPlace;
	}

}
