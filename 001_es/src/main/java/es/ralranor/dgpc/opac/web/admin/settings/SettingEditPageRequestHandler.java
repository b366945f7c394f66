/*
 * Director handler that builds SettingEditPage from an entity action request by taking the entity
 * id and form mode out of it.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BaseActionRequestHandler;

public class SettingEditPageRequestHandler extends BaseActionRequestHandler {
	@Override
	protected Class getClassPage() {
		return SettingEditPage.class;
	}

	@Override
	protected Page getPage(final AbstractEntityActionRequest entityActionRequest) {
		// Only id and form mode are passed, so a search request carried by a
		// SettingDetailsPageRequest is not used here.
		return new SettingEditPage(entityActionRequest.getIdEntity(), entityActionRequest.getFormMode());
	}
}
