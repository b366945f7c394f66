/* Stand-in for the customised wicketstuff lightbox that the program links against, not part of this program: written from its callers. */
package org.wicketstuff.lightbox.analytics;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web analytics event that the lightbox reports when it opens the image.
 */
public class LightBoxWAE implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final LinkedHashMap<String, String> params;

    public LightBoxWAE(String name, Map<String, String> params) {
        this.name = name;
        this.params = params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(params);
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }

    @Override
    public String toString() {
        return "LightBoxWAE [name=" + name + ", params=" + params + "]";
    }
}
