/*
 * Converts a FacetTermDefinition into a DTO carrying its category and a display description. The
 * description is translated through FacetTermDefinitionTranslator when the search engine's
 * faceting requires it, and taken as is otherwise.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.sengine.FacetTermDefinition;
import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.service.dto.FacetTermDefinitionDTO;

import org.springframework.beans.factory.annotation.Autowired;

public class FacetTermDefinitionDTOAssembler {
	
	@Autowired
	private SearchEngine searchEngine;
	
	@Autowired
	private FacetTermDefinitionTranslator facetTermDefinitionTranslator;
	
	// public methods
	public FacetTermDefinitionDTO toDTO(FacetTermDefinition facetTermDefinition) {
		
		FacetTermDefinitionDTO facetTermDefinitionDTO = new FacetTermDefinitionDTO();
		// A null definition yields an empty DTO rather than an exception.
		if (null != facetTermDefinition) {
			facetTermDefinitionDTO.setCategory(facetTermDefinition.getCategory());
			String description = translateDescription(facetTermDefinition);
			facetTermDefinitionDTO.setDescription(description);
		}
		
		return facetTermDefinitionDTO;
	}

	/**
	 * Lets callers get the display text without building a DTO, and expects a non-null definition.
	 */
	public String translateDescription(FacetTermDefinition facetTermDefinition) {
		if (searchEngine.getCapabilities().faceting().requireDescriptionTranslations()) {
			return facetTermDefinitionTranslator.translate(facetTermDefinition);
		}
		else {
			return facetTermDefinition.getDescription();
		}
	}
}
