/*
 * Page hosting the user list value edit panel for the given entity id and form mode, passed to the
 * panel unchanged, with the panel's isEnabledVisible hook forced to return true.
 */
package es.ralranor.dgpc.desar.web.userlistvalues;

import es.ralranor.dgpc.desar.service.UserListValueService;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class UserListValueEditPage extends NubaBasePage {
	@SpringBean
	UserListValueService userListValueService;

	public UserListValueEditPage(Integer idEntity, FormMode formMode) {
		super("Lista de valores de usuario", new PageParameters());
		UserListValueEditPanel userListValueEditPanel = new UserListValueEditPanel(
				"userListValue", idEntity, formMode) {
			@Override
			protected boolean isEnabledVisible() {
				return true;
			}
		};
		add(userListValueEditPanel);
	}
	
}
