/*
 * Defines the OPAC module: it maps URL paths to the search, results, item, history, classification
 * and attachment pages and their help pages. It also restricts each of those classes to roles read
 * from the injected OPACAuthorizations. Page mounts use MixedParamUrlCodingStrategy with the
 * shared fixed parameters. The three attachment proxies use indexed parameters, and help pages are
 * plain bookmarkable mounts. The home authorization hook is inherited unchanged, so it does
 * nothing for this module.
 */
package org.elbetor.modules;

import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.classificationtable.ClassificationTablePage;
import es.ralranor.dgpc.opac.web.item.ItemPage;
import es.ralranor.dgpc.opac.web.item.attachments.ItemAttachmentViewerPage;
import es.ralranor.dgpc.opac.web.item.attachments.ItemAttachmentsProxy;
import es.ralranor.dgpc.opac.web.item.attachments.ItemRawAttachmentsProxy;
import es.ralranor.dgpc.opac.web.item.attachments.ItemThumbnailProxy;
import es.ralranor.dgpc.opac.web.item.help.ItemHelpPage;
import es.ralranor.dgpc.opac.web.results.ResultsPage;
import es.ralranor.dgpc.opac.web.results.help.ResultsHelpPage;
import es.ralranor.dgpc.opac.web.search.AdvancedExpertSearchPage;
import es.ralranor.dgpc.opac.web.search.AdvancedSearchPage;
import es.ralranor.dgpc.opac.web.search.HistoryPage;
import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;
import es.ralranor.dgpc.opac.web.search.help.AdvancedSearchHelpPage;
import es.ralranor.dgpc.opac.web.search.help.HistoryHelpPage;
import es.ralranor.dgpc.opac.web.search.help.SimpleSearchHelpPage;
import es.ralranor.web.wicket.bugfix.MixedParamUrlCodingStrategy;

import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.request.target.coding.IndexedParamUrlCodingStrategy;
import org.springframework.beans.factory.annotation.Autowired;

public class OpacModuleDef extends NubaModuleDefImpl {


    /**
     * Field-injected, so it is null until Spring wires the bean; configureAuthorizationStrategy
     * depends on it being set.
     */
    @Autowired
    private OPACAuthorizations opacAuthorizations;

    @Override
    public void registerMountPoints(WebApplication webApplication, String[] fixedParameters) {

        // Each of these eight page mounts receives the same fixedParameters array, so changing it
        // affects every one of them.
        webApplication.mount(new MixedParamUrlCodingStrategy("simple", SimpleSearchPage.class, fixedParameters));

        webApplication.mount(new MixedParamUrlCodingStrategy("advanced", AdvancedSearchPage.class, fixedParameters));

        webApplication.mount(new MixedParamUrlCodingStrategy("expert", AdvancedExpertSearchPage.class, fixedParameters));

        webApplication.mount(new MixedParamUrlCodingStrategy("classification", ClassificationTablePage.class, fixedParameters));

        webApplication.mount(new MixedParamUrlCodingStrategy("results", ResultsPage.class, fixedParameters));

        webApplication.mount(new MixedParamUrlCodingStrategy("item", ItemPage.class, fixedParameters));

        webApplication.mount(new MixedParamUrlCodingStrategy("history", HistoryPage.class, fixedParameters));

        webApplication.mount(new MixedParamUrlCodingStrategy("attachment", ItemAttachmentViewerPage.class, fixedParameters));

        // Independent attachment related methods

        webApplication.mount(new IndexedParamUrlCodingStrategy("attachments", ItemAttachmentsProxy.class));

        // Like the attachments mount above, the indexed strategy turns the path segments after the
        // mount into positional parameters named 0, 1 and so on, e.g. rawattachments/x/y gives 0=x
        // and 1=y; no fixed parameters apply here.
        webApplication.mount(new IndexedParamUrlCodingStrategy("rawattachments", ItemRawAttachmentsProxy.class));

        // Mounted at a deeper path beneath attachments, with the same indexed parameter scheme.
        webApplication.mount(new IndexedParamUrlCodingStrategy("attachments/thumbnails", ItemThumbnailProxy.class));

        // Help pages are bookmarkable mounts with no fixed parameters; unlike the mounts above,
        // these paths carry a leading slash.
        webApplication.mountBookmarkablePage("/help/simple", SimpleSearchHelpPage.class);

        webApplication.mountBookmarkablePage("/help/advanced", AdvancedSearchHelpPage.class);

        webApplication.mountBookmarkablePage("/help/history", HistoryHelpPage.class);

        webApplication.mountBookmarkablePage("/help/results", ResultsHelpPage.class);

        webApplication.mountBookmarkablePage("/help/item", ItemHelpPage.class);
    }

    /**
     * Each of the sixteen classes mounted above gets roles from one OPACAuthorizations getter,
     * joined by RoleUtils.concatenateRoles into the single roles string that authorize takes; each
     * help page shares its main page's getter.
     */
    @Override
    public void configureAuthorizationStrategy() {
        MetaDataRoleAuthorizationStrategy.authorize(SimpleSearchPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getSimpleSearch()));

        MetaDataRoleAuthorizationStrategy.authorize(SimpleSearchHelpPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getSimpleSearch()));

        MetaDataRoleAuthorizationStrategy
                .authorize(AdvancedSearchPage.class, RoleUtils.concatenateRoles(opacAuthorizations.getAdvancedSearch()));

        MetaDataRoleAuthorizationStrategy.authorize(AdvancedSearchHelpPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getAdvancedSearch()));

        MetaDataRoleAuthorizationStrategy.authorize(AdvancedExpertSearchPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getExpertSearch()));

        MetaDataRoleAuthorizationStrategy.authorize(ClassificationTablePage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getClassificationTable()));

        MetaDataRoleAuthorizationStrategy.authorize(ResultsPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getSearchResults()));

        MetaDataRoleAuthorizationStrategy.authorize(ResultsHelpPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getSearchResults()));

        MetaDataRoleAuthorizationStrategy.authorize(ItemPage.class, RoleUtils.concatenateRoles(opacAuthorizations.getISADView()));

        MetaDataRoleAuthorizationStrategy.authorize(ItemHelpPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getISADView()));

        // History and its help page reuse the search-results roles rather than a getter of their
        // own.
        MetaDataRoleAuthorizationStrategy.authorize(HistoryPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getSearchResults()));

        MetaDataRoleAuthorizationStrategy.authorize(HistoryHelpPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getSearchResults()));

        // The viewer page and all three attachment proxies share the attachments-view roles, so
        // one setting governs the viewer and every attachment URL mounted above.
        MetaDataRoleAuthorizationStrategy.authorize(ItemAttachmentViewerPage.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getAttachmentsView()));

        MetaDataRoleAuthorizationStrategy.authorize(ItemAttachmentsProxy.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getAttachmentsView()));

        MetaDataRoleAuthorizationStrategy.authorize(ItemRawAttachmentsProxy.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getAttachmentsView()));

        MetaDataRoleAuthorizationStrategy.authorize(ItemThumbnailProxy.class, RoleUtils.concatenateRoles(opacAuthorizations
                .getAttachmentsView()));

    }
}
