/*
 * Request handler that names SettingEditPage, from the settings subpackage, as the page answering
 * its request; nothing else is overridden.
 */
package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.dgpc.opac.web.admin.settings.SettingEditPage;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class SettingPageRequestHandler extends WithoutParametersRequestHandler {
	
	@Override
	public Class<? extends Page> getResponsePage() {
		return SettingEditPage.class;
	}
}
