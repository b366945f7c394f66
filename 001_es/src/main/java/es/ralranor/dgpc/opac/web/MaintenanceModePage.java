/*
 * Page shown while the application is in maintenance mode. It displays the maintenance message
 * from AdminService.
 */
package es.ralranor.dgpc.opac.web;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminService;

public class MaintenanceModePage extends NubaBasePage {

	@SpringBean
	private AdminService adminService;
	
	public MaintenanceModePage(PageParameters params) {
		super("En mantenimiento", params);
		
		// A LoadableDetachableModel fetches the message again on each request, so it is not kept
		// in the page between requests.
		Label message = new Label("message", new LoadableDetachableModel<String>() {
			private static final long serialVersionUID = 1L;
			@Override
			protected String load() {
				return adminService.getMaintenanceMessage();
			}
		});
		// With escaping off, the message is rendered as markup rather than as plain text.
		message.setEscapeModelStrings(false);
		
		add(message);
	}

}
