/*
 * Maps raw default values to Java values, where the literal string "{null}" stands for null and
 * anything else passes through.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class catches a default value, a "{null}" string will be like a "null" java value
 */
public class DefaultValues {
    private static final Logger log = LoggerFactory.getLogger(DefaultValues.class);

    public static Object obtainDefaultValue(Object defaultValue) {
        if ("{null}".equals(defaultValue)) {
            return null;
        } else {
            return defaultValue;
        }
    }


    /**
     * Expects a String. For example, "{null}" or null gives null, "12" gives 12, and "abc" logs a
     * warning and gives null.
     */
    public static Integer obtainDefaultIntegerValue(Object defaultValue) {
        Object value = obtainDefaultValue(defaultValue);
        if (value == null) {
            return null;
        }
        try {
            return new Integer((String)value);
        } catch (NumberFormatException e) {
            log.warn("Invalid integer default value: '{}')", value);
            return null;
        }
    }
}
