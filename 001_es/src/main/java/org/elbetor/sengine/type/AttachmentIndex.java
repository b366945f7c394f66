/*
 * Immutable wrapper around a single source string, built through its nested Builder either empty
 * or copied from an existing instance. Two attachments are equal exactly when their sources are
 * equal, nulls included, and hashing uses that source alone.
 */
package org.elbetor.sengine.type;

import java.util.Objects;

public class AttachmentIndex implements IndexEntity {
    private final String source;

    private AttachmentIndex(Builder builder) {
        this.source = builder.source;
    }

    /**
     * Pre-fills a new builder with the copy's source so it can be changed before build; a null
     * copy throws NullPointerException.
     */
    public static Builder newAttachment(AttachmentIndex copy) {
        Builder builder = new Builder();
        builder.source = copy.getSource();
        return builder;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AttachmentIndex that = (AttachmentIndex) o;
        return Objects.equals(source, that.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source);
    }

    @Override
    public String toString() {
        return "AttachmentIndex{" +
                "source='" + source + '\'' +
                '}';
    }

    public static final class Builder {
        private String source;

        private Builder() {
        }

        public static Builder newAttachment() {
            return new Builder();
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * Nothing is validated, so a builder that was never given a source yields an attachment
         * whose source is null.
         */
        public AttachmentIndex build() {
            return new AttachmentIndex(this);
        }
    }
}
