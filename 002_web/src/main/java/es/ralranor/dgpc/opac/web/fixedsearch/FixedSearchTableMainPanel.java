/*
 * Wraps a fixed search table and reloads it when a filter event arrives. The constructor seeds the
 * table with the request's query definition and page number. onEvent picks out
 * EntityTableFilterEvent payloads, and the handler either repaints the table over Ajax or, when
 * there is no Ajax target, navigates to a fresh listing page built from the filter's query.
 */
package es.ralranor.dgpc.opac.web.fixedsearch;

import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.web.action.request.FixedSearchPageRequest;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;

import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.elbetor.commons.web.event.IEvent;
import org.elbetor.commons.web.event.IEventSink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.filter.entity.EntityTableFilterEvent;
import org.elbetor.commons.web.wicket.director.impl.Director;

/**
 * This class represents the panel to show as a table all fixed searches
 * 
 */
public class FixedSearchTableMainPanel extends Panel implements IEventSink {
	private static final long serialVersionUID = 1L;

	private EntityTablePanel<FixedSearchDTO> tablePanel;

	public FixedSearchTableMainPanel(String id,EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings ) {
		// Uses a new FixedSearchPageRequest, with whatever query and page its no-argument
		// constructor gives.
		this( id, entityTablePanelSettings, new FixedSearchPageRequest() );
	}

	public FixedSearchTableMainPanel(String id,
			EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings,
			FixedSearchPageRequest fixedSearchPageRequest ) {
		super(id);

		IModel<?> model = new Model(fixedSearchPageRequest.getQryDef() );

		tablePanel = new FixedSearchEntityTablePanel("table", model,
				entityTablePanelSettings);
		// Without a markup id, the Ajax repaint in handleEntityTableFilterEvent could not locate
		// the table in the page.
		tablePanel.setOutputMarkupId(true);

		//  Add the page to show (used for navigating from show to edit and back)
		tablePanel.setCurrentPage(fixedSearchPageRequest.getPage());

		add(tablePanel);
	}

	// This is needed to be able to receive EntityTableFilterEvent buble'd events (from broadcast)
	@Override
	public void onEvent(IEvent<?> event) {
		// Events with any other payload are ignored.
		if(event.getPayload() instanceof EntityTableFilterEvent){
			handleEntityTableFilterEvent( (EntityTableFilterEvent) event.getPayload() );
		}

	}

	private void handleEntityTableFilterEvent( EntityTableFilterEvent filterEvent ) {
		AjaxRequestTarget target = filterEvent.getTarget();
		if(null != target ){
			target.addComponent(tablePanel);
		} else {
			// Page 0 restarts the listing at the first page, since the filtered result may have
			// fewer pages than the old one.
			FixedSearchPageRequest request = new FixedSearchPageRequest(
					filterEvent.getQryDef(), 0 );
			Page page = Director.get().getResponsePage(
					AdminAction.SHOW_FIXEDSEARCH, request);
			setResponsePage(page);
		}
	}

}
