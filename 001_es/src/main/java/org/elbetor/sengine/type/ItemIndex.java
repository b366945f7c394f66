/*
 * Describes one indexable item and the objects it links to: a description level, an archive, a
 * MARC record, a list of attachments and a parent item of the same type. Items are assembled
 * through the nested Builder, which defaults state to RECEIVED and visibility to PRIVATE.
 * newItem(copy) and copyOf rebuild each linked object through its own copy builder and walk up the
 * whole parent chain. equals and hashCode cover every field, so comparing two items also compares
 * their parents recursively.
 */
package org.elbetor.sengine.type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.marc4j.marc.Record;
import org.marc4j.utils.MarcRecord;

public class ItemIndex implements IndexEntity {
    private final Integer idItem;

    /**
     * Unlike the other fields, this one is neither final nor private, so subclasses and
     * same-package code can reassign it after construction.
     */
    protected Date timestamp;
    private final ItemStateTypeIndex state;
    private final VisibilityTypeIndex visibility;

    private final String path;
    private final String signature;
    private final String title;
    private final DescriptionLevelIndex descriptionLevel;
    /**
     * Parent item of the same type; it may be null, and newItem(copy) then leaves the copy's
     * parent null.
     */
    private final ItemIndex parent;
    private final ArchiveIndex archive;
    private final Record marcRecord;
    private final List<AttachmentIndex> attachments;

    private ItemIndex(Builder builder) {
        this.idItem = builder.idItem;
        this.timestamp = builder.timestamp;
        this.state = builder.state;
        this.visibility = builder.visibility;
        this.path = builder.path;
        this.signature = builder.signature;
        this.title = builder.title;
        this.descriptionLevel = builder.descriptionLevel;
        this.parent = builder.parent;
        this.archive = builder.archive;
        this.marcRecord = builder.marcRecord;
        // The built item sees the builder's list only through a read-only view, so callers cannot
        // add or remove entries via getAttachments. Collections.unmodifiableList throws
        // NullPointerException on null, so attachments must not be null when build is called.
        this.attachments = Collections.unmodifiableList(builder.attachments);
    }

    /**
     * Null-tolerant shortcut for newItem(source).build(): null in gives null out, otherwise a
     * fresh copy.
     */
    public static ItemIndex copyOf(ItemIndex source) {
        return source == null ? null : newItem(source).build();
    }

    /**
     * Builds the copy field by field. Scalars and the timestamp reference are carried over as they
     * are, while the description level, the archive and each attachment are rebuilt through their
     * own copy builders. The parent is copied by recursing into newItem, so an item with three
     * ancestors yields three new parent objects. A present MARC record goes through
     * MarcRecord.copyOf. A null copy throws NullPointerException.
     */
    public static Builder newItem(ItemIndex copy) {
        Builder builder = new Builder();
        builder.idItem = copy.getIdItem();
        builder.timestamp = copy.getTimestamp();
        builder.state = copy.getState();
        builder.visibility = copy.getVisibility();
        builder.path = copy.getPath();
        builder.signature = copy.getSignature();
        builder.title = copy.getTitle();
        builder.descriptionLevel = copy.getDescriptionLevel() == null ?
                null : DescriptionLevelIndex.newDescriptionLevel(copy.getDescriptionLevel()).build();
        builder.parent = copy.getParent() == null ? null : newItem(copy.getParent()).build();
        builder.archive = copy.getArchive() == null ? null : ArchiveIndex.newArchive(copy.getArchive()).build();
        // Optional turns a missing record into null instead of calling copyOf on null.
        builder.marcRecord = Optional.ofNullable(copy.getMarcRecord()).map(MarcRecord::copyOf).orElse(null);
        // The stream collects into a new list, so the copy never shares the source's attachments
        // list.
        builder.attachments = copy.attachments == null ? null :
                copy.attachments.stream().map(attachmentIndex -> AttachmentIndex.newAttachment(attachmentIndex).build())
                        .collect(Collectors.toList());
        return builder;
    }

    public Integer getIdItem() {
        return idItem;
    }

