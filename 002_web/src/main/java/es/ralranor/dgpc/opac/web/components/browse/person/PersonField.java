/*
 * Builds a person input from an autocomplete text field and a link that opens a modal list of
 * persons to browse. The base field builds both parts via buildTargetField and
 * buildModalBrowseLink. The browse panel receives the target field as the component to update once
 * a person is chosen.
 */
package es.ralranor.dgpc.opac.web.components.browse.person;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.QuotedModel;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public class PersonField extends AbstractBrowseField<String>
{
	private static final long serialVersionUID = 1L;
	
	public PersonField(String id, String targetFieldId)
	{
		// Passes false for quoteBrowsedResults, so results go through the plain model.
		this(id, targetFieldId, false);
	}
	
	public PersonField(String id, String targetFieldId, boolean quoteBrowsedResults)
	{
		super(id, targetFieldId, quoteBrowsedResults);
	}
	
	@Override
	protected FormComponent buildTargetField(String id)
	{
		return FieldBuilder.get().AutoCompleteTextField(id, SearchTermType.PERSON);
	}

	@Override
	protected Component buildModalBrowseLink(String id, IModel<String> model)
	{
		ModalBrowseLink.ModalBrowseLinkSettings settings =
			new ModalBrowseLink.ModalBrowseLinkSettings(true);
		// The modal window cannot be moved or resized by the user.
		settings.setAllowMoveAndResize(false);
		
		// quoteBrowsedResults decides whether the link writes through QuotedModel or straight into
		// the given model.
		IModel<String> modalBrowseLinkModel =
			(quoteBrowsedResults) ?
				new QuotedModel(model) : model;
		
		return new ModalBrowseLink<String>(id, modalBrowseLinkModel, settings)
			{
				private static final long serialVersionUID = 1L;

				@Override
				protected ModalSelectContentPanel getContentPanel(String id, IModel<String> resultModel)
				{
					return new PersonBrowsePanel(id, resultModel, getTargetField())
							{
								private static final long serialVersionUID = 1L;
							};
				}
			};
	}
	
}
