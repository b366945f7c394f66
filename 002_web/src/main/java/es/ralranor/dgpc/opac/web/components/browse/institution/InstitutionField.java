/*
 * Builds an institution input from an autocomplete text field and a link that opens a modal list
 * of institutions to browse. The base field calls buildTargetField and buildModalBrowseLink. The
 * link's panel gets the target field as the component to update, so a chosen value can refresh it.
 */
package es.ralranor.dgpc.opac.web.components.browse.institution;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.QuotedModel;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public class InstitutionField extends AbstractBrowseField<String>
{
	private static final long serialVersionUID = 1L;
	
	public InstitutionField(String id, String targetFieldId)
	{
		// The two-argument form leaves quoteBrowsedResults false, so the link writes through the
		// plain model.
		this(id, targetFieldId, false);
	}
	
	public InstitutionField(String id, String targetFieldId, boolean quoteBrowsedResults)
	{
		super(id, targetFieldId, quoteBrowsedResults);
	}
	
	@Override
	protected FormComponent buildTargetField(String id)
	{
		return FieldBuilder.get().AutoCompleteTextField(id, SearchTermType.INSTITUTION);
	}

	@Override
	protected Component buildModalBrowseLink(String id, IModel<String> model)
	{
		ModalBrowseLink.ModalBrowseLinkSettings settings =
			new ModalBrowseLink.ModalBrowseLinkSettings(true);
		// Users cannot drag or resize the modal window.
		settings.setAllowMoveAndResize(false);
		
		// When quoting is on, values the link writes pass through QuotedModel before reaching the
		// caller's model. Otherwise the model is used as given.
		IModel<String> modalBrowseLinkModel =
			(quoteBrowsedResults) ?
				new QuotedModel(model) : model;
		
		return new ModalBrowseLink<String>(id, modalBrowseLinkModel, settings)
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected ModalSelectContentPanel getContentPanel(String id, IModel<String> resultModel)
				{
					return new InstitutionBrowsePanel(id, resultModel, getTargetField())
							{
								private static final long serialVersionUID = 1L;
							
							};
				}
			};
	}
	
}
