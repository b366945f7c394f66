package org.elbetor.commons.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;

/**
 * Ítem del cuadro de clasificación: one described unit with its MARC record, its place in the tree
 * (parent and materialised path), archive, description level, state, visibility and attachments.
 */
public class Item implements Serializable, IEntity, Description {

    private static final long serialVersionUID = -1538254032870127095L;

    /**
     * Used both to build paths and to split them, so changing it breaks every path already stored.
     */
    public static final String PATH_SEPARATOR = "/";

    private Integer idItem;

    private Item parent;

    /**
     * Materialised path: the ids from the root down to this item, each after a '/' ("/1/5/23").
     */
    private String path;

    private String title;

    private String signature;

    /**
     * A new item starts with an empty record, which the description editor fills in.
     */
    private Record marcRecord = MarcFactory.newInstance().newRecord();

    private Archive archive;

    private DescriptionLevel descriptionLevel;

    /**
     * New items start as received and private.
     */
    private ItemStateType state = ItemStateType.RECEIVED;

    private VisibilityType visibility = VisibilityType.PRIVATE;

    private String recordCenter;

    /**
     * Last modification time.
     */
    private Date timestamp;

    private Date creationDate;

    private Date expurgedDate;

    private Date deletedDate;

    /**
     * Starts as an empty list, so a new item never returns null here unless the setter is given
     * null.
     */
    private List<Attachment> attachments = new ArrayList<Attachment>();

    @Override
    public Integer getIdEntity() {
        return idItem;
    }

    @Override
    public void setIdEntity(Integer idEntity) {
        this.idItem = idEntity;
    }

    public Integer getIdItem() {
        return idItem;
    }

    public void setIdItem(Integer idItem) {
        this.idItem = idItem;
    }

    public Item getParent() {
        return parent;
    }

    public void setParent(Item parent) {
        this.parent = parent;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Recomputes the path from the parent's path and this item's id (the id must exist).
     */
    public void updatePath() {
        // The path ends with the item's own id, so it cannot be built before the item is saved.
        if (idItem == null) {
            throw new IllegalStateException("An item without id has no path");
        }
        String parentPath = "";
        if (parent != null) {
            // A parent without a path gets one first, recursively up to the root. A parent without
            // id throws the same IllegalStateException. A parent path that is already set is
            // reused as it is, even if stale.
            if (parent.getPath() == null) {
                parent.updatePath();
            }
            parentPath = parent.getPath();
        }
        // Parent path "/1/5" and id 23 give "/1/5/23"; a root item with id 1 gets "/1".
        this.path = parentPath + PATH_SEPARATOR + idItem;
    }

    /**
     * The ids of the path, from the root down to this item; empty when there is no path.
     */
    public ArrayList<String> getPathAsList() {
        ArrayList<String> ids = new ArrayList<String>();
        if (path != null) {
            // The leading separator yields an empty first piece, which is skipped: "/1/5/23" gives
            // ["1", "5", "23"].
            for (String id : path.split(PATH_SEPARATOR)) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public Record getMarcRecord() {
        return marcRecord;
    }

    public void setMarcRecord(Record marcRecord) {
        this.marcRecord = marcRecord;
    }

    public Archive getArchive() {
        return archive;
    }

    public void setArchive(Archive archive) {
        this.archive = archive;
    }

    public DescriptionLevel getDescriptionLevel() {
        return descriptionLevel;
    }

    public void setDescriptionLevel(DescriptionLevel descriptionLevel) {
        this.descriptionLevel = descriptionLevel;
    }

    public ItemStateType getState() {
        return state;
    }

    public void setState(ItemStateType state) {
        this.state = state;
    }

    public VisibilityType getVisibility() {
        return visibility;
    }

    public void setVisibility(VisibilityType visibility) {
        this.visibility = visibility;
    }

    public String getRecordCenter() {
        return recordCenter;
    }

    public void setRecordCenter(String recordCenter) {
        this.recordCenter = recordCenter;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getExpurgedDate() {
        return expurgedDate;
    }

    public void setExpurgedDate(Date expurgedDate) {
        this.expurgedDate = expurgedDate;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Tells whether this item lies in the subtree of the given item (the item itself counts), by
     * walking up the parents. Used to refuse a parent that would close a cycle.
     */
    public boolean isDescendant(Item ancestor) {
        if (ancestor == null) {
            return false;
        }
        // An item matches by identity or by equal id, so a separately loaded copy of the ancestor
        // still counts. An ancestor without id matches only by identity.
        for (Item current = this; current != null; current = current.getParent()) {
            if (current == ancestor
                    || (current.getIdItem() != null && current.getIdItem().equals(ancestor.getIdItem()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Item)) {
            return false;
        }
        Item other = (Item) obj;
        // Equal ids, or the very same object when there is no id.
        return idItem != null && idItem.equals(other.getIdItem());
    }

    @Override
    public int hashCode() {
        // Identity hash until an id is set, so the hash changes when the item is saved.
        return idItem == null ? System.identityHashCode(this) : Objects.hashCode(idItem);
    }

    /**
     * Parent printed by id only; the MARC record and the attachments are left out.
     */
    @Override
    public String toString() {
        // The parent is printed by id only, so printing an item does not print its whole chain of
        // ancestors.
        return "Item [idItem=" + idItem + ", idParent=" + (parent == null ? null : parent.getIdItem()) + ", path="
                + path + ", signature=" + signature + ", title=" + title + ", state=" + state + ", visibility="
                + visibility + "]";
    }

}
