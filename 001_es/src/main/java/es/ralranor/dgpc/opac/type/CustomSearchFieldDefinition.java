/*
 * Describes one configurable search field: an id, a localized description and an ordered list of
 * attributes that add type, validation or behaviour settings to it. Instances are built only
 * through Builder, either in code or by Jackson, which reads the JSON object through the builder
 * methods and picks each attribute's concrete class from the type names listed on Attribute. The
 * nested attribute classes check their own settings when built, so any attribute held in a
 * definition has passed those checks. Callers query the settings with findAttribute, passing the
 * attribute class they need and getting null when the field lacks it.
 */
package es.ralranor.dgpc.opac.type;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.utils.Args;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.elbetor.commons.type.I18nString;

/**
 * A custom search field definition can have a set of attributes that configures its behaviour.
 */
@JsonDeserialize(builder = CustomSearchFieldDefinition.Builder.class)
public class CustomSearchFieldDefinition implements Serializable {

    public static final String PREFIX = "custom.";

    /**
     * equals calls id.equals directly, so it depends on the constructor's Args.requireNonNull
     * check having run.
     */
    private final String id;

    private final I18nString description;

    /**
     * This is the builder's own ArrayList, not a copy, so attributes added to the same Builder
     * after build() also show up here, and getAttributes hands out this same mutable list. Its
     * order is insertion order, which both findAttribute and equals depend on.
     */
    private final List<Attribute> attributes;

    /**
     * All three fields pass through Args.requireNonNull with their names. The attributes list is
     * created in the builder's initializer and so is never null, while id and description stay
     * null until their builder methods are called.
     */
    private CustomSearchFieldDefinition(final Builder builder) {
        this.id = Args.requireNonNull(builder.id, "id");
        this.description = Args.requireNonNull(builder.description, "description");
        this.attributes = Args.requireNonNull(builder.attributes, "attributes");
    }

    public String getId() {
        return id;
    }

    public I18nString getDescription() {
        return description;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * It allows finding subclass instances in the {@link #attributes} list.
     * @param attributeType The attribute class to be found.
     * @param <T> The implementation class of {@link Attribute} interface.
     * @return A non-null value if attribute list contains the given class, <code>null</code> otherwise.
     */
    @SuppressWarnings("unchecked")
    public <T extends Attribute> T findAttribute(final Class<T> attributeType) {
        // Scans in list order and returns the first attribute whose class is the given type or a
        // subclass of it. For example, with [RequiredAttribute, MarcTermAttribute], a call with
        // MarcTermAttribute.class returns the second entry and a call with Attribute.class returns
        // the first. Later matches are ignored, and an empty list gives null.
        for (final Attribute attribute : attributes) {
            if (attributeType.isAssignableFrom(attribute.getClass())) {
                // The unchecked cast matches the runtime class because isAssignableFrom has just
                // confirmed that it fits T.
                return (T) attribute;
            }
        }
        return null;
    }

    /**
     * With an empty prefix, Jackson maps each JSON property to the builder method of the same
     * name, for example "id" to id(...), and calls build() at the end.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public static class Builder {
        private String id;

        private I18nString description;

        /**
         * Final and created once per builder. attributes(...) and attribute(...) both append to
         * it, so repeated calls accumulate rather than replace, and duplicates are kept.
         */
        private final List<Attribute> attributes;

        {
            attributes = new ArrayList<>();
        }

        /**
         * No check is made here; a null id meets the Args.requireNonNull check only when build()
         * runs the constructor.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * Marked for JSON so that Jackson uses this overload, not the String one, when it reads
         * the description property.
         */
        @JsonProperty("description")
        public Builder description(I18nString description) {
            this.description = Args.requireNonNull(description);
            return this;
        }

        /**
         * Wraps a single plain text in an I18nString through I18nString.of.
         */
        public Builder description(String description) {
            this.description = I18nString.of(Args.requireNonNull(description));
            return this;
        }

        /**
         * Appends every element of the given list to the builder's list, keeping anything added
         * earlier through attribute(...).
         */
        public Builder attributes(List<Attribute> attributes) {
            this.attributes.addAll(Args.requireNonNull(attributes));
            return this;
        }

        public Builder attribute(Attribute attribute) {
            this.attributes.add(Args.requireNonNull(attribute));
            return this;
        }

        public CustomSearchFieldDefinition build() {
            return new CustomSearchFieldDefinition(this);
        }
    }

    /**
     * The fields are compared directly because none can be null. Attribute lists must match in
     * order, so the same attributes in a different order make two definitions unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomSearchFieldDefinition that = (CustomSearchFieldDefinition) o;
        return id.equals(that.id) && description.equals(that.description) && attributes.equals(that.attributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, description, attributes);
    }

    @Override
    public String toString() {
        return "CustomSearchFieldDefinition{" +
                "id='" + id + '\'' +
                ", description=" + description +
                ", attributes=" + attributes +
                '}';
    }

    /**
     * Limits a text field to a set of allowed values, a length range, or both. Either part may be
     * left null, and NON_NULL drops a null part from serialized JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = StringTypeAttribute.Builder.class)
    public static class StringTypeAttribute implements Attribute {

        private final List<String> allowedValues;

        private final Length length;

        private StringTypeAttribute(final Builder builder) {
            // A null list stays null, so the restriction is simply absent. Otherwise callers get a
            // read-only view over the builder's list, and that view still reflects later changes
            // made to the list that was passed in.
            this.allowedValues = builder.allowedValues != null ?
                    Collections.unmodifiableList(builder.allowedValues) : null;
            this.length = builder.length;
        }

        public List<String> getAllowedValues() {
            return allowedValues;
        }

        public Length getLength() {
            return length;
        }

        public static Builder builder() {
            return new Builder();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StringTypeAttribute that = (StringTypeAttribute) o;
            return Objects.equals(allowedValues, that.allowedValues) && Objects.equals(length, that.length);
        }

        @Override
        public int hashCode() {
            return Objects.hash(allowedValues, length);
        }

        @Override
        public String toString() {
            return "StringTypeAttribute{allowedValues=" + allowedValues + ", length=" + length + '}';
        }

        @JsonPOJOBuilder(withPrefix = "")
        public static final class Builder {
            private List<String> allowedValues;

            private Length length;

            /**
             * Jackson uses this varargs overload for the allowedValues property, binding a JSON
             * array to the String array. Arrays.asList returns a fixed-size list backed by that
             * array.
             */
            @JsonProperty("allowedValues")
            public Builder allowedValues(final String...allowedValues) {
                this.allowedValues = Arrays.asList(allowedValues);
                return this;
            }

            public Builder allowedValues(final List<String> allowedValues) {
                this.allowedValues = allowedValues;
                return this;
            }

            public Builder length(final Length length) {
                this.length = length;
                return this;
            }

            public StringTypeAttribute build() {
                return new StringTypeAttribute(this);
            }
        }

