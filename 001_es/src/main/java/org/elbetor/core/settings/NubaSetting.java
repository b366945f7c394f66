package org.elbetor.core.settings;

import java.util.Date;
import java.util.List;

/**
 * Fuente de valores de configuración, read by {@link NubaProperty}. An implementation returns null
 * when it has no value for the property (the chained implementation then falls back to the next
 * source and in the end to the property's default).
 */
public interface NubaSetting {

    /**
     * Implementations return null rather than the property's default when they lack a value. A
     * source that returned the default would stop the chain before later sources.
     */
    String getValueAsString(NubaProperty<String> settingProperty);

    /**
     * A comma separated value, as a list of trimmed strings.
     */
    List<String> getValueAsListOfString(NubaProperty<List<String>> settingProperty);

    Integer getValueAsInteger(NubaProperty<Integer> settingProperty);

    /**
     * The value is the name of one of the enum's constants.
     */
    <E extends Enum<E>> E getValueAsEnum(NubaProperty<E> settingProperty, Class<E> enumClass);

    Date getValueAsDate(NubaProperty<Date> settingProperty);

    Boolean getValueAsBoolean(NubaProperty<Boolean> settingProperty);

}
