/*
 * Contract for main menu contributors: build gives the links for a page, position orders
 * contributors, and id defaults to MainMenuOptions.class.
 */
package org.elbetor.app.web.menu;

import es.ralranor.web.wicket.LinkInfo;

import java.util.List;
import java.util.Optional;

import org.apache.wicket.markup.html.WebPage;
import org.elbetor.commons.web.extension.WebExtensionPoint;

public interface MainMenuOptions extends WebExtensionPoint<MainMenuOptions> {

    Optional<List<LinkInfo>> build(WebPage page);

    int position();

    @Override
    default Class<MainMenuOptions> id() {
        return MainMenuOptions.class;
    }

}
