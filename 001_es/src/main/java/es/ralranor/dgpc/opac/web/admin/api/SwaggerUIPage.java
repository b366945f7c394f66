/*
 * Admin page that titles itself "Swagger UI" and hands its page parameters to the shared base
 * page.
 */
package es.ralranor.dgpc.opac.web.admin.api;

import es.ralranor.dgpc.opac.web.NubaBasePage;

import org.apache.wicket.PageParameters;

public class SwaggerUIPage extends NubaBasePage {

	public SwaggerUIPage(final PageParameters parameters) {
		super("Swagger UI", parameters);
	}
}
