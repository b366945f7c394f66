/*
 * Holds one archive's data as a serializable entity whose identity is its integer id. getIdEntity
 * and setIdEntity read and write the same field as getIdArchive and setIdArchive, and equality and
 * hashing rest on that id once it is set.
 */
package org.elbetor.commons.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Archivo (institución custodia) al que pertenecen los ítems.
 */
public class Archive implements Serializable, IEntity {

    private static final long serialVersionUID = -5826410273317456014L;

    /**
     * Identity depends only on this field, and both pairs of accessors write it, so setting it
     * through either pair changes what equals and hashCode return.
     */
    private Integer idArchive;

    private String archive;

    private String archiveCode;

    private String webSite;

    private String imageURL;

    private String iconURL;

    private String notes;

    /**
     * Id of the item at the top of this archive's tree.
     */
    private Integer rootNode;

    @Override
    public Integer getIdEntity() {
        return idArchive;
    }

    @Override
    public void setIdEntity(Integer idEntity) {
        this.idArchive = idEntity;
    }

    public Integer getIdArchive() {
        return idArchive;
    }

    public void setIdArchive(Integer idArchive) {
        this.idArchive = idArchive;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public String getArchiveCode() {
        return archiveCode;
    }

    public void setArchiveCode(String archiveCode) {
        this.archiveCode = archiveCode;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getRootNode() {
        return rootNode;
    }

    public void setRootNode(Integer rootNode) {
        this.rootNode = rootNode;
    }

    /**
     * Two archives are the same when they have the same id; unsaved ones only equal themselves.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Archive)) {
            return false;
        }
        Archive other = (Archive) obj;
        // Any Archive instance with the same id is equal, subclasses included, e.g. two objects
        // that both hold id 7. A null id here makes the result false, even against another archive
        // whose id is null.
        return idArchive != null && idArchive.equals(other.getIdArchive());
    }

    @Override
    public int hashCode() {
        // Before an id is set, the identity hash is used, which matches equals. Once the id is
        // set, the hash is that of the id (id 7 gives 7), so an object's hash changes when it gets
        // its id.
        return idArchive == null ? System.identityHashCode(this) : Objects.hashCode(idArchive);
    }

    @Override
    public String toString() {
        // Only the id, name and code are printed; the URLs, notes and root node are left out.
        return "Archive [idArchive=" + idArchive + ", archive=" + archive + ", archiveCode=" + archiveCode + "]";
    }

}
