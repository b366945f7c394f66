package org.elbetor.commons.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Fichero o URL adjunto a un ítem. A managed attachment lives in the resources store (source is its
 * path there); an unmanaged one is an outside address.
 */
public class Attachment implements Serializable, IEntity {

    private static final long serialVersionUID = 7146218209530553104L;

    private Integer idAttach;

    private String source;

    private Item item;

    private Boolean managed;

    /**
     * Whether the source was found to exist the last time it was checked.
     */
    private Boolean existUrl;

    /**
     * Position among the item's attachments.
     */
    private Integer order;

    @Override
    public Integer getIdEntity() {
        return idAttach;
    }

    @Override
    public void setIdEntity(Integer idEntity) {
        this.idAttach = idEntity;
    }

    public Integer getIdAttach() {
        return idAttach;
    }

    public void setIdAttach(Integer idAttach) {
        this.idAttach = idAttach;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * Returns the Boolean itself, the same value as getManaged, so it is null when never set and
     * unboxing it in a condition then throws.
     */
    public Boolean isManaged() {
        return managed;
    }

    public Boolean getManaged() {
        return managed;
    }

    public void setManaged(Boolean managed) {
        this.managed = managed;
    }

    public Boolean getExistUrl() {
        return existUrl;
    }

    public void setExistUrl(Boolean existUrl) {
        this.existUrl = existUrl;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Attachment)) {
            return false;
        }
        Attachment other = (Attachment) obj;
        // Same rule as the other entities: equal ids, or the very same object when there is no id.
        return idAttach != null && idAttach.equals(other.getIdAttach());
    }

    @Override
    public int hashCode() {
        // Identity hash while unsaved; it changes once the attachment gets an id, so do not keep
        // unsaved attachments in hash sets.
        return idAttach == null ? System.identityHashCode(this) : Objects.hashCode(idAttach);
    }

    /**
     * The item is printed by id only.
     */
    @Override
    public String toString() {
        // Printing only the item's id keeps the output to one line whatever the item holds.
        return "Attachment [idAttach=" + idAttach + ", source=" + source + ", idItem="
                + (item == null ? null : item.getIdItem()) + ", managed=" + managed + ", existUrl=" + existUrl
                + ", order=" + order + "]";
    }

}
