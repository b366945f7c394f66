/*
 * Abstract edit panel for a single setting built on the generic entity edit panel. It supplies the
 * injected settings service as the entity service, a SettingFieldsPanel as the form fields, and,
 * as the table page, the page the director returns for SHOW_SETTING. Subclasses answer
 * isEnabledVisible, and that answer is passed down to the fields panel.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.service.dto.SettingsDTO;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.impl.Director;

public abstract class SettingEditPanel extends BaseEntityEditPanel<SettingsDTO> {
	
	private static final long serialVersionUID = -5816348553575604098L;

	@SpringBean
	SettingsService settingService;
	
	public SettingEditPanel(final String id, final Integer idEntity, final FormMode formMode) {
		super(id, idEntity, formMode);
	}

	@Override
	public String getHumanEntityName() {
		return getString("humanEntityName");
	}

	@Override
	public Panel newFieldsPanel(final String id,final IModel<SettingsDTO> model) {
		return new SettingFieldsPanel(id, model, getFormMode()) {
			private static final long serialVersionUID = 445316459641105236L;

			@Override
			protected boolean isEnabledVisible() {
				// Delegates to the outer panel, so the answer a subclass gives reaches the fields
				// panel.
				return SettingEditPanel.this.isEnabledVisible();
			}
		};
	}
	
	@Override
	public Page newEditHelpPage() {
		// Returning null means there is no edit help page.
		return null;
	}

	protected abstract boolean isEnabledVisible();

	@Override
	@SuppressWarnings("unchecked")
	public IEntityService<SettingsDTO> getEntityService() {
		// Raw cast of the settings service to the generic entity service type.
		return (IEntityService) settingService;
	}

	@Override
	public Page newTablePage() {
		// No request is passed, so no earlier filter or page number is handed to the table page.
		return Director.get().getResponsePage(AdminAction.SHOW_SETTING, null);
	}
}
