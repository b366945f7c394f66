/*
 * Configures the shared single-list editor for MARC data field 611. It supplies the tag, a meeting
 * browse dialog for picking values, the MEETING search term type, the resource key for its label
 * and subfield a as the edited subfield. Each stored field is listed as the text of its subfield
 * a.
 */
package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.utils.MarcFormatter;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.components.browse.meeting.MeetingBrowsePanel;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.marc4j.marc.DataField;

public class MeetingsAuthorities extends AbstractSingleList {

	private static final long serialVersionUID = 1L;

	public MeetingsAuthorities(String id, IModel model) {
		super(id, model, "611");
	}

	@Override
	protected ModalSelectContentPanel newBrowsePanel(String id, IModel<String> resultModel, FormComponent textField) {
		// Filtering by the current search is switched off on the dialog before it is handed back.
		return new MeetingBrowsePanel(id, resultModel, textField).setFilterByCurrentSearch(false);
	}

	@Override
	protected SearchTermType getSearchTermType() {
		return SearchTermType.MEETING;
	}

	@Override
	protected String populateDataField(DataField df) {
		// The {a} template picks subfield a as the displayed text of each listed field.
		return MarcFormatter.format(df.getSubfields(), "{a}");
	}

	@Override
	protected String getResourceModel() {
		return "MeetingsAuthorityEditor.meetings";
	}

	@Override
	protected char getSubfield() {
		return 'a';
	}


}
