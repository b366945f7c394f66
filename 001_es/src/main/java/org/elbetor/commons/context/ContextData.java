package org.elbetor.commons.context;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.nubarachiva.core.context.ContextDataValues;

/**
 * Valores del contexto de la petición en curso (tenant, user, portal...). Immutable: build a changed
 * copy with {@link ContextDataBuilder#from(ContextData)}.
 */
public final class ContextData implements Serializable {

    private static final long serialVersionUID = 6302583358829101731L;

    /**
     * Shared empty context that is handed out when a thread holds none.
     */
    static final ContextData EMPTY = new ContextData(Collections.<ContextDataValues, Object>emptyMap());

    private final Map<ContextDataValues, Object> values;

    ContextData(Map<ContextDataValues, Object> values) {
        // The map is copied, so later changes to the builder's map never reach this context.
        // Insertion order is kept.
        this.values = Collections.unmodifiableMap(new LinkedHashMap<ContextDataValues, Object>(values));
    }

    /**
     * The value under the key, or null when the context does not hold it.
     */
    public Object getValue(ContextDataValues key) {
        return values.get(key);
    }

    /**
     * Read-only view, with package access, for ContextDataBuilder.from.
     */
    Map<ContextDataValues, Object> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return "ContextData" + values.keySet();
    }

}
