package es.ralranor.dgpc.desar.service.impl;

import org.elbetor.core.settings.NubaProperty;

/**
 * Settings for the duplicate signature check when creating and editing items; both checks default
 * to enabled.
 */
public class DesarServiceProperty {

    

    /**
     * Flag to indicate if the duplicate signature validation it's required on creating items.
     */
    public static final NubaProperty<Boolean> DESAR_VALIDATE_DUPLICATE_SIGNATURE =
            new NubaProperty.Builder("desar.validateDuplicateSignature")
                    .defaultValue(Boolean.TRUE)
                    .build();

    /**
     * Flag to indicate if the duplicate signature validation is required on editing items.
     */
    public static final NubaProperty<Boolean> DESAR_VALIDATE_DUPLICATE_SIGNATURE_ON_EDIT =
            new NubaProperty.Builder("desar.validateDuplicateSignature.onEdit")
                    .defaultValue(Boolean.TRUE)
                    .build();

    /**
     * Hierarchical level of items to apply the duplicate signature validation.
     */
    public static final NubaProperty<String> DESAR_DUPLICATE_SIGNATURE_BY_LEVEL =
            new NubaProperty.Builder("desar.duplicateSignature.level")
                    .defaultValue("FO")
                    .build();
}
