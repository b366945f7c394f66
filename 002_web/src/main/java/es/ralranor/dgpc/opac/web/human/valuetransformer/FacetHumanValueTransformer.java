/*
 * Shows a facet term by the description in its facet definition, looked up through SearchService.
 * When there is no definition, or the lookup throws, the raw term value is shown instead and a
 * warning is logged.
 */
package es.ralranor.dgpc.opac.web.human.valuetransformer;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.FacetTermDefinitionDTO;
import es.ralranor.dgpc.opac.web.human.IHumanValueTransformer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Obtiene el nombre 'amigable' para el valor del término de facetado
 */
public class FacetHumanValueTransformer implements IHumanValueTransformer {

    private static final Logger log = LoggerFactory.getLogger(FacetHumanValueTransformer.class);

    @Autowired
    private SearchService searchService;

    @Override
    public String getHumanValue(SearchTerm searchTerm) {
        try {
            FacetTermDefinitionDTO facetTermDefinitionDTO = searchService.getFacetTermDefinition(searchTerm);
            if (null != facetTermDefinitionDTO) {
                // Only the description is used here. FacetHumanNameResolver uses the same
                // definition's category for the label, so each half of a facet's text comes from
                // its own lookup.
                return facetTermDefinitionDTO.getDescription();
            } else {
                log.warn("Término de facetado desconocido: {} ", searchTerm);
                return searchTerm.getValue();
            }
        } catch (Exception e) {
            log.warn("Término de facetado inválido: {} ", searchTerm);
            return searchTerm.getValue();
        }
    }

}
