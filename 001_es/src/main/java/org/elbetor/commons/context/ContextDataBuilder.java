package org.elbetor.commons.context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.nubarachiva.core.context.ContextDataValues;

/**
 * Construye un {@link ContextData}, empty or starting from the values of another one.
 */
public final class ContextDataBuilder {

    private final Map<ContextDataValues, Object> values = new LinkedHashMap<ContextDataValues, Object>();

    private ContextDataBuilder() {
    }

    public static ContextDataBuilder newContextData() {
        return new ContextDataBuilder();
    }

    /**
     * A builder holding the values of the given context (none when it is null).
     */
    public static ContextDataBuilder from(ContextData contextData) {
        ContextDataBuilder builder = new ContextDataBuilder();
        if (contextData != null) {
            // The values are copied, so changing the builder never touches the source context.
            builder.values.putAll(contextData.getValues());
        }
        return builder;
    }

    /**
     * Sets a value; null takes the key out.
     */
    public ContextDataBuilder setValue(ContextDataValues key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public ContextData build() {
        // ContextData copies the map, so the builder can still be used and each build gives a
        // separate context.
        return new ContextData(values);
    }

}
