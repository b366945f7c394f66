/*
 * Adds one Autoridades menu link to AuthoritiesPage, carrying the roles that RoleUtils.join builds
 * from the authority CRUD authorizations. The page passed to build is unused.
 */
package org.elbetor.app.web.menu;

import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.opac.web.authorities.AuthoritiesPage;
import es.ralranor.web.wicket.LinkInfo;

import java.util.List;
import java.util.Optional;

import org.apache.wicket.markup.html.WebPage;
import org.springframework.stereotype.Component;

@Component
public class AuthoritiesMainMenuOptions extends MainMenuOptionsImpl {

    private final DESARAuthorizations desarAuthorizations;

    public AuthoritiesMainMenuOptions(DESARAuthorizations desarAuthorizations) {
        this.desarAuthorizations = desarAuthorizations;
    }

    @Override
    public Optional<List<LinkInfo>> build(WebPage page) {
        return option(new LinkInfo(AuthoritiesPage.class, "Autoridades", RoleUtils.join(desarAuthorizations.getAuthorityCRUD())));
    }

    @Override
    public int position() {
        // 70 ranks it after Valoraciones at 50 and before Administración at 80 under the ascending
        // compareTo of MainMenuOptionsImpl.
        return 70;
    }

}
