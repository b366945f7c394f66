/*
 * Resolves the label of a facet term by looking up its facet definition in SearchService, turning
 * the definition's category into a SearchTermType and handing a new term of that type to the
 * shared IHumanNameProvider, so the facet gets the same label that category's own resolver gives.
 * A missing definition or any failure falls back to the term's raw value.
 */
package es.ralranor.dgpc.opac.web.human.nameresolver;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.FacetTermDefinitionDTO;
import es.ralranor.dgpc.opac.web.human.IHumanNameProvider;
import es.ralranor.dgpc.opac.web.human.IHumanNameResolver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Obtiene el nombre 'amigable' para el término de facetado
 */
public class FacetHumanNameResolver implements IHumanNameResolver {

    private static final Logger log = LoggerFactory.getLogger(FacetHumanNameResolver.class);

    @Autowired
    IHumanNameProvider humanNameProvider;

    @Autowired
    private SearchService searchService;

    @Override
    public String getHumanName(SearchTerm searchTerm) {
        try {
            FacetTermDefinitionDTO facetTermDefinitionDTO = searchService.getFacetTermDefinition(searchTerm);
            if (null != facetTermDefinitionDTO) {
                // valueOf throws IllegalArgumentException when the category is not the name of a
                // SearchTermType constant; the catch below then returns the raw value.
                SearchTermType key = SearchTermType.valueOf(facetTermDefinitionDTO.getCategory());
                SearchTerm term = SearchTermFactory.createSearchTerm(key, facetTermDefinitionDTO.getDescription());
                return this.humanNameProvider.getHumanNameResolver(term).getHumanName(term);
            } else {
                log.warn("Término de facetado desconocido: {}", searchTerm);
                return searchTerm.getValue();
            }
        } catch (Exception e) {
            log.warn("Término de facetado inválido " + searchTerm, e);
            return searchTerm.getValue();
        }
    }
}
