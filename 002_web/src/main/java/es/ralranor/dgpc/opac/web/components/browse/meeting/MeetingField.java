/*
 * Builds a meeting input made of an autocomplete text field and a link that opens a modal list of
 * meetings to browse. The base field creates both parts through buildTargetField and
 * buildModalBrowseLink. The browse panel is handed the target field so that selecting a meeting
 * can update it.
 */
package es.ralranor.dgpc.opac.web.components.browse.meeting;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.QuotedModel;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public class MeetingField extends AbstractBrowseField<String>
{
	private static final long serialVersionUID = 1L;
	
	public MeetingField(String id, String targetFieldId)
	{
		// Defaults quoteBrowsedResults to false, so browsed values are written through the plain
		// model.
		this(id, targetFieldId, false);
	}
	
	public MeetingField(String id, String targetFieldId, boolean quoteBrowsedResults)
	{
		super(id, targetFieldId, quoteBrowsedResults);
	}
	
	@Override
	protected FormComponent buildTargetField(String id)
	{
		return FieldBuilder.get().AutoCompleteTextField(id, SearchTermType.MEETING);
	}

	@Override
	protected Component buildModalBrowseLink(String id, IModel<String> model)
	{
		ModalBrowseLink.ModalBrowseLinkSettings settings =
			new ModalBrowseLink.ModalBrowseLinkSettings(true);
		// The modal window is kept at a fixed position and size.
		settings.setAllowMoveAndResize(false);
		
		// With quoting enabled, the link's model is wrapped in QuotedModel. Otherwise the caller's
		// model is used directly.
		IModel<String> modalBrowseLinkModel =
			(quoteBrowsedResults) ?
				new QuotedModel(model) : model;
		
		return new ModalBrowseLink<String>(id, modalBrowseLinkModel, settings)
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected ModalSelectContentPanel getContentPanel(String id, IModel<String> resultModel)
				{
					return new MeetingBrowsePanel(id, resultModel, getTargetField())
							{
								private static final long serialVersionUID = 1L;
							
							};
				}
			};
	}
	
}
