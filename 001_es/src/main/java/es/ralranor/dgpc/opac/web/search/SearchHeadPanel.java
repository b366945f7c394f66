/*
 * Builds the shared head of the search pages: a form head with help and home enabled and direct
 * printing off, plus director-built links to the classification table, simple, advanced and expert
 * search, and history. Each link carries the current query, auto-enables, and is rendered only for
 * the roles the authorization service gives. Subclasses supply onHelpClick. The home link
 * parameters come from resolving the simple search action for the same query, so going home keeps
 * the current terms.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.auth.Role;
import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.ClassificationTableActionRequest;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.classificationtable.ClassificationTableVisibility;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;

import org.apache.wicket.Component;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;

public abstract class SearchHeadPanel extends FormHeadPanel {

	@SpringBean
	private ClassificationTableVisibility classificationTableVisibility;

	@SpringBean
	private OPACAuthorizations opacAuthorizations;

	private static final long serialVersionUID = 1L;

	public SearchHeadPanel(final String id, final QueryDef terms) {
		// buildHeadSettings is static because it is evaluated as an argument to super, where
		// instance members cannot yet be used.
		super(id, "", buildHeadSettings(terms));

		// One request wraps the terms and is shared by the four search and history links; the
		// classification table link gets its own request type built from the same terms.
		QueryDefActionRequest request = new QueryDefActionRequest(terms);
		ClassificationTableActionRequest classificationTableActionRequest = new ClassificationTableActionRequest(
				terms);

		// Link to classification table page:
		Link<?> classificationTableLink = buildAutoEnableBookmarkableLink(
				OPACAction.SHOW_CLASSIFICATION_TABLE,
				classificationTableActionRequest, "classificationTable",
				opacAuthorizations.getClassificationTable());

		// Link to simple search page:
		Link<?> simpleSearchLink = buildAutoEnableBookmarkableLink(
				OPACAction.SIMPLE_SEARCH, request, "simpleSearchPage",
				opacAuthorizations.getSimpleSearch());

		// Link to advanced search page:
		Link<?> advancedSearchLink = buildAutoEnableBookmarkableLink(
				OPACAction.ADVANCED_SEARCH, request, "advancedSearchPage",
				opacAuthorizations.getAdvancedSearch());

		// Link to expert search page:
		Link<?> expertSearchLink = buildAutoEnableBookmarkableLink(
				OPACAction.ADVANCED_EXPERT_SEARCH, request,
				"advancedExpertSearchPage",
				opacAuthorizations.getExpertSearch());

		// Link to history:
		Link<?> historyLink = buildAutoEnableBookmarkableLink(
				OPACAction.SHOW_HISTORY, request, "historyPage",
				opacAuthorizations.getHistorySearch());

		// Añadimos el componente para construir el header:
		add(new Component[] { classificationTableLink });
		add(new Component[] { simpleSearchLink });
		add(new Component[] { advancedSearchLink });
		add(new Component[] { expertSearchLink });
		add(new Component[] { historyLink });

		// El ajuste de visibilidad dependiendo del tipo de consulta:
		classificationTableLink.setVisible(classificationTableVisibility
				.isVisible(terms.getSearchTerms()));
	}

	/**
	 * bookmarkable link with autoenable, rendered only for the given roles
	 */
	private Link<?> buildAutoEnableBookmarkableLink(IAction action,
			IActionRequest actionRequest, String linkId, Role... roles) {
		// The director maps the action and request to a link with the given markup id.
		Link<?> newLink = Director.get().buildLink(action, actionRequest, linkId);
		newLink.setAutoEnable(true);
		// The roles are joined by RoleUtils and bound to the RENDER action, so the link is
		// rendered only for a user holding one of them.
		MetaDataRoleAuthorizationStrategy.authorize(newLink, RENDER,
				RoleUtils.concatenateRoles(roles));

		return newLink;
	}

	/**
	 * Configuración de los distintos links:
	 */
	private static FormHeadSettings buildHeadSettings(final QueryDef terms) {
		FormHeadSettings headSettings = new FormHeadSettings();

		headSettings.setHelp(true);
		headSettings.setHome(true);
		headSettings.setPrintDirect(false);

		// Cuando se sale a la página titular:
		QueryDefActionRequest queryRequest = new QueryDefActionRequest(terms);
		// Resolves the page class and parameters that the simple search action would give for
		// these terms, and keeps only the parameters for the home link.
		ResponsePageRef pageRef = Director.get()
				.getResponsePageClassAndSettings(OPACAction.SIMPLE_SEARCH,
						queryRequest);
		headSettings.setHomePageParameters(pageRef.getResponseParameters());

		return headSettings;
	}

}
