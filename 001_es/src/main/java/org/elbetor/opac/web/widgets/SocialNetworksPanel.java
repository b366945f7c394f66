package org.elbetor.opac.web.widgets;

import es.ralranor.utils.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.elbetor.opac.web.widgets.socialNetworks.SocialNetworksInfo;

/**
 * Enlaces para compartir una ficha en redes sociales (Facebook, X/Twitter, Pinterest, correo
 * electrónico). Each link opens the network's share page with the page address and a text made of
 * the title, the authors and the archive; Pinterest also takes the image, and is left out when the
 * item has none. Hidden when there is no page address.
 */
public class SocialNetworksPanel extends Panel {

    private static final long serialVersionUID = 1L;

    public SocialNetworksPanel(String id, IModel<SocialNetworksInfo> model) {
        super(id, model);

        add(new ExternalLink("facebook", new ShareUrlModel() {
            private static final long serialVersionUID = 1L;

            @Override
            String shareUrl(SocialNetworksInfo info) {
                // Facebook takes only the address; the share text is not passed.
                return "https://www.facebook.com/sharer/sharer.php?u=" + encode(info.getUrl());
            }
        }));
        add(new ExternalLink("twitter", new ShareUrlModel() {
            private static final long serialVersionUID = 1L;

            @Override
            String shareUrl(SocialNetworksInfo info) {
                return "https://twitter.com/intent/tweet?url=" + encode(info.getUrl()) + "&text="
                        + encode(shareText(info));
            }
        }));
        add(new ExternalLink("pinterest", new ShareUrlModel() {
            private static final long serialVersionUID = 1L;

            @Override
            String shareUrl(SocialNetworksInfo info) {
                // A null image would give an empty media value through encode, which is why this
                // link is hidden without an image.
                return "https://pinterest.com/pin/create/button/?url=" + encode(info.getUrl()) + "&media="
                        + encode(info.getResourceURI()) + "&description=" + encode(shareText(info));
            }
        }) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                SocialNetworksInfo info = getInfo();
                return info != null && !Strings.isEmpty(info.getResourceURI());
            }
        });
        add(new ExternalLink("email", new ShareUrlModel() {
            private static final long serialVersionUID = 1L;

            @Override
            String shareUrl(SocialNetworksInfo info) {
                // Subject is the title alone, empty when there is none. Body is the share text,
                // then the address on a new line.
                return "mailto:?subject=" + encode(info.getTitle()) + "&body="
                        + encode(shareText(info) + "\n" + info.getUrl());
            }
        }));
    }

    private SocialNetworksInfo getInfo() {
        return (SocialNetworksInfo) getDefaultModelObject();
    }

    @Override
    public boolean isVisible() {
        SocialNetworksInfo info = getInfo();
        // Every link shares the page address, so without one the whole panel is hidden.
        return info != null && !Strings.isEmpty(info.getUrl()) && super.isVisible();
    }

    /**
     * "Title. Authors (Archive)", leaving out the parts that are empty.
     */
    static String shareText(SocialNetworksInfo info) {
        StringBuilder text = new StringBuilder();
        if (!Strings.isEmpty(info.getTitle())) {
            text.append(info.getTitle());
        }
        if (!Strings.isEmpty(info.getAuthors())) {
            if (text.length() > 0) {
                // Separators go only between parts that are present. For example, title "Carta",
                // no authors and archive "AHN" give "Carta (AHN)".
                text.append(". ");
            }
            text.append(info.getAuthors());
        }
        if (!Strings.isEmpty(info.getArchiveName())) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append('(').append(info.getArchiveName()).append(')');
        }
        return text.toString();
    }

    /**
     * Percent-encoding of a query value (UTF-8, blanks as %20); empty for null.
     */
    static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder writes blanks as "+", which a mailto body can show literally; "%20" reads
            // as a blank everywhere. A literal plus is already "%2B" and is not touched. For
            // example, "a b" becomes "a%20b".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The share address for the panel's current info; empty when there is none.
     */
    private abstract class ShareUrlModel extends AbstractReadOnlyModel<String> {

        private static final long serialVersionUID = 1L;

        @Override
        public String getObject() {
            // An inner class, so each call reads the panel's current model object rather than a
            // copy taken on construction.
            SocialNetworksInfo info = getInfo();
            // An empty address when there is no info; the panel is hidden in that case anyway.
            return info == null ? "" : shareUrl(info);
        }

        abstract String shareUrl(SocialNetworksInfo info);
    }

}
