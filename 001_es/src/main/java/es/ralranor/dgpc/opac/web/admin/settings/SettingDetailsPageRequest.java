/*
 * Request for opening one setting by id in a given form mode. It also carries the settings table's
 * search request, with query and page, which callers can read back through getSearchPageRequest.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;

import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

public class SettingDetailsPageRequest extends AbstractEntityActionRequest implements
		Serializable {

	private static final long serialVersionUID = 1L;
	
	private final SettingSearchPageRequest searchPageRequest;
	
	public SettingDetailsPageRequest(final Integer idEntity, final FormMode formMode, final SettingSearchPageRequest searchPageRequest) {
		super(idEntity, formMode);
		this.searchPageRequest = searchPageRequest;
	}
	
	public SettingSearchPageRequest getSearchPageRequest() {
		return searchPageRequest;
	}

	@Override
	public String toString() {
		// The text shows only id and form mode; the carried search request is left out.
		final StringBuilder sb = new StringBuilder();
		sb.append("SettingsActionRequest [idEntity=");
		sb.append(getIdEntity());
		sb.append(" ,formMode=");
		sb.append(getFormMode());
		sb.append("]");
		return sb.toString();
	}
}
