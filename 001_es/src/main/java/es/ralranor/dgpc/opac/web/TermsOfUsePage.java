/*
 * Legal-notice page titled "Aviso Legal", with all behaviour inherited from NubaBasePage.
 */
package es.ralranor.dgpc.opac.web;

import org.apache.wicket.PageParameters;

public class TermsOfUsePage extends NubaBasePage {

	public TermsOfUsePage(PageParameters parms) {
		super("Aviso Legal", parms);
	}

}
