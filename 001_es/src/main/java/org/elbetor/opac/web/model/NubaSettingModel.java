package org.elbetor.opac.web.model;

import java.util.Date;

import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;

/**
 * Modelo de solo lectura con el valor de un ajuste, read from the settings each time it is asked
 * for, so a changed setting shows at the next render. The settings source must be serializable
 * (a Spring bean injected with @SpringBean is).
 *
 * @param <T> type of the value
 */
public abstract class NubaSettingModel<T> extends AbstractReadOnlyModel<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Both references are serialized with the page, which is why the settings source must be
     * serializable.
     */
    protected final NubaSetting nubaSetting;

    protected final NubaProperty<T> property;

    protected NubaSettingModel(NubaSetting nubaSetting, NubaProperty<T> property) {
        // Fails on construction rather than at the first render, where getObject would dereference
        // them.
        if (nubaSetting == null || property == null) {
            throw new IllegalArgumentException("nubaSetting and property are required");
        }
        this.nubaSetting = nubaSetting;
        this.property = property;
    }

    /**
     * The value of a date setting (null when it has none).
     */
    public static IModel<Date> ofDate(NubaSetting nubaSetting, NubaProperty<Date> property) {
        return new NubaSettingModel<Date>(nubaSetting, property) {
            private static final long serialVersionUID = 1L;

            @Override
            public Date getObject() {
                // Read on every call and never cached, so no value is held by the model between
                // requests.
                return this.nubaSetting.getValueAsDate(this.property);
            }
        };
    }

}
