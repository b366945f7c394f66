/*
 * Builds FacetTermDTOs from facet terms, copying the hits and search term and choosing the
 * description text. Whether that text is translated depends on the search engine's faceting
 * capabilities. Translation looks up the term's definition, maps its category to a SearchTermType,
 * and hands the raw description to FacetTermDefinitionTranslator.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.sengine.FacetTermDefinition;
import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.sengine.facet.FacetTerm;
import es.ralranor.dgpc.opac.service.dto.FacetTermDTO;

import org.springframework.beans.factory.annotation.Autowired;

public class FacetTermDTOAssembler {
	
	@Autowired
	private SearchEngine searchEngine;
	
	@Autowired
	private FacetTermDefinitionTranslator facetTermDefinitionTranslator;
	
	// public methods
	public FacetTermDTO toDTO(FacetTerm facetTerm) {
		FacetTermDTO dto = new FacetTermDTO();
		dto.setHits(facetTerm.getHits());
		dto.setDescription(extractDescription(facetTerm));
		dto.setSearchTerm(facetTerm.getSearchTerm());
		return dto;
	}
	
	public String extractDescription(FacetTerm facetTerm) {
		// The capability is checked on every call rather than cached.
		if (searchEngine.getCapabilities().faceting().requireDescriptionTranslations()) {
			return translateDescription(facetTerm);
		}
		else {
			return facetTerm.getDescription();
		}
	}
		
	// private methods
	private String translateDescription(FacetTerm facetTerm) {
		SearchTerm searchTerm = facetTerm.getSearchTerm();
		FacetTermDefinition facetTermDefinition = searchEngine.getFacetTermDefinition(searchTerm);
		// valueOf throws IllegalArgumentException if the category is not the name of a
		// SearchTermType constant.
		SearchTermType facetTermType = SearchTermType.valueOf(facetTermDefinition.getCategory());
		return facetTermDefinitionTranslator.translate(facetTermType, facetTerm.getDescription());
	}
}
