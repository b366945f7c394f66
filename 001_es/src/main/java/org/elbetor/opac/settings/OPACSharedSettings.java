package org.elbetor.opac.settings;

import java.util.Collections;
import java.util.List;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;

/**
 * Settings read both by the OPAC services and by the OPAC web application, so they are declared
 * once here.
 */
public final class OPACSharedSettings {

    /**
     * <p>Configuration setting: opac.service.schematable.visible.descLevel</p>
     * <p>Value type: List of String (comma separated short descriptions of description levels)</p>
     * <p>Scope: Cluster</p>
     * <p>Default value: empty, every description level is shown in the classification table</p>
     */
    public static final NubaProperty<List<String>> OPAC_SCHEMATABLE_VISIBLE_DESCLEVEL = new NubaProperty.Builder<List<String>>(
            "opac.service.schematable.visible.descLevel").defaultValue(Collections.<String>emptyList())
            .scope(NubaPropertyScope.CLUSTER).build();

    /**
     * Holds only shared constants; the private constructor keeps the class from being
     * instantiated, so both the services and the web application reach the properties statically.
     */
    private OPACSharedSettings() {
    }

}