        /**
         * Length range for the text, with each bound optional; the constructor decides which sign
         * rules apply depending on whether one bound or both are given.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonDeserialize(builder = Length.Builder.class)
        public static class Length {

            private final Integer min;

            private final Integer max;

            private Length(final Builder builder) {
                // At least one bound must be set.
                Args.require(builder.min != null || builder.max != null,
                        "Length must define at least the 'min' or the 'max' value");
                // With both bounds, max must be strictly greater than min and both must be zero or
                // more: min 0 with max 10 passes, while min 5 with max 5 does not. With a single
                // bound, that bound must be greater than zero, so min 0 on its own is not
                // accepted, although it is accepted alongside a max.
                if (builder.min != null && builder.max != null) {
                    Args.require(builder.max > builder.min,
                            "'max' length value (%d) must or be greater or equal than 'min' value (%d)",
                            builder.max, builder.min);
                    this.min = Args.requirePositiveValueOrZero(builder.min, "min");
                    this.max = Args.requirePositiveValueOrZero(builder.max, "max");
                } else if (builder.min == null) {
                    this.min = null;
                    this.max = Args.requireGreaterThanZero(builder.max, "max");
                } else {
                    this.min = Args.requireGreaterThanZero(builder.min, "min");
                    this.max = null;
                }
            }

            public static Builder builder() {
                return new Builder();
            }

            public Integer getMin() {
                return min;
            }

            public Integer getMax() {
                return max;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Length length = (Length) o;
                return Objects.equals(min, length.min) && Objects.equals(max, length.max);
            }

            @Override
            public int hashCode() {
                return Objects.hash(min, max);
            }

            @Override
            public String toString() {
                return "Length{min=" + min + ", max=" + max + '}';
            }

            @JsonPOJOBuilder(withPrefix = "")
            public static final class Builder {
                private Integer min;

                private Integer max;

                private Builder() {

                }

                public Builder min(final Integer min) {
                    this.min = min;
                    return this;
                }

                public Builder max(final Integer max) {
                    this.max = max;
                    return this;
                }

                public Length build() {
                    return new Length(this);
                }
            }
        }
    }

    /**
     * Marker with no settings; its presence in a definition's attribute list is its whole meaning.
     * One shared INSTANCE exists and is handed out by is(), which Jackson also calls as the
     * creator, so equality is plain identity and hashCode is a fixed value.
     */
    public static class FacetAttribute implements Attribute {
        private static final FacetAttribute INSTANCE = new FacetAttribute();

