/*
 * Hosts the monograph portal table and reacts to filter events. The constructors build a
 * MonographPortalEntityTablePanel whose model holds the query from a page request, and start the
 * table on that request's page. onEvent forwards EntityTableFilterEvent payloads to a handler. In
 * an AJAX request the handler repaints only the table; otherwise the Director builds a new portal
 * list page with the filter applied, starting at page 0.
 */
package es.ralranor.dgpc.opac.web.monographPortal;

import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.web.action.request.MonographPortalPageRequest;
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

/**
 * Panel principal que muestra la tabla de portales de monografias.
 *
 */
public class MonographPortalTableMainPanel extends Panel implements IEventSink{

	/**
	 * Kept as a field so the filter handler can add it to the AJAX target.
	 */
	private EntityTablePanel<MonographPortalDTO> tablePanel;

	public MonographPortalTableMainPanel(String id, EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings) {
		// Delegates with a new MonographPortalPageRequest, so the table starts from whatever query
		// and page that request holds by default.
		this(id, entityTablePanelSettings,new MonographPortalPageRequest());
	}

    public MonographPortalTableMainPanel(String id,
                                                 EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings,
                                                 MonographPortalPageRequest monographPortalPageRequest) {
        super(id);
        Model model = new Model(monographPortalPageRequest.getQryDef());
        tablePanel = new MonographPortalEntityTablePanel("table",model,entityTablePanelSettings);
                                // A markup id is required so that an AJAX response can replace
                                // this table in the browser.
                                tablePanel.setOutputMarkupId(true);

                                tablePanel.setCurrentPage(monographPortalPageRequest.getPage());
                                add(tablePanel);
    }


    @Override
    public void onEvent(IEvent<?> event) {
            // Events with any other payload are ignored.
            if(event.getPayload() instanceof EntityTableFilterEvent) {
                    handleEntityTableFilterEvent((EntityTableFilterEvent)event.getPayload());
            }
    }

    private void handleEntityTableFilterEvent(EntityTableFilterEvent filterEvent) {
            AjaxRequestTarget target = filterEvent.getTarget();
            if(null != target) {
                    // peticion ajax: se recarga solo el panel de la tabla
                    target.addComponent(tablePanel);
            }
            else { // sin ajax: se redirige a la pagina de portales con el filtro aplicado
                // Page 0 makes the filtered results start from the first page.
                MonographPortalPageRequest pr = new MonographPortalPageRequest(filterEvent.getQryDef(),0);
                Page responsePage = Director.get().getResponsePage(
                                AdminAction.SHOW_MONOGRAPHPORTAL,
                                pr);
                setResponsePage(responsePage);
            }
    }
}
