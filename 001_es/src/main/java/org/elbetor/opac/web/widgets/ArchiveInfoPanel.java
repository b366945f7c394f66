package org.elbetor.opac.web.widgets;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.components.StaticImage;

import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.elbetor.commons.web.AutoHiddenLabel;

/**
 * Información de un archivo: its image and name, linked to its web site when it has one, and its
 * notes. Hidden when the model holds no archive.
 */
public class ArchiveInfoPanel extends Panel {

    private static final long serialVersionUID = 1L;

    public ArchiveInfoPanel(String id, IModel<ArchiveDTO> model) {
        super(id, model);
        // Property models read the panel model lazily, so the link follows whatever archive the
        // model holds at render time.
        add(new InfoLink("webSite", new PropertyModel<String>(model, "webSite"),
                new PropertyModel<String>(model, "imageURL"), new PropertyModel<String>(model, "archive")));
        add(new AutoHiddenLabel("notes", new PropertyModel<String>(model, "notes")));
    }

    @Override
    public boolean isVisible() {
        // A null archive hides the whole panel, link and notes included.
        return getDefaultModelObject() != null && super.isVisible();
    }

    /**
     * Link to a web site with an image and a name inside; without an address it renders as plain
     * text, and the image is left out when there is none.
     */
    static class InfoLink extends ExternalLink {

        private static final long serialVersionUID = 1L;

        InfoLink(String id, IModel<String> href, final IModel<String> imageUrl, IModel<String> name) {
            super(id, href);
            add(new StaticImage("image", imageUrl) {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean isVisible() {
                    // Checked at each render; a null or empty URL hides only the image, not the
                    // name.
                    return !Strings.isEmpty(imageUrl.getObject());
                }
            });
            add(new AutoHiddenLabel("name", name));
        }

        @Override
        public boolean isEnabled() {
            // A null or empty address disables the link, while the image and name inside it still
            // render.
            return !Strings.isEmpty(getDefaultModelObjectAsString());
        }
    }

}