        @JsonCreator
        public static FacetAttribute is() {
            return INSTANCE;
        }

        private FacetAttribute() {

        }

        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        @Override
        public int hashCode() {
            return 13;
        }

        @Override
        public String toString() {
            return "FacetAttribute{}";
        }
    }

    /**
     * Follows the same single-instance marker pattern as FacetAttribute. Its hashCode of 13 equals
     * FacetAttribute's, which is allowed because the two never compare equal.
     */
    public static class RequiredAttribute implements Attribute {
        private static final RequiredAttribute INSTANCE = new RequiredAttribute();

        @JsonCreator
        public static RequiredAttribute is() {
            return INSTANCE;
        }

        private RequiredAttribute() {

        }

        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        @Override
        public int hashCode() {
            return 13;
        }

        @Override
        public String toString() {
            return "RequiredAttribute{}";
        }
    }

    /**
     * Holds a tags string read from the JSON property tags. of(...) is the Jackson creator, and
     * the constructor passes the value through Args.requireNonNull.
     */
    public static class MarcTermAttribute implements Attribute {

        private final String tags;

        @JsonCreator
        public static MarcTermAttribute of(@JsonProperty("tags") final String marcTags) {
            return new MarcTermAttribute(marcTags);
        }

        private MarcTermAttribute(String tags) {
            this.tags = Args.requireNonNull(tags);
        }

        public String getTags() {
            return tags;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MarcTermAttribute that = (MarcTermAttribute) o;
            return tags.equals(that.tags);
        }

        @Override
        public int hashCode() {
            return Objects.hash(tags);
        }

        @Override
        public String toString() {
            return "MarcTermAttribute{tags='" + tags + '\'' + '}';
        }
    }

    /**
     * Ties the field to a SearchTermType constant read from the JSON property searchTermType;
     * equals compares the enum constants by identity.
     */
    public static class SearchTermTypeAttribute implements Attribute {
        private final SearchTermType searchTermType;

        @JsonCreator
        public static SearchTermTypeAttribute of(@JsonProperty("searchTermType") final SearchTermType searchTermType) {
            return new SearchTermTypeAttribute(searchTermType);
        }

        private SearchTermTypeAttribute(final SearchTermType searchTermType) {
            this.searchTermType = Args.requireNonNull(searchTermType);
        }

        public SearchTermType getSearchTermType() {
            return searchTermType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SearchTermTypeAttribute that = (SearchTermTypeAttribute) o;
            return searchTermType == that.searchTermType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(searchTermType);
        }

        @Override
        public String toString() {
            return "SearchTermTypeAttribute{searchTermType=" + searchTermType + '}';
        }
    }

    /**
     * The constructor passes the minimum length through Args.requireGreaterThanZero, so the value
     * must be at least 1.
     */
    public static class SuggestAttribute implements Attribute {
        private final int minLength;

        public SuggestAttribute(final int minLength) {
            this.minLength = Args.requireGreaterThanZero(minLength, "minLength");
        }

        public int getMinLength() {
            return minLength;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SuggestAttribute that = (SuggestAttribute) o;
            return minLength == that.minLength;
        }

        @Override
        public int hashCode() {
            return Objects.hash(minLength);
        }

        @Override
        public String toString() {
            return "SuggestAttribute{minLength=" + minLength + '}';
        }
    }

    /**
     * Optional padding and bounds for a numeric field. Either may be null and is then left out of
     * serialized JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = NumberTypeAttribute.Builder.class)
    public static class NumberTypeAttribute implements Attribute {

        private final Padding padding;

        private final Bounds bounds;

        private NumberTypeAttribute(final Builder builder) {
            this.padding = builder.padding;
            this.bounds = builder.bounds;
        }

        public Padding getPadding() {
            return padding;
        }

        public Bounds getBounds() {
            return bounds;
        }

        public static Builder builder() {
            return new Builder();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NumberTypeAttribute that = (NumberTypeAttribute) o;
            return Objects.equals(padding, that.padding) && Objects.equals(bounds, that.bounds);
        }

        @Override
        public int hashCode() {
            return Objects.hash(padding, bounds);
        }

        @Override
        public String toString() {
            return "NumberTypeAttribute{padding=" + padding + ", bounds=" + bounds + '}';
        }

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonDeserialize(builder = Padding.Builder.class)
        public static class Padding {

            private final Integer length;

            private final Character value;

            /**
             * length must be greater than zero. value defaults to '0' when unset; otherwise it
             * must be at or above the space character, code 32. For example, length 5 with no
             * value gives Padding{length=5, value=0}.
             */
            private Padding(final Builder builder) {
                this.length = Args.requireGreaterThanZero(builder.length, "padding.length");
                if (builder.value == null) {
                    this.value = '0';
                } else {
                    Args.require(builder.value >= ' ',
                            "padding.value must have a value greater or equal to ' ' (space)");
                    this.value = builder.value;
                }
            }

