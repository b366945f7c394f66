/*
 * Immutable value holding an archive's numeric id and name. It can only be created through its
 * nested Builder, because its constructor is private. A builder starts either empty from
 * Builder.newArchive or pre-filled from an existing instance via newArchive(copy), so a caller can
 * change one field and rebuild. Equality and hashing use both fields.
 */
package org.elbetor.sengine.type;

import java.util.Objects;

public class ArchiveIndex implements IndexEntity {
	
    private final Integer idArchive;
    private final String archive;

    private ArchiveIndex(Builder builder) {
        this.idArchive = builder.idArchive;
        this.archive = builder.archive;
    }

    /**
     * Copies both fields into a fresh builder by reading them through the source's getters, so a
     * null copy throws NullPointerException.
     */
    public static Builder newArchive(ArchiveIndex copy) {
        Builder builder = new Builder();
        builder.idArchive = copy.getIdArchive();
        builder.archive = copy.getArchive();
        return builder;
    }

    public Integer getIdArchive() {
        return idArchive;
    }

    public String getArchive() {
        return archive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArchiveIndex that = (ArchiveIndex) o;
        // Both fields must match, and Objects.equals counts two nulls as equal: id 3 with a null
        // name equals any other id 3 with a null name.
        return Objects.equals(idArchive, that.idArchive) &&
                Objects.equals(archive, that.archive);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idArchive, archive);
    }

    @Override
    public String toString() {
        return "ArchiveIndex{" +
                "idArchive=" + idArchive +
                ", archive='" + archive + '\'' +
                '}';
    }

    public static final class Builder {
        private Integer idArchive;
        private String archive;

        private Builder() {
        }

        public static Builder newArchive() {
            return new Builder();
        }

        public Builder idArchive(Integer idArchive) {
            this.idArchive = idArchive;
            return this;
        }

        public Builder archive(String Archive) {
            this.archive = Archive;
            return this;
        }

        public ArchiveIndex build() {
            return new ArchiveIndex(this);
        }
    }
}