    public String getPath() {
        return path;
    }
    public String getTitle() {
        return title;
    }
    public String getSignature() {
        return signature;
    }
    public DescriptionLevelIndex getDescriptionLevel() {
        return descriptionLevel;
    }
    public List<AttachmentIndex> getAttachments() {
        return attachments;
    }
    public Record getMarcRecord() {
        return marcRecord;
    }
    public ItemIndex getParent() {
        return parent;
    }
    public ArchiveIndex getArchive() {
        return archive;
    }
    public ItemStateTypeIndex getState() {
        return state;
    }
    public VisibilityTypeIndex getVisibility() {
        return visibility;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemIndex itemIndex = (ItemIndex) o;
        // state and visibility are compared with ==. The remaining fields use Objects.equals,
        // which recurses through parent items and compares attachment lists element by element.
        return Objects.equals(idItem, itemIndex.idItem) &&
                Objects.equals(timestamp, itemIndex.timestamp) &&
                state == itemIndex.state &&
                visibility == itemIndex.visibility &&
                Objects.equals(path, itemIndex.path) &&
                Objects.equals(signature, itemIndex.signature) &&
                Objects.equals(title, itemIndex.title) &&
                Objects.equals(descriptionLevel, itemIndex.descriptionLevel) &&
                Objects.equals(parent, itemIndex.parent) &&
                Objects.equals(archive, itemIndex.archive) &&
                Objects.equals(marcRecord, itemIndex.marcRecord) &&
                Objects.equals(attachments, itemIndex.attachments);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, including the parent, so hashing walks the
        // whole parent chain.
        return Objects.hash(idItem, timestamp, state, visibility, path, signature, title, descriptionLevel, parent, archive, marcRecord, attachments);
    }

    @Override
    public String toString() {
        // Prints the parent in full, so the text nests one ItemIndex{...} per ancestor.
        return "ItemIndex{" +
                "idItem=" + idItem +
                ", timestamp=" + timestamp +
                ", state=" + state +
                ", visibility=" + visibility +
                ", path='" + path + '\'' +
                ", signature='" + signature + '\'' +
                ", title='" + title + '\'' +
                ", descriptionLevel=" + descriptionLevel +
                ", parent=" + parent +
                ", archive=" + archive +
                ", marcRecord=" + marcRecord +
                ", attachments=" + attachments +
                '}';
    }

    public static final class Builder {
        private Integer idItem;

        private Date timestamp;
        /**
         * These defaults apply to builders from Builder.newItem; newItem(copy) overwrites them
         * with the source's values.
         */
        private ItemStateTypeIndex state = ItemStateTypeIndex.RECEIVED;
        private VisibilityTypeIndex visibility = VisibilityTypeIndex.PRIVATE;

        private String path;

        private String signature;
        private String title;
        private DescriptionLevelIndex descriptionLevel;
        private ItemIndex parent;
        private ArchiveIndex archive;
        private Record marcRecord;
        /**
         * Starts as an empty mutable list so attachment(...) can append without any prior setup.
         */
        private List<AttachmentIndex> attachments = new ArrayList<>();

        private Builder() {
        }

        public static Builder newItem() {
            return new Builder();
        }

        public Builder idItem(Integer idItem) {
            this.idItem = idItem;
            return this;
        }

        public Builder timestamp(Date timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder state(ItemStateTypeIndex state) {
            this.state = state;
            return this;
        }

        public Builder visibility(VisibilityTypeIndex visibility) {
            this.visibility = visibility;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder signature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder descriptionLevel(DescriptionLevelIndex descriptionLevel) {
            this.descriptionLevel = descriptionLevel;
            return this;
        }

        public Builder parent(ItemIndex parent) {
            this.parent = parent;
            return this;
        }

        public Builder archive(ArchiveIndex archive) {
            this.archive = archive;
            return this;
        }

        public Builder marcRecord(Record marcRecord) {
            this.marcRecord = marcRecord;
            return this;
        }

        /**
         * Replaces the list wholesale and discards anything added earlier with attachment; later
         * attachment calls then add to the supplied list itself.
         */
        public Builder attachments(List<AttachmentIndex> attachments) {
            this.attachments = attachments;
            return this;
        }

        /**
         * Appends one attachment to the current list; neither duplicates nor null are filtered.
         */
        public Builder attachment(AttachmentIndex attachment) {
            this.attachments.add(attachment);
            return this;
        }

        public ItemIndex build() {
            return new ItemIndex(this);
        }
    }
}
