/*
 * Page that shows the edit panel for one setting in the given form mode, with the enabled field
 * always reported as visible.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class SettingEditPage extends NubaBasePage {

	private static final long serialVersionUID = 1L;

	@SpringBean SettingsService settingService;

	public SettingEditPage(final Integer idEntity, final FormMode formMode) {
		// Empty page parameters are used because id and mode arrive as constructor arguments.
		super("settings", new PageParameters());

		// The anonymous subclass answers isEnabledVisible with true, which SettingEditPanel
		// forwards to its fields panel.
		final SettingEditPanel setting = new SettingEditPanel("settings", idEntity, formMode) {
			private static final long serialVersionUID = 903618695427078343L;

			@Override
			protected boolean isEnabledVisible() {
				return true;
			}
		};

		add(setting);
	}
}
