/*
 * Parses a string of "componentPath=value" pairs separated by ';' into a map of trimmed path to
 * value, where each value is expanded by the injected PropertyValueResolver before it is stored.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Esta clase es la encargada de parsear los valores por defecto, definidos como pares "componente=valor" separados por ';'
 */
public class SimpleDefaultValuesResolver implements DefaultValuesResolver {

    private final static Logger log = LoggerFactory.getLogger(SimpleDefaultValuesResolver.class);

    private PropertyValueResolver propertyValueResolver;

    @Override
    public Map parse(Object rawDefaultValues) {

        if (log.isDebugEnabled())
            log.debug("parse({}) - start", rawDefaultValues);

        Map defaultValues = new HashMap();

        if (rawDefaultValues != null) {

            StringTokenizer stComponentPaths = new StringTokenizer(((String)rawDefaultValues), ";");
            while (stComponentPaths.hasMoreTokens()) {
                String defaultValue = stComponentPaths.nextToken();
                String[] parts = defaultValue.split("=");
                if (parts.length == 2) {
                    String componentPath = parts[0].trim();
                    // propertyValueResolver must be set before parse is called.
                    String value = propertyValueResolver.resolve(parts[1].trim());
                    defaultValues.put(componentPath, value);
                } else {
                    if (log.isWarnEnabled()) {
                        log.warn("Default value wrong syntax: '{}'", defaultValue);
                    }
                }
            }
        }

        if (log.isDebugEnabled())
            log.debug("parse()={} - end", defaultValues);

        return defaultValues;
    }

    public void setPropertyValueResolver(PropertyValueResolver propertyResolver) {
        this.propertyValueResolver = propertyResolver;
    }

}
