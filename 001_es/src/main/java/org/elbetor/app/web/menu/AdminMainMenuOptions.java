/*
 * Adds a single Administración menu link to AdminPage, carrying the roles from
 * adminAuthorizations.getAllAllowedUsers(); the page passed to build is ignored. Position 80
 * places it after the other menu options shown here, whose positions run from 10 to 70.
 */
package org.elbetor.app.web.menu;

import es.ralranor.dgpc.opac.web.admin.AdminPage;
import es.ralranor.web.wicket.LinkInfo;

import java.util.List;
import java.util.Optional;

import org.apache.wicket.markup.html.WebPage;
import org.elbetor.admin.web.AdminAuthorizations;
import org.springframework.stereotype.Component;

@Component
public class AdminMainMenuOptions extends MainMenuOptionsImpl {

    private final AdminAuthorizations adminAuthorizations;

    public AdminMainMenuOptions(AdminAuthorizations adminAuthorizations) {
        this.adminAuthorizations = adminAuthorizations;
    }

    @Override
    public Optional<List<LinkInfo>> build(WebPage page) {

        return option(new LinkInfo(AdminPage.class, "Administración", adminAuthorizations.getAllAllowedUsers()));
    }

    @Override
    public int position() {
        return 80;
    }

}
