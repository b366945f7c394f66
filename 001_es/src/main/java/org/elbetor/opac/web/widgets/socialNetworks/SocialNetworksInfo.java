package org.elbetor.opac.web.widgets.socialNetworks;

import java.io.Serializable;

/**
 * Lo que se comparte de una ficha en las redes sociales: the item, its title, the address of its
 * page, the address of its first image (may be empty), its authors and its archive.
 */
public class SocialNetworksInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer idItem;

    private final String title;

    private final String url;

    /**
     * This is the address of the first image, and the class description allows it to be empty.
     */
    private final String resourceURI;

    private final String authors;

    private final String archiveName;

    /**
     * Every field is final and is set only here, so an instance never changes after construction.
     * Nulls are kept as given.
     */
    public SocialNetworksInfo(Integer idItem, String title, String url, String resourceURI, String authors,
            String archiveName) {
        this.idItem = idItem;
        this.title = title;
        this.url = url;
        this.resourceURI = resourceURI;
        this.authors = authors;
        this.archiveName = archiveName;
    }

    public Integer getIdItem() {
        return idItem;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getResourceURI() {
        return resourceURI;
    }

    public String getAuthors() {
        return authors;
    }

    public String getArchiveName() {
        return archiveName;
    }

    @Override
    public String toString() {
        return "SocialNetworksInfo [idItem=" + idItem + ", title=" + title + ", url=" + url + ", resourceURI="
                + resourceURI + ", authors=" + authors + ", archiveName=" + archiveName + "]";
    }

}
