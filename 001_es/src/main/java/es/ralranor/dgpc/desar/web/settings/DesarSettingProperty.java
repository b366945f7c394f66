/*
 * Holds the setting desar.departmentComponent, which names a form component type. The type is
 * stored as its enum name and defaults to TEXTFIELD.
 */
package es.ralranor.dgpc.desar.web.settings;

import org.elbetor.commons.type.FormComponentType;
import org.elbetor.core.settings.NubaProperty;

public class DesarSettingProperty {
    public static final NubaProperty<String> DESAR_DEPARTMENT_COMPONENT = new NubaProperty.Builder(
            "desar.departmentComponent").defaultValue(FormComponentType.TEXTFIELD.name()).build();
}
