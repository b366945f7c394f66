/*
 * Parameterless request handler that always answers with the archive table page.
 */
package es.ralranor.dgpc.desar.web.archives;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ArchivesTablePageRequestHandler extends WithoutParametersRequestHandler {

	@Override
	public Class<? extends Page> getResponsePage() {
		return ArchivesTablePage.class;
	}
}
