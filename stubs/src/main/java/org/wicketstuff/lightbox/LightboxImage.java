/* Stand-in for the customised wicketstuff lightbox that the program links against, not part of this program: written from its callers. */
package org.wicketstuff.lightbox;

import java.util.Map;

import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.string.Strings;
import org.wicketstuff.lightbox.analytics.LightBoxWAE;
import org.wicketstuff.lightbox.analytics.LightBoxWAEUrlParameter;

/**
 * A thumbnail that opens its image in the lightbox overlay. The link and the thumbnail read the
 * {@link LightboxImageData} of the model when they render, so changes made to the data before
 * rendering (e.g. in an onComponentTag override) are shown. Attach it to a container tag
 * (div or span).
 */
public class LightboxImage extends Panel {

    private static final long serialVersionUID = 1L;

    public LightboxImage(String id, IModel<LightboxImageData> model) {
        super(id, model);
        add(new LightboxBehavior());

        WebMarkupContainer link = new WebMarkupContainer("link") {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onComponentTag(ComponentTag tag) {
                super.onComponentTag(tag);
                writeLinkAttributes(tag, getData());
            }
        };
        add(link);
        link.add(new WebMarkupContainer("image") {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onComponentTag(ComponentTag tag) {
                super.onComponentTag(tag);
                LightboxImageData data = getData();
                put(tag, "src", data.getThumbUrl());
                put(tag, "alt", data.getCaption() == null ? "" : data.getCaption());
            }
        });
    }

    @Override
    protected void onComponentTag(ComponentTag tag) {
        super.onComponentTag(tag);
        String cssClass = tag.getAttributes().getString("class");
        tag.put("class", cssClass == null ? "lightbox-image" : cssClass + " lightbox-image");
    }

    protected LightboxImageData getData() {
        return (LightboxImageData) getDefaultModelObject();
    }

    private static void writeLinkAttributes(ComponentTag tag, LightboxImageData data) {
        put(tag, "href", data.getImageUrl());
        put(tag, "data-lightbox", data.getGroup() == null ? "" : data.getGroup());
        putIfSet(tag, "data-title", data.getCaption());
        putIfSet(tag, "title", data.getCaption());
        putIfSet(tag, "data-caption-url", data.getCaptionUrl());
        putIfSet(tag, "data-download-url", data.getDownloadUrl());
        if (data.isUseOpenSeadragon()) {
            tag.put("data-openseadragon", "true");
        }
        LightBoxWAE wae = data.getWebAnalyticsEvent();
        if (wae != null && wae.getName() != null) {
            put(tag, "data-" + LightBoxWAEUrlParameter.Parameter.EVENT.getParameter(), wae.getName());
            put(tag, "data-" + LightBoxWAEUrlParameter.Parameter.PARAM.getParameter(), serialize(wae.getParams()));
        }
    }

    private static void putIfSet(ComponentTag tag, String attribute, String value) {
        if (value != null && !value.isEmpty()) {
            put(tag, attribute, value);
        }
    }

    /**
     * Wicket writes attribute values as they are (quotes aside), so markup characters are escaped
     * here.
     */
    private static void put(ComponentTag tag, String attribute, String value) {
        tag.put(attribute, value == null ? "" : Strings.escapeMarkup(value));
    }

    /**
     * key=value pairs joined by "|", the form the analytics parameters travel in.
     */
    private static String serialize(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }
}
