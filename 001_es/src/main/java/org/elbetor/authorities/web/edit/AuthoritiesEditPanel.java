/*
 * Edit panel for one authority, built on the generic entity edit panel; it supplies the fields
 * panel, the service and the page to go back to. The search request it keeps is turned into page
 * parameters for that page. This way the user returns to the same filter, order and page of the
 * authority table.
 */
package org.elbetor.authorities.web.edit;

import es.ralranor.dgpc.opac.web.authorities.AuthoritiesPage;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Application;
import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.web.IAuthorityServiceLocator;
import org.elbetor.authorities.web.action.request.AuthoritySearchPageRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ficha de mantenimiento de una autoridad (alta, consulta, edición y borrado); al terminar vuelve a
 * la búsqueda de autoridades de la que se llegó.
 */
public class AuthoritiesEditPanel extends BaseEntityEditPanel<AuthorityDTO> {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AuthoritiesEditPanel.class);

	private final AuthoritySearchPageRequest searchPageRequest;

	public AuthoritiesEditPanel(String id, Integer idEntity, FormMode formMode,
			AuthoritySearchPageRequest searchPageRequest) {
		// No "OK and new" button and no help page; newEditHelpPage returning null matches the
		// latter setting.
		super(id, idEntity, formMode, new Settings().hasOkAnNewButton(false).hasHelpPage(false));
		// A missing request falls back to the unfiltered first page, so newTablePage always has a
		// request to convert.
		this.searchPageRequest = searchPageRequest != null ? searchPageRequest : new AuthoritySearchPageRequest();
		log.debug("AuthoritiesEditPanel() - {} {}", formMode, idEntity);
	}

	@Override
	public Panel newFieldsPanel(String id, IModel<AuthorityDTO> model) {
		return new AuthorityFieldsPanel(id, model);
	}

	/**
	 * El servicio lo da la aplicación: este método se llama ya desde el constructor de la clase base.
	 */
	@Override
	public IAuthorityService getEntityService() {
		// Fails with a ClassCastException if the running application does not implement
		// IAuthorityServiceLocator.
		return ((IAuthorityServiceLocator) Application.get()).getAuthorityService();
	}

	@Override
	public Page newTablePage() {
		// Rebuilds the search page from the saved request's page parameters.
		return new AuthoritiesPage(
				PageParametersConverter.forClass(AuthoritySearchPageRequest.class).toPageParameters(searchPageRequest));
	}

	@Override
	public Page newEditHelpPage() {
		return null;
	}

	@Override
	public String getHumanEntityName() {
		return getString("humanEntityName");
	}
}
