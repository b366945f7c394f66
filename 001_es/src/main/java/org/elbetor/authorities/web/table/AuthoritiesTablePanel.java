package org.elbetor.authorities.web.table;

import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.opac.web.authorities.AuthoritiesPage;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthoritySearchTermType;
import org.elbetor.authorities.type.AuthoritySortTermType;
import org.elbetor.authorities.web.action.request.AuthoritySearchPageRequest;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.event.IEvent;
import org.elbetor.commons.web.event.IEventSink;
import org.elbetor.commons.web.filter.entity.EntityTableFilterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Búsqueda de autoridades: el filtro (tipos y título) y la tabla paginada y ordenable de las
 * autoridades que cumplen la consulta, con sus acciones de alta, consulta, edición y borrado según
 * los roles de {@link #getRolesNeededforCRUD()}.
 */
public abstract class AuthoritiesTablePanel extends Panel implements IEventSink {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AuthoritiesTablePanel.class);

	private final EntityTablePanel<AuthorityDTO> tablePanel;

	public AuthoritiesTablePanel(String id, AuthoritySearchPageRequest request) {
		super(id);
		// Without a request, one from the no-argument constructor is used.
		if (request == null) {
			request = new AuthoritySearchPageRequest();
		}
		log.debug("AuthoritiesTablePanel() - request={}", request);

		// El filtro y la tabla comparten la consulta: lo que se escribe en el filtro lo lee la tabla.
		Model<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> model =
				new Model<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>>(request.getAuthoritiesQryDef());

		add(new AuthoritiesEntityTableFilterPanel("filter", model));

		EntityTablePanel.EntityTablePanelSettings settings =
				new EntityTablePanel.EntityTablePanelSettings(BaseSession.get().getUser());
		settings.setTableTitleHeaderVisible(false);

		tablePanel = new AuthoritiesEntityTablePanel("table", model, settings) {
			private static final long serialVersionUID = 1L;

			@Override
			public CRUDRoles getRolesNeededforCRUD() {
				// The roles come from the concrete subclass of this panel, so both panels check
				// the same roles.
				return AuthoritiesTablePanel.this.getRolesNeededforCRUD();
			}
		};
		// Needed so the Ajax branch of onEvent can repaint the table by its markup id.
		tablePanel.setOutputMarkupId(true);
		// Reopens the page the request carries, for example when coming back from the edit form.
		tablePanel.setCurrentPage(request.getPage());
		add(tablePanel);
	}

	/**
	 * Roles necesarios para cada función CRUD sobre las autoridades.
	 */
	public abstract CRUDRoles getRolesNeededforCRUD();

	/**
	 * Al filtrar: con Ajax se repinta la tabla; si no, se vuelve a la página de autoridades con la
	 * nueva consulta desde la primera página.
	 */
	public void onEvent(IEvent<?> event) {
		// Other events pass through untouched.
		if (!(event.getPayload() instanceof EntityTableFilterEvent)) {
			return;
		}
		EntityTableFilterEvent filterEvent = (EntityTableFilterEvent) event.getPayload();
		AjaxRequestTarget target = filterEvent.getTarget();
		if (target != null) {
			// The filter changed the rows, so the old page number could point past the end. The
			// table starts again from the first page.
			tablePanel.setCurrentPage(0);
			target.addComponent(tablePanel);
		} else {
			@SuppressWarnings("unchecked")
			AuthoritySearchPageRequest request = new AuthoritySearchPageRequest(
					(QueryDef<AuthoritySearchTermType, AuthoritySortTermType>) filterEvent.getQryDef(), 0);
			// Without Ajax the new query goes into the page parameters of a bookmarkable request,
			// starting at page 0.
			setResponsePage(AuthoritiesPage.class,
					PageParametersConverter.forClass(AuthoritySearchPageRequest.class).toPageParameters(request));
		}
	}
}
