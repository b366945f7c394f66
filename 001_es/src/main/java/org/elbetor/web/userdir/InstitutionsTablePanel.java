/*
 * Puts the filter panel and the institutions table together around one shared QueryDef model. The
 * panel is created with an optional search request, whose query and page it restores. As an event
 * sink it reacts to filter events: on an Ajax request it repaints the table, and otherwise it
 * sends the user to a fresh listing page for the new query, starting at page 0.
 */
package org.elbetor.web.userdir;

import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.elbetor.commons.web.event.IEvent;
import org.elbetor.commons.web.event.IEventSink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.filter.entity.EntityTableFilterEvent;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.elbetor.userdir.type.InstitutionSearchTermType;
import org.elbetor.userdir.type.InstitutionSortTermType;
import org.elbetor.userdir.web.actions.InstitutionAction;
import org.elbetor.userdir.web.actions.request.InstitutionSearchPageRequest;

public class InstitutionsTablePanel extends Panel implements IEventSink {
	private static final long serialVersionUID = 1L;

	private EntityTablePanel<InstitutionDTO> tablePanel;

	/**
	 * Constructor
	 * 
	 * @param id
	 */
	public InstitutionsTablePanel(String id, EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings) {
		// Uses a newly created search request, so the table starts from that request's default
		// query and page.
		this(id, entityTablePanelSettings, new InstitutionSearchPageRequest());
	}

	/**
	 * Constructor
	 * 
	 * @param id
	 */
	public InstitutionsTablePanel(String id, EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings,
			InstitutionSearchPageRequest institutionSearchPageRequest) {
		super(id);

		// The same model instance goes to the filter and the table, so filter input changes the
		// table's query directly.
		Model<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>> model = new Model<QueryDef<InstitutionSearchTermType, InstitutionSortTermType>>(
				institutionSearchPageRequest.getQryDef());
		add(new InstitutionsEntityTableFilterPanel("filter", model));
		tablePanel = new InstitutionsEntityTablePanel("table", model,
				entityTablePanelSettings);
		// A markup id is required so that the Ajax target can repaint the table.
		tablePanel.setOutputMarkupId(true);
		// The page stored in the request is restored, so returning from the edit page lands on the
		// page the user left.
		tablePanel.setCurrentPage(institutionSearchPageRequest.getPage());
		add(tablePanel);
	}

	/**
	 * Gestiona los eventos recibidos por el panel, que se pueden derivar de
	 * acciones del panel de filtrado.
	 */
	public void onEvent(IEvent<?> event) {
		// Events with any other payload are ignored.
		if (event.getPayload() instanceof EntityTableFilterEvent)
			handleEntityTableFilterEvent((EntityTableFilterEvent) event
					.getPayload());
	}

	/**
	 * Gestiona los eventos de filtrado: con petición Ajax refresca la tabla,
	 * si no, redirige a la página de instituciones con el nuevo qrydef.
	 * 
	 * @param filterEvent
	 */
	private void handleEntityTableFilterEvent(
			EntityTableFilterEvent filterEvent) {
		// A null target means the filter was submitted without Ajax, so a full page response is
		// needed instead.
		AjaxRequestTarget target = filterEvent.getTarget();
		if (null != target)
			target.addComponent(tablePanel);
		else {
			// The page number is reset to 0, so a new filter always shows its first page of
			// results.
			InstitutionSearchPageRequest request = new InstitutionSearchPageRequest(
					filterEvent.getQryDef(), 0);
			Page resp = Director.get().getResponsePage(
					InstitutionAction.SHOW_INSTITUTIONS, request);

			setResponsePage(resp);
		}
	}
}