            public static Builder builder() {
                return new Builder();
            }

            public Integer getLength() {
                return length;
            }

            public Character getValue() {
                return value;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Padding padding = (Padding) o;
                // Calling equals directly on both fields works because the constructor leaves
                // neither of them null.
                return length.equals(padding.length) && value.equals(padding.value);
            }

            @Override
            public int hashCode() {
                return Objects.hash(length, value);
            }

            @Override
            public String toString() {
                return "Padding{length=" + length + ", value=" + value + '}';
            }

            @JsonPOJOBuilder(withPrefix = "")
            public static final class Builder {

                private Integer length;

                private Character value;

                private Builder() {

                }

                public Builder length(final Integer length) {
                    this.length = length;
                    return this;
                }

                public Builder value(final Character value) {
                    this.value = value;
                    return this;
                }

                public Padding build() {
                    return new Padding(this);
                }
            }
        }

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonDeserialize(builder = Bounds.Builder.class)
        public static class Bounds {

            private final Integer lower;

            private final Integer upper;

            /**
             * At least one bound must be set, and when both are set, upper must be strictly
             * greater than lower: lower 1 with upper 10 passes, while lower 10 with upper 10 does
             * not. Unlike Length, bounds may be zero or negative because no sign check is made.
             */
            private Bounds(final Builder builder) {
                Args.require(builder.lower != null || builder.upper != null,
                        "Bounds must define at least the 'lower' or the 'upper' bound value");
                if (builder.lower != null && builder.upper != null) {
                    Args.require(builder.upper > builder.lower,
                            "'upper' bound value (%d) must or be greater or equal than 'lower' value (%d)",
                            builder.upper, builder.lower);
                }
                this.lower = builder.lower;
                this.upper = builder.upper;
            }

            public static Builder builder() {
                return new Builder();
            }

            public Integer getLower() {
                return lower;
            }

            public Integer getUpper() {
                return upper;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                Bounds bounds = (Bounds) o;
                return Objects.equals(lower, bounds.lower) && Objects.equals(upper, bounds.upper);
            }

            @Override
            public int hashCode() {
                return Objects.hash(lower, upper);
            }

            @JsonPOJOBuilder(withPrefix = "")
            public static final class Builder {

                private Integer lower;

                private Integer upper;

                private Builder() {

                }

                public Builder lower(final Integer lower) {
                    this.lower = lower;
                    return this;
                }

                public Builder upper(final Integer upper) {
                    this.upper = upper;
                    return this;
                }

                public Bounds build() {
                    return new Bounds(this);
                }
            }
        }

        @JsonPOJOBuilder(withPrefix = "")
        public static final class Builder {
            private Padding padding;
            private Bounds bounds;

            /**
             * padding(...) passes its argument through Args.requireNonNull while bounds(...)
             * accepts null; if padding(...) is never called, padding stays null.
             */
            public Builder padding(final Padding padding) {
                this.padding = Args.requireNonNull(padding, "padding");
                return this;
            }

            public Builder bounds(final Bounds bounds) {
                this.bounds = bounds;
                return this;
            }

            public NumberTypeAttribute build() {
                return new NumberTypeAttribute(this);
            }
        }
    }

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
    @JsonSubTypes({
            @JsonSubTypes.Type(value = MarcTermAttribute.class, name = "MarcTerm"),
            @JsonSubTypes.Type(value = SearchTermTypeAttribute.class, name = "SearchEngineTerm"),
            @JsonSubTypes.Type(value = StringTypeAttribute.class, name = "StringType"),
            @JsonSubTypes.Type(value = NumberTypeAttribute.class, name = "NumberType"),
            @JsonSubTypes.Type(value = RequiredAttribute.class, name = "RequiredBehaviour"),
            @JsonSubTypes.Type(value = SuggestAttribute.class, name = "SuggestBehaviour"),
            @JsonSubTypes.Type(value = FacetAttribute.class, name = "FacetBehaviour")
    })
    public interface Attribute extends Serializable {

    }
}
