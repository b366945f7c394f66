/*
 * Defines the integer setting opac.sengine.autocompleteMaxLength, which takes the value 70 when
 * nothing else is configured.
 */
package es.ralranor.dgpc.opac.sengine;

import org.elbetor.core.settings.NubaProperty;

public class SearchEngineProperty {

    public static final NubaProperty<Integer> OPAC_SENGINE_AUTOCOMPLETE_MAX_LENGTH = new NubaProperty
            .Builder("opac.sengine.autocompleteMaxLength")
            .defaultValue(70)
            .build();

}
