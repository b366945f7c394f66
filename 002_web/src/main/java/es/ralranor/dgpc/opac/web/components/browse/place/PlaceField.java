/*
 * Builds a place input from an autocomplete text field and a modal browse link, and uses the
 * application settings to choose which browse panel the modal shows. As in the other browse
 * fields, the link's model is wrapped in QuotedModel when quoteBrowsedResults is set, and the
 * panel gets the target field to update.
 */
package es.ralranor.dgpc.opac.web.components.browse.place;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.QuotedModel;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class PlaceField extends AbstractBrowseField<String>
{
	/**
	 * No bean name is given, so the injected settings bean is matched by type. The field has
	 * package access, so same-package subclasses such as HierarchicalPlaceField can also read it.
	 */
	@SpringBean
	OPACSettings opacSettings;
	
	private static final long serialVersionUID = 1L;

	public PlaceField(String id, String targetFieldId)
	{
		this(id, targetFieldId, false);
	}
	
	public PlaceField(String id, String targetFieldId, boolean quoteBrowsedResults)
	{
		super(id, targetFieldId, quoteBrowsedResults);
	}
	
	@Override
	protected FormComponent buildTargetField(String id)
	{
		return FieldBuilder.get().AutoCompleteTextField(id, SearchTermType.PLACE);
	}

	@Override
	protected Component buildModalBrowseLink(String id, IModel<String> model)
	{
		ModalBrowseLink.ModalBrowseLinkSettings settings =
			new ModalBrowseLink.ModalBrowseLinkSettings(true);
		// The modal window cannot be moved or resized.
		settings.setAllowMoveAndResize(false);
		
		IModel<String> modalBrowseLinkModel =
			(quoteBrowsedResults) ?
				new QuotedModel(model) : model;
		
		return new ModalBrowseLink<String>(id, modalBrowseLinkModel, settings)
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected ModalSelectContentPanel getContentPanel(String id, IModel<String> resultModel)
				{
					// The setting is read each time a content panel is built, not once when the
					// link is created. True gives the related-places panel, and false gives the
					// plain PlaceBrowsePanel.
					if (opacSettings.useAuthoritiesUseRelatedPlaces())
						return new RelatedPlaceBrowsePanel(id, resultModel, getTargetField()) 
						{
							private static final long serialVersionUID = 1L;
						};
					else
						return new PlaceBrowsePanel(id, resultModel, getTargetField()) 
						{
							private static final long serialVersionUID = 1L;
						};
				}
			};
	}
	
}
