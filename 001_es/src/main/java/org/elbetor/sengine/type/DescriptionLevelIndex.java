/*
 * Immutable record of a description level: a numeric id, a name, an integer hierarchy value and a
 * short description. Instances come only from the nested Builder, whose fields all start null and
 * are passed unchecked to the private constructor. newDescriptionLevel(copy) seeds a builder from
 * an existing instance, and ItemIndex uses it when copying an item's level. All four fields take
 * part in equals and hashCode.
 */
package org.elbetor.sengine.type;

import java.util.Objects;

public class DescriptionLevelIndex implements IndexEntity {
    private final Integer idDescriptionLevel;
    private final String descriptionLevel;
    private final Integer hierarchy;
    private final String shortDesc;

    /**
     * Takes every field straight from the builder, so later changes to that builder do not alter
     * this instance.
     */
    private DescriptionLevelIndex(Builder builder) {
        this.idDescriptionLevel = builder.idDescriptionLevel;
        this.descriptionLevel = builder.descriptionLevel;
        this.hierarchy = builder.hierarchy;
        this.shortDesc = builder.shortDesc;
    }

    /**
     * Copies all four fields through the source's getters; a null copy throws
     * NullPointerException, which is why ItemIndex checks for null before calling this.
     */
    public static Builder newDescriptionLevel(DescriptionLevelIndex copy) {
        Builder builder = new Builder();
        builder.idDescriptionLevel = copy.getIdDescriptionLevel();
        builder.descriptionLevel = copy.getDescriptionLevel();
        builder.hierarchy = copy.getHierarchy();
        builder.shortDesc = copy.getShortDesc();
        return builder;
    }

    public Integer getIdDescriptionLevel() {
        return idDescriptionLevel;
    }

    public String getDescriptionLevel() {
        return descriptionLevel;
    }

    public Integer getHierarchy() {
        return hierarchy;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DescriptionLevelIndex that = (DescriptionLevelIndex) o;
        // Every field must match; Objects.equals treats two nulls as equal, so two levels built
        // with nothing set are equal.
        return Objects.equals(idDescriptionLevel, that.idDescriptionLevel) &&
                Objects.equals(descriptionLevel, that.descriptionLevel) &&
                Objects.equals(hierarchy, that.hierarchy) &&
                Objects.equals(shortDesc, that.shortDesc);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idDescriptionLevel, descriptionLevel, hierarchy, shortDesc);
    }

    @Override
    public String toString() {
        return "DescriptionLevelIndex{" +
                "idDescriptionLevel=" + idDescriptionLevel +
                ", descriptionLevel='" + descriptionLevel + '\'' +
                ", hierarchy=" + hierarchy +
                ", shortDesc='" + shortDesc + '\'' +
                '}';
    }

    public static final class Builder {
        private Integer idDescriptionLevel;
        private String descriptionLevel;
        private Integer hierarchy;
        private String shortDesc;

        private Builder() {
        }

        /**
         * Entry point for a blank builder, since the Builder constructor is private.
         */
        public static Builder newDescriptionLevel() {
            return new Builder();
        }

        public Builder idDescriptionLevel(Integer idDescriptionLevel) {
            this.idDescriptionLevel = idDescriptionLevel;
            return this;
        }

        public Builder descriptionLevel(String descriptionLevel) {
            this.descriptionLevel = descriptionLevel;
            return this;
        }

        /**
         * Stores any Integer, including null; no range is checked here.
         */
        public Builder hierarchy(Integer hierarchy) {
            this.hierarchy = hierarchy;
            return this;
        }

        public Builder shortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
            return this;
        }

        public DescriptionLevelIndex build() {
            return new DescriptionLevelIndex(this);
        }
    }
}
