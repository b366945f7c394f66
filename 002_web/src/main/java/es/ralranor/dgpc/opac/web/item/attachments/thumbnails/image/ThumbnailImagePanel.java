/*
 * Chooses the image thumbnail component from the configured JavaScript image viewer. It adds a
 * lightbox panel when the setting is LIGHTBOX and the basic linked thumbnail otherwise. Both are
 * added under the id "thumbnail" with the same model and settings.
 */
package es.ralranor.dgpc.opac.web.item.attachments.thumbnails.image;

import es.ralranor.dgpc.opac.web.item.attachments.ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings;
import es.ralranor.dgpc.opac.web.item.attachments.thumbnails.ThumbnailBasicPanel;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.settings.OpacWebSettingProperty;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class ThumbnailImagePanel extends Panel {
    private static final long serialVersionUID = 1L;

    @SpringBean private OPACSettings opacSettings;

    public ThumbnailImagePanel(final String id, IModel<String> model,
                               final ThumbnailAttachmentPanelSettings settings) {
        super(id, model);
        // Calling equals on the constant means a null setting falls through to the basic panel.
        if (OpacWebSettingProperty.JavascriptImageViewer.LIGHTBOX.equals(opacSettings.getOpacWebImageJsViewerName())) {
            add(new ThumbnailLightboxImagePanel("thumbnail", model, settings));
        } else {
            add(new ThumbnailBasicPanel("thumbnail", model, settings));
        }
    }
}
