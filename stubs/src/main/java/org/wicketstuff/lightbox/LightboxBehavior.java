/* Stand-in for the customised wicketstuff lightbox that the program links against, not part of this program: written from its callers. */
package org.wicketstuff.lightbox;

import org.apache.wicket.ResourceReference;
import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.markup.html.IHeaderResponse;
import org.apache.wicket.markup.html.resources.JavascriptResourceReference;

/**
 * Brings the lightbox to a page: its script and style, and the start-up that makes every lightbox
 * link of the page (links with a data-lightbox attribute, as {@link LightboxImage} writes) open
 * its image in an overlay instead of following the link.
 */
public class LightboxBehavior extends AbstractBehavior {

    private static final long serialVersionUID = 1L;

    public static final ResourceReference JS = new JavascriptResourceReference(LightboxBehavior.class, "lightbox.js");
    public static final ResourceReference CSS = new ResourceReference(LightboxBehavior.class, "lightbox.css");

    @Override
    public void renderHead(IHeaderResponse response) {
        response.renderCSSReference(CSS);
        response.renderJavascriptReference(JS);
        response.renderOnDomReadyJavascript("WicketLightbox.init();");
    }
}
