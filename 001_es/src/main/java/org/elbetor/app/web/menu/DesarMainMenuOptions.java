/*
 * Adds one Nueva descripción menu link to DescriptionFormEditPage. The link carries only the roles
 * needed to create archival descriptions, so it follows create rights rather than read rights.
 */
package org.elbetor.app.web.menu;

import es.ralranor.dgpc.desar.web.descriptions.DescriptionFormEditPage;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.web.wicket.LinkInfo;

import java.util.List;
import java.util.Optional;

import org.apache.wicket.markup.html.WebPage;
import org.springframework.stereotype.Component;

@Component
public class DesarMainMenuOptions extends MainMenuOptionsImpl {

    private final OPACAuthorizations opacAuthorizations;

    public DesarMainMenuOptions(OPACAuthorizations opacAuthorizations) {
        this.opacAuthorizations = opacAuthorizations;
    }

    @Override
    public Optional<List<LinkInfo>> build(WebPage page) {
        return option(new LinkInfo(DescriptionFormEditPage.class, "Nueva descripción",
                opacAuthorizations.getArchivalDescriptionsCRUD().getNeededForCreate()));
    }

    @Override
    public int position() {
        // 20 puts it right after the search option at 10 in ascending position order.
        return 20;
    }

}
