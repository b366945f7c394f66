/*
 * Shows the web application name configured in OPACSettings in an AutoHiddenLabel with id title.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.AutoHiddenLabel;

public class ApplicationName extends Panel {
	/**
	 * Injected before the constructor body runs, so the constructor can read it.
	 */
	@SpringBean
	private OPACSettings opacSettings;
	private static final long serialVersionUID = 1L;

	public ApplicationName(String id) {
		super(id);
		AutoHiddenLabel label = new AutoHiddenLabel("title", opacSettings.getOpacWebApplicationName());
		
		add(label);
	}

}
