/*
 * Settings list that puts a filter panel and the entity table over one shared Model holding the
 * QueryDef, so filter changes reach the table's queries. It handles filter events. On an Ajax
 * request it repaints only the table; otherwise it asks the director for the SHOW_SETTING page
 * with the new query and page 0.
 */
package es.ralranor.dgpc.opac.web.admin.settings;

import es.ralranor.dgpc.opac.service.dto.SettingsDTO;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.elbetor.commons.web.event.IEvent;
import org.elbetor.commons.web.event.IEventSink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.filter.entity.EntityTableFilterEvent;
import org.elbetor.commons.web.wicket.director.impl.Director;

@SuppressWarnings("serial")
public class SettingTablePanel extends Panel implements IEventSink {

	private static final long serialVersionUID = 1L;
	
	private EntityTablePanel<SettingsDTO> tablePanel;
	
	public SettingTablePanel(String id, EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings) {
		// Without a saved request, the panel starts with an empty query on page 0.
		this(id, entityTablePanelSettings, new SettingSearchPageRequest());
	}
	
	public SettingTablePanel(String id, EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings,
			SettingSearchPageRequest settingSearchPageRequest) {
		super(id);
		
		// Filter and table get the same model instance; if each had its own, filtering would not
		// reach the table.
		final Model model = new Model(settingSearchPageRequest.getQryDef());
		this.add(new SettingEntityTableFilterPanel("filter", model));
		
		this.tablePanel = new SettingEntityTablePanel("table", model, entityTablePanelSettings); 
		// This lets the table be added to an Ajax target and replaced by its markup id.
		this.tablePanel.setOutputMarkupId(true);
		// Restores the page number held in the request.
		this.tablePanel.setCurrentPage(settingSearchPageRequest.getPage());
		this.add(tablePanel);
	}

	@Override
	public void onEvent(final IEvent<?> event) {
		// Other payloads are ignored.
		if (event.getPayload() instanceof EntityTableFilterEvent) {
			handleEntityTableFilterEvent((EntityTableFilterEvent) event.getPayload());
		}
	}
	
	private void handleEntityTableFilterEvent(final EntityTableFilterEvent filterEvent) {
		final AjaxRequestTarget target = filterEvent.getTarget();
		if (null != target) {
			// The table rereads the shared QueryDef when it repaints, so no new request is built.
			target.addComponent(tablePanel);
		
		} else {
			// Without Ajax, the whole page is rebuilt through the director, restarting at page 0
			// of the new results.
			final SettingSearchPageRequest request = new SettingSearchPageRequest(filterEvent.getQryDef(), 0);
			final Page page = Director.get().getResponsePage(AdminAction.SHOW_SETTING, request);
			setResponsePage(page);
		}
	}
}
