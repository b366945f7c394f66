package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues;

import java.util.Map;

/**
 * A default values resolver is responsable from parse the component and recover its default value (if it has one).
 *
 */
public interface DefaultValuesResolver {

    /**
     * Parse and retrieve all default values for a page by field name of components.
     */
    public Map parse(Object rawDefaultValues);

}
