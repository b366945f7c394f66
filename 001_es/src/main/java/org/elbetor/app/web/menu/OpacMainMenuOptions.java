/*
 * Adds the Búsqueda menu link, which targets a simple search built from the raw query terms in the
 * current page's parameters. build stores those terms, together with the simple-search roles, in a
 * SimpleSearchLinkInfo. buildMenuLink later wraps the terms in a QueryDefActionRequest and asks
 * the Director for a SIMPLE_SEARCH link.
 */
package org.elbetor.app.web.menu;

import es.ralranor.auth.Role;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.web.wicket.LinkInfo;

import java.util.List;
import java.util.Optional;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.link.Link;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.springframework.stereotype.Component;

@Component
public class OpacMainMenuOptions extends MainMenuOptionsImpl {

    private final OPACAuthorizations opacAuthorizations;
    private final QueryPageParameters queryPageParameters;

    public OpacMainMenuOptions(OPACAuthorizations opacAuthorizations, QueryPageParameters queryPageParameters) {
        this.opacAuthorizations = opacAuthorizations;
        this.queryPageParameters = queryPageParameters;
    }

    @Override
    public Optional<List<LinkInfo>> build(WebPage page) {
        QueryDef queryDef = queryPageParameters.getRawTerms(page.getPageParameters());
        return option(new SimpleSearchLinkInfo("Búsqueda", queryDef, opacAuthorizations.getSimpleSearch()));
    }

    @Override
    public int position() {
        // 10 is the lowest position among the options shown, so search comes first in ascending
        // order.
        return 10;
    }

    private static class SimpleSearchLinkInfo extends LinkInfo {

        private static final long serialVersionUID = 1L;
        /**
         * Kept with the link so the search carries the terms of the page the menu was built for.
         */
        private final QueryDef queryDef;

        public SimpleSearchLinkInfo(String linkText, QueryDef queryDef, Role[] roles) {
            // No page class is passed to LinkInfo here; the target link comes from buildMenuLink
            // instead.
            super(linkText, roles);
            this.queryDef = queryDef;
        }

        @Override
        public Link<?> buildMenuLink(String id) {
            QueryDefActionRequest queryRequest = new QueryDefActionRequest(queryDef);
            return Director.get().buildLink(OPACAction.SIMPLE_SEARCH, queryRequest, id);
        }

    }

}
