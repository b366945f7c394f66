/*
 * Opens ItemModificationPage for a search and limits rendering of the component it is given.
 * getPageParametersFromRequest encodes the request's QueryDef into page parameters with
 * QueryPageParameters, the same encoding the page decodes, and authorize grants rendering only to
 * the massive modification roles.
 */
package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;

public class ItemModificationPageRequestHandler extends PageParametersRequestHandler {	
	private final DESARAuthorizations desarAuthorizations;
	private final QueryPageParameters queryPageParameters;
	
	public ItemModificationPageRequestHandler(DESARAuthorizations desarAuthorizations, QueryPageParameters queryPageParameters) {
		super();
		this.desarAuthorizations = desarAuthorizations;
		this.queryPageParameters = queryPageParameters;
	}

	@Override
	public PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
		// Any request that is not a QueryDefActionRequest fails here with a ClassCastException.
		QueryDefActionRequest queryActionRequest = (QueryDefActionRequest) actionRequest;
		return queryPageParameters.toPageParameters(queryActionRequest.getQueryDef());
	}

	@Override
	public Class<? extends Page> getResponsePage() {
		return ItemModificationPage.class;
	}
	
	@Override
	public void authorize(Component component) {
		// Roles from getMassiveModifications are joined into one role string; Wicket then renders
		// the component only for users holding one of them.
		MetaDataRoleAuthorizationStrategy.authorize(component,
				    Component.RENDER, RoleUtils.concatenateRoles(desarAuthorizations.getMassiveModifications()));
	}
}
