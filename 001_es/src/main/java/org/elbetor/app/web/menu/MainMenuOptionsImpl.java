/*
 * Base for menu contributors. compareTo orders them by ascending position, and option and options
 * wrap one or several links in a present Optional.
 */
package org.elbetor.app.web.menu;

import es.ralranor.utils.Lists;
import es.ralranor.web.wicket.LinkInfo;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public abstract class MainMenuOptionsImpl implements MainMenuOptions {

    @Override
    public final int compareTo(MainMenuOptions other) {
        // Integer.compare avoids the overflow that subtracting one position from another could
        // hit.
        return Integer.compare(position(), other.position());
    }

    protected Optional<List<LinkInfo>> option(LinkInfo singleMenuOption) {
        return Optional.of(Collections.singletonList(singleMenuOption));
    }

    protected Optional<List<LinkInfo>> options(LinkInfo... multipleMenuOptions) {
        return Optional.of(Lists.of(multipleMenuOptions));
    }

}
