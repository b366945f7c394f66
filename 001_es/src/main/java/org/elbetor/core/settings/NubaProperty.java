package org.elbetor.core.settings;

import java.io.Serializable;
import java.util.Objects;

/**
 * Un valor de configuración: its name in the settings store, the value used when the store has
 * none, and its scope. Built with {@link Builder}; compared by name.
 *
 * @param <T> type of the value
 */
public final class NubaProperty<T> implements Serializable {

    private static final long serialVersionUID = -6620471932885203316L;

    private final String propertyName;

    private final T defaultValue;

    private final NubaPropertyScope scope;

    private NubaProperty(Builder<T> builder) {
        // The builder's values are copied, so later changes to the builder do not reach properties
        // already built.
        this.propertyName = builder.name;
        this.defaultValue = builder.defaultValue;
        this.scope = builder.scope;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Value to use when no settings source has one; may be null.
     */
    public T getDefaultValue() {
        return defaultValue;
    }

    public NubaPropertyScope getScope() {
        return scope;
    }

    @Override
    public boolean equals(Object o) {
        // Only the name counts. Two properties with the same name but different defaults or scopes
        // are equal, so a set or map keeps just one of them.
        return this == o || (o instanceof NubaProperty && propertyName.equals(((NubaProperty<?>) o).propertyName));
    }

    @Override
    public int hashCode() {
        return propertyName.hashCode();
    }

    @Override
    public String toString() {
        return "NubaProperty [" + propertyName + ", scope=" + scope + ", default=" + defaultValue + "]";
    }

    /**
     * Builder: the name is required; with no default the value is null, with no scope it is
     * {@link NubaPropertyScope#CLUSTER_NODE}.
     */
    public static final class Builder<T> {

        private final String name;

        private T defaultValue;

        /**
         * Properties default to CLUSTER_NODE, so a system property on a node overrides them unless
         * another scope is given.
         */
        private NubaPropertyScope scope = NubaPropertyScope.CLUSTER_NODE;

        public Builder(String name) {
            // Only null is rejected here. The name is the lookup key in every source.
            this.name = Objects.requireNonNull(name, "name");
        }

        public Builder<T> defaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder<T> scope(NubaPropertyScope scope) {
            this.scope = Objects.requireNonNull(scope, "scope");
            return this;
        }

        public NubaProperty<T> build() {
            return new NubaProperty<T>(this);
        }
    }

}
