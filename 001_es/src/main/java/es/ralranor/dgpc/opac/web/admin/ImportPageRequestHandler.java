/*
 * Routes an import request to ImportPage. It encodes the AdminImportExportPageRequest into page
 * parameters with ImportExportPageParameters, exposes that converter for decoding, and limits
 * rendering to the roles configured for running imports.
 */
package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportPageRequestHandler extends PageParametersRequestHandler {
	@Autowired
	private AdminAuthorizations adminAuthorizations;
	
	@Autowired
	private ImportExportPageParameters parametersConverter;

	
	@Override
	public Class<? extends Page> getResponsePage() {
		return ImportPage.class;
	}


	@Override
	public PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
		// Any request that is not an AdminImportExportPageRequest fails here with a
		// ClassCastException.
		return parametersConverter.toPageParameters((AdminImportExportPageRequest)actionRequest);
	}
	
	
	@Override
	public IPageParametersConverter<? extends IActionRequest> getPageParametersConverter() {
		// Same converter as above, so decoding reads the keys that encoding wrote.
		return parametersConverter;
	}


	@Override
	public void authorize(Component component) {
		// Restricts only the RENDER action; RoleUtils.concatenateRoles joins the roles from
		// getImportExecute into one string.
		MetaDataRoleAuthorizationStrategy.authorize(component, Component.RENDER, RoleUtils.concatenateRoles(adminAuthorizations.getImportExecute()));
	}
}
