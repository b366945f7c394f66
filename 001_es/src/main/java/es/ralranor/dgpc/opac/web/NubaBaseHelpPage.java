package es.ralranor.dgpc.opac.web;

import es.ralranor.web.wicket.template.BootstrapAbstractBasePage;

/**
 * Base for help pages. It uses the bootstrap template without NubaBasePage's maintenance, portal
 * and skin handling.
 */
public class NubaBaseHelpPage extends BootstrapAbstractBasePage {

	public NubaBaseHelpPage(String pageTitle) {
		super(pageTitle);
		// Oculta los contenidos adicionales de la cabecera en estas páginas
		get("additionalHeaderContents").setVisible(false);
	}
}
