/*
 * Connects the resource store admin page to the director by naming the action it serves and the
 * page class to show, and by restricting rendering of a component to the configured roles. Page
 * parameters are converted by the back-to-action converter handed to the base class.
 */
package es.ralranor.dgpc.opac.web.admin.resourceStore;

import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.handler.EmptyBackToActionPageParameters;
import org.elbetor.commons.web.wicket.director.handler.PageParametersConverterRequestConverters;
import org.elbetor.commons.web.wicket.director.impl.EmptyBackToActionRequest;

public class ResourceStoreManagerPageRequestHandler extends PageParametersConverterRequestConverters<EmptyBackToActionRequest> {
	private final AdminAuthorizations adminAuthorizations;
	
	public ResourceStoreManagerPageRequestHandler(final AdminAuthorizations adminAuthorizations, 
												  final EmptyBackToActionPageParameters backToPageParametersConverter) {
		// The converter is cast to the raw converter interface so it can be passed to the generic
		// base constructor.
		super((IPageParametersConverter) backToPageParametersConverter);
		this.adminAuthorizations = adminAuthorizations;
	}

	@Override
	public IAction action() {
		// SHOW_EXPORT is the action this handler answers with ResourceStoreManagerPage.
		return AdminAction.SHOW_EXPORT;
	}

	@Override
	public Class<? extends Page> getResponsePage() {
		return ResourceStoreManagerPage.class;
	}

	@Override
	public void authorize(final Component component) {
		// The resource store manager roles are joined into one string, the form the Wicket
		// metadata strategy takes, and the component then renders only for users holding one of
		// those roles.
		final String roles = RoleUtils.concatenateRoles(adminAuthorizations.getResourceStoreManager());
		MetaDataRoleAuthorizationStrategy.authorize(component, Component.RENDER, roles);
	}
}
