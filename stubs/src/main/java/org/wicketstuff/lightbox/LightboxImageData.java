/* Stand-in for the customised wicketstuff lightbox that the program links against, not part of this program: written from its callers. */
package org.wicketstuff.lightbox;

import java.io.Serializable;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.wicketstuff.lightbox.analytics.LightBoxWAE;

/**
 * What a {@link LightboxImage} shows: the image, its thumbnail, caption (with an optional link),
 * download link, the group of images it pages through, whether the image opens in an
 * OpenSeadragon viewer, and the analytics event reported on opening.
 */
public class LightboxImageData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private String thumbUrl;
    private String caption;
    private String captionUrl;
    private String downloadUrl;
    private String group;
    private boolean useOpenSeadragon;
    private LightBoxWAE webAnalyticsEvent;

    public LightboxImageData(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the thumbnail, or the image itself when no thumbnail is set
     */
    public String getThumbUrl() {
        return thumbUrl == null ? imageUrl : thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaptionUrl() {
        return captionUrl;
    }

    public void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isUseOpenSeadragon() {
        return useOpenSeadragon;
    }

    public void setUseOpenSeadragon(boolean useOpenSeadragon) {
        this.useOpenSeadragon = useOpenSeadragon;
    }

    public LightBoxWAE getWebAnalyticsEvent() {
        return webAnalyticsEvent;
    }

    public void setWebAnalyticsEvent(LightBoxWAE webAnalyticsEvent) {
        this.webAnalyticsEvent = webAnalyticsEvent;
    }

    /**
     * Fluent construction of the data, ending in {@link #model()}.
     */
    public static class Builder implements Serializable {

        private static final long serialVersionUID = 1L;

        private final LightboxImageData data;

        public Builder(String imageUrl) {
            this.data = new LightboxImageData(imageUrl);
        }

        public Builder thumbUrl(String thumbUrl) {
            data.setThumbUrl(thumbUrl);
            return this;
        }

        public Builder caption(String caption) {
            data.setCaption(caption);
            return this;
        }

        public Builder captionUrl(String captionUrl) {
            data.setCaptionUrl(captionUrl);
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            data.setDownloadUrl(downloadUrl);
            return this;
        }

        public Builder group(String group) {
            data.setGroup(group);
            return this;
        }

        /**
         * @param useOpenSeadragon null counts as false
         */
        public Builder useOpenSeadragon(Boolean useOpenSeadragon) {
            data.setUseOpenSeadragon(Boolean.TRUE.equals(useOpenSeadragon));
            return this;
        }

        public Builder setWebAnalyticsEvent(LightBoxWAE webAnalyticsEvent) {
            data.setWebAnalyticsEvent(webAnalyticsEvent);
            return this;
        }

        /**
         * @return a model holding the data built so far
         */
        public IModel<LightboxImageData> model() {
            return new Model<LightboxImageData>(data);
        }
    }
}
