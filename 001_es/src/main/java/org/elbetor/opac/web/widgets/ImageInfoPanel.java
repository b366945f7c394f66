package org.elbetor.opac.web.widgets;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.elbetor.commons.web.AutoHiddenLabel;

/**
 * Caja informativa con imagen: an image and a title, linked to a web site, and a text, like the
 * information of an archive ({@link ArchiveInfoPanel}) but with values given by configuration. The
 * values are read by property name ({@link ImageInfo}), so the model may also hold a map with
 * those keys (the settings of a search field). Hidden when the model holds nothing.
 */
public class ImageInfoPanel extends Panel {

    private static final long serialVersionUID = 1L;

    /**
     * Los valores de la caja, by property name: imageURL, title, webSite and notes; any may be
     * missing.
     */
    public interface ImageInfo {

        String getImageURL();

        String getTitle();

        String getWebSite();

        String getNotes();
    }

    public ImageInfoPanel(String id, IModel<ImageInfo> model) {
        super(id, model);
        // Reuses the archive link, so the same rules apply: without a web site the title is shown
        // unlinked, and without an image URL the image is hidden.
        add(new ArchiveInfoPanel.InfoLink("webSite", new PropertyModel<String>(model, "webSite"),
                new PropertyModel<String>(model, "imageURL"), new PropertyModel<String>(model, "title")));
        add(new AutoHiddenLabel("notes", new PropertyModel<String>(model, "notes")));
    }

    @Override
    public boolean isVisible() {
        // A null model hides the panel, link and notes included.
        return getDefaultModelObject() != null && super.isVisible();
    }

}
