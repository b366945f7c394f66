package es.ralranor.dgpc.opac.web.human.valuetransformer;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanValueTransformer;

/**
 * Obtiene el nombre 'amigable' para el valor del término de búsqueda:
 * devuelve el valor del término de búsqueda tal cual.
 */
public class DefaultHumanValueTransformer implements IHumanValueTransformer {

    @Override
    public String getHumanValue(SearchTerm searchTerm) {
        // Returns the raw value unchanged.
        return (searchTerm.getValue());

    }

}
