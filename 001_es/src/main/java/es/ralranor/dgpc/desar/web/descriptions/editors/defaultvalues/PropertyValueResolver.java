/*
 * Expands ${...} placeholders through Wicket's VariableInterpolator. The text inside each
 * placeholder is split at its first comma into a property name and an optional MessageFormat type
 * and style. The value comes from the IPropertyValueResolver that the injected finder returns for
 * that name, and it is then formatted. The finder must be set before resolve is called.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues;

import java.text.MessageFormat;

import org.apache.wicket.util.string.interpolator.VariableInterpolator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Esta clase se encarga de procesar cadenas "custom" en las que se permite definir
 * la obtención de valores de propiedades, resueltos mediante el IPropertyValueResolverFinder asignado.
 *
 */

public class PropertyValueResolver {

    private final static Logger log = LoggerFactory.getLogger(PropertyValueResolver.class);

    private IPropertyValueResolverFinder propertyValueResolverFinder;

    /**
     * For example, "Alta: ${fecha,date,dd/MM/yyyy}" looks up "fecha" and formats the result with
     * "{0,date,dd/MM/yyyy}". Text outside placeholders is kept as is.
     */
    public String resolve(String variableNameAndFormatting) {
        VariableInterpolator interpolator =
                new VariableInterpolator(variableNameAndFormatting) {

                    @Override
                    protected String getValue(String variableNameAndFormatting) {

                        // A comma at index 0 is not treated as a separator. In that case the whole
                        // text becomes the name and the plain "{0}" pattern is used.
                        int firstComma = variableNameAndFormatting.indexOf(",");
                        String variableName = extractVariableName(variableNameAndFormatting, firstComma);

                        Object variableValue = getPropertyValue(variableName);

                        String formatPattern = buildMessageFormatPattern(variableNameAndFormatting, firstComma);

                        // A null value is formatted as an empty string, so "{0}" yields "" rather
                        // than "null".
                        String result = MessageFormat.format(formatPattern, (variableValue == null ? "" : variableValue));
                        log.debug("{}: {}", variableName, result);
                        return result;
                    }

                    private String buildMessageFormatPattern(String variableNameAndFormatting, int firstComma) {
                        String formatPattern;
                        if (firstComma > 0) {
                            String formatTypeAndStyle = variableNameAndFormatting.substring(firstComma);
                            formatPattern = "{0" + formatTypeAndStyle + "}";
                        } else {
                            formatPattern = "{0}";
                        }
                        return formatPattern;
                    }

                    private String extractVariableName(String variableNameAndFormatting, int firstComma) {
                        String variableName;
                        if(firstComma>0){
                            variableName = variableNameAndFormatting.substring(0,firstComma);
                        }else{
                            variableName = variableNameAndFormatting;
                        }
                        return variableName;
                    }

                    private Object getPropertyValue(String variableName) {
                        // The finder is consulted once per placeholder. When no resolver is found,
                        // the placeholder becomes "" and a warning is logged.
                        IPropertyValueResolver resolver = propertyValueResolverFinder.getResolverForProperty(variableName);
                        if(null!=resolver){
                            return resolver.getPropertyValue(variableName);
                        }
                        if(log.isWarnEnabled()){
                            log.warn("Property '{}' couldn't be resolved. Empty value assigned", variableName);
                        }
                        return "";
                    }
                };
        return interpolator.toString();
    }

    public void setPropertyValueResolverFinder(IPropertyValueResolverFinder propertyValueResolverFinder) {
        this.propertyValueResolverFinder = propertyValueResolverFinder;
    }

    /**
     * Chooses the resolver responsible for a given property name.
     */
    public static interface IPropertyValueResolverFinder {
        IPropertyValueResolver getResolverForProperty(String variableName);
    }

    /**
     * Produces the raw value for a property, which is then formatted by the placeholder's pattern.
     */
    public static interface IPropertyValueResolver {
        public Object getPropertyValue(String variableName);
    }

}
