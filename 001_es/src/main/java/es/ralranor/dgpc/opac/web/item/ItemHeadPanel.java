package es.ralranor.dgpc.opac.web.item;

import es.ralranor.auth.Role;
import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.DescriptionItemActionRequest;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.SessionModel;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Set;

import org.apache.wicket.Component;
import org.apache.wicket.Session;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.extension.WebExtensionView;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.opac.web.analytics.WAEvent;

import web.extension.ItemHeadLinkExtensionPoint;

/**
 * Class for specific panel head for item detail.
 */
public abstract class ItemHeadPanel extends FormHeadPanel {
	private static final long serialVersionUID = 1L;

	@SpringBean
	private OPACSettings opacSettings;
	@SpringBean
	private OPACAuthorizations opacAuthorizations;

	private final Integer idItem;

	/**
	 * ctor.
	 * 
	 * @param id
	 *            Wicket Id
	 * @param labelModel
	 *            String model for label
	 * @param terms
	 *            Search terms
	 * @param page
	 *            Page number
	 * @param viewMode
	 *            View mode
	 * @param idItem
	 *            Item Id
	 * @param backTo
	 * @param webAnalytics
	 */
	public ItemHeadPanel(final String id, final IModel<String> labelModel,
			final QueryDef terms, final int page, final String viewMode, final Integer idItem,
			final BackTo backTo, final WebAnalyticsService webAnalytics) {

		// Head settings are built in a static helper because the super constructor call must come
		// first and no instance state exists yet.
		super(id, labelModel, buildHeadSettings(terms, webAnalytics));
		this.idItem = idItem;
		// The return link goes to the action in backTo when one is given; otherwise it goes back
		// to the search results.
		add(buildSearchReturnLink(terms, page, viewMode, idItem, backTo));
		add(buildNewSearchLink(terms));

		// Extension links are built from the current session user's roles, so the session must
		// hold a SessionModel with a user.
		add(buildWebExtensionHeadLinks(idItem, terms));
		add(createItemUpdateDetailLink("editItemLink", this.idItem, terms, page, viewMode));
	}

	/**
	 * Creates std head settings.
	 * 
	 * @param terms
	 *            Search terms
	 * @return std head settings
	 */
	private static FormHeadPanel.FormHeadSettings buildHeadSettings(final QueryDef terms,
	                                                                final WebAnalyticsService webAnalytics) {

		final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
		headSettings.setHelp(true);
		headSettings.setHome(true);
		headSettings.setPrintButton(true);
		final QueryDefActionRequest queryRequest = new QueryDefActionRequest(terms);
		final ResponsePageRef pageRef = Director.get().getResponsePageClassAndSettings(
				OPACAction.SIMPLE_SEARCH, queryRequest);
		headSettings.setHomePageParameters(pageRef.getResponseParameters());
		// The print button sends an analytics event only when analytics is enabled; otherwise no
		// event is attached.
		if (webAnalytics.isEnabled()) {
			headSettings.setWAEvent(WAEvent.ITEM_PRINT_INIT);
		}
		return headSettings;
	}

	/**
	 * Creates link to edit description item page
	 *
	 * @param id        id to link
	 * @param idItem
	 * @param terms     Search terms
	 * @param page      Page number
	 * @param viewMode  View mode
	 * @return item request link
	 */
	private Component createItemUpdateDetailLink(final String id, final Integer idItem, final QueryDef terms,
	                                             final int page, final String viewMode) {

		// The terms go into the constructor and are then set again through setSearchTerms, so both
		// paths carry the same query.
		final DescriptionItemActionRequest itemActionRequest =
				new DescriptionItemActionRequest(idItem, FormMode.EDIT, terms);
		itemActionRequest.setSearchTerms(terms);
		itemActionRequest.setPage(page);
		itemActionRequest.setViewMode(viewMode);
		final Link<?> editLink = (Link<?>) Director.get().buildLink(
				DESARAction.EDIT_DESCRIPTION, itemActionRequest, id);
		// The edit link renders only inside DESAR, and only for users holding the update roles.
		// Outside DESAR, rendering is denied to every role, so the link never shows.
		if (opacSettings.isInDesar()) {
			MetaDataRoleAuthorizationStrategy.authorize(editLink, RENDER, RoleUtils
					.concatenateRoles(opacAuthorizations.getArchivalDescriptionsCRUD()
							.getNeededForUpdate()));
		} else {
			MetaDataRoleAuthorizationStrategy.unauthorizeAll(editLink, RENDER);
		}
		return editLink;
	}

	/**
	 * Builds a return link to search results.
	 * 
	 * @param terms
	 *            Search terms
	 * @param page
	 *            Search results page number
	 * @param viewMode
	 *            View mode
	 * @param idItem
	 *            Item Id
	 * @param backTo
	 *            When not null, a back link to backTo's action is provided
	 * @return Return Search link
	 */
	private Component buildSearchReturnLink(final QueryDef terms, final int page,
			final String viewMode, final Integer idItem, final BackTo backTo) {

		// The terms are normalised through QueryBuilder before use. The results link below stays
		// hidden when the rebuilt query has no search terms.
		final QueryDef newTerms = QueryBuilder.build(terms);
		final String linkId = "returnSearch";
		if (backTo != null) {
			// The label key is built from the action name, as in "backTo.label.SHOW_RESULTS", so
			// every back-to action needs a matching resource string.
			final Link<?> returnSearchLink = (Link<?>) Director.get().buildLink(
					backTo.getBackToAction(), backTo.getBackToRequest(), linkId)
					.add(new Label("label", getString("backTo.label."
							+ backTo.getBackToAction())));
			return returnSearchLink;
		} else {
			final ResultsActionRequest resultsRequest = ResultsActionRequest.builder(newTerms)
					.page(page).viewMode(viewMode).idItem(idItem).build();
			final Link<?> returnSearchLink = (Link<?>) Director.get().buildLink(
					OPACAction.SHOW_RESULTS, resultsRequest, linkId);
			returnSearchLink.setVisible(newTerms.hasSearchTerms());
			returnSearchLink.add(new Label("label", getString("backTo.label.SHOW_RESULTS")));
			return returnSearchLink;
		}
	}

	/**
	 * Builds new search link.
	 * 
	 * @param terms
	 *            Search terms
	 * @return New search link
	 */
	private Link<?> buildNewSearchLink(final QueryDef terms) {
		final QueryDefActionRequest queryRequest = new QueryDefActionRequest(terms);
		return Director.get().buildLink(OPACAction.SIMPLE_SEARCH, queryRequest, "simpleSearch");
	}


	/**
	 * @param itemId
	 * @param queryDef
	 * @return A Component with actions of WebExtensionPoint
	 */
	private Component buildWebExtensionHeadLinks(final Integer itemId, final QueryDef queryDef) {

		// The roles are read once, when the panel is built. Later role changes do not reach the
		// extension links of this instance.
		final Set<Role> userRoles = ((SessionModel) Session.get()).getUser().getRoles();
		return new WebExtensionView<>("createItemsRequestLink", ItemHeadLinkExtensionPoint.class,
				(action, wicketId) -> action.build(wicketId, itemId, queryDef, userRoles));
	}
}
