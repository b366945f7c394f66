/*
 * Adds one Valoraciones menu link to DisposalListPage, carrying the roles needed for reading in
 * the disposal authorizations. The page passed to build is unused.
 */
package org.elbetor.app.web.menu;

import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.desar.web.disposal.DisposalListPage;
import es.ralranor.web.wicket.LinkInfo;

import java.util.List;
import java.util.Optional;

import org.apache.wicket.markup.html.WebPage;
import org.springframework.stereotype.Component;

@Component
public class DisposalMainMenuOptions extends MainMenuOptionsImpl {

    private final DESARAuthorizations desarAuthorizations;

    public DisposalMainMenuOptions(DESARAuthorizations desarAuthorizations) {
        this.desarAuthorizations = desarAuthorizations;
    }

    @Override
    public Optional<List<LinkInfo>> build(WebPage page) {
        return option(new LinkInfo(DisposalListPage.class, "Valoraciones", desarAuthorizations.getDisposalCRUD().getNeededForRead()));
    }

    @Override
    public int position() {
        // 50 sorts it after Nueva descripción at 20 and before Autoridades at 70 in ascending
        // position order.
        return 50;
    }

}
