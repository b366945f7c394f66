/*
 * Director handler without parameters that always answers with SettingTablePage, whose table
 * starts from a default search.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class SettingTablePageRequestHandler extends WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		return SettingTablePage.class;
	}
}
