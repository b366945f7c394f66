package org.elbetor.core.settings.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cadena de fuentes de configuración: each value is asked of the sources in list order, the first
 * one that has it wins, and when none has it the property's default is returned. A
 * {@link NubaPropertyScope#CLUSTER_NODE} property may also be set for this node alone by a JVM
 * system property of the same name, which then comes before every source.
 */
public class NubaSettingChainedImpl implements NubaSetting {

    private static final Logger log = LoggerFactory.getLogger(NubaSettingChainedImpl.class);

    private final List<NubaSetting> settings;

    /**
     * JVM system properties, read through a properties source. Only CLUSTER_NODE lookups consult
     * it, ahead of the list.
     */
    private final NubaSetting nodeSetting = new NubaSettingPropertiesImpl(System.getProperties());

    public NubaSettingChainedImpl(List<NubaSetting> settings) {
        // Copied, so later changes to the caller's list do not change the chain.
        this.settings = Collections.unmodifiableList(new ArrayList<NubaSetting>(Objects.requireNonNull(settings)));
    }

    private <T> T firstValue(NubaProperty<T> property, Function<NubaSetting, T> reader) {
        Objects.requireNonNull(property);
        // A node value wins over every shared source, for example
        // -Dresources.store.folder=/data/res on a single node.
        if (property.getScope() == NubaPropertyScope.CLUSTER_NODE) {
            T value = reader.apply(nodeSetting);
            if (value != null) {
                return value;
            }
        }
        for (NubaSetting setting : settings) {
            T value = reader.apply(setting);
            // The first non-null value wins, so a source must return null to let later sources
            // answer.
            if (value != null) {
                if (log.isTraceEnabled()) {
                    log.trace("firstValue() - {}={} from {}", property.getPropertyName(), value,
                            setting.getClass().getSimpleName());
                }
                return value;
            }
        }
        // May be null when the property was built without a default.
        return property.getDefaultValue();
    }

    @Override
    public String getValueAsString(final NubaProperty<String> settingProperty) {
        // Each getter only chooses which typed read to apply to each source. The order and
        // fallback are in firstValue.
        return firstValue(settingProperty, s -> s.getValueAsString(settingProperty));
    }

    @Override
    public List<String> getValueAsListOfString(final NubaProperty<List<String>> settingProperty) {
        return firstValue(settingProperty, s -> s.getValueAsListOfString(settingProperty));
    }

    @Override
    public Integer getValueAsInteger(final NubaProperty<Integer> settingProperty) {
        return firstValue(settingProperty, s -> s.getValueAsInteger(settingProperty));
    }

    @Override
    public <E extends Enum<E>> E getValueAsEnum(final NubaProperty<E> settingProperty, final Class<E> enumClass) {
        return firstValue(settingProperty, s -> s.getValueAsEnum(settingProperty, enumClass));
    }

    @Override
    public Date getValueAsDate(final NubaProperty<Date> settingProperty) {
        return firstValue(settingProperty, s -> s.getValueAsDate(settingProperty));
    }

    @Override
    public Boolean getValueAsBoolean(final NubaProperty<Boolean> settingProperty) {
        return firstValue(settingProperty, s -> s.getValueAsBoolean(settingProperty));
    }

}
