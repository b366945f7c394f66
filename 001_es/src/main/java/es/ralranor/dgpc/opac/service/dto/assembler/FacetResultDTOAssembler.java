/*
 * Converts search-engine facet results into DTOs. Each FacetResult becomes one FacetResultDTO, and
 * the injected FacetTermDTOAssembler converts its terms one by one.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.sengine.facet.FacetResult;
import es.ralranor.dgpc.opac.sengine.facet.FacetTerm;
import es.ralranor.dgpc.opac.service.dto.FacetResultDTO;
import es.ralranor.dgpc.opac.service.dto.FacetTermDTO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class FacetResultDTOAssembler {
	
	@Autowired
	private FacetTermDTOAssembler facetTermDTOAssembler;
	
	// public methods
	public FacetResultDTO toDTO(FacetResult facetResult) {
		// Null input is rejected outright rather than mapped to an empty DTO.
		if (null == facetResult) {
			throw new IllegalArgumentException("Parameter facetResult can't be null.");
		}
		FacetResultDTO dto = new FacetResultDTO();
		dto.setSearchTermType(facetResult.getCategory().getSearchTermType());
		// The list is sized to the term count and filled in source order, so the DTO terms keep
		// the order of the facet result.
		List<FacetTermDTO> terms = new ArrayList<FacetTermDTO>(facetResult.getTerms().size());
		for (FacetTerm facetTerm : facetResult.getTerms()) {
			terms.add(facetTermDTOAssembler.toDTO(facetTerm));
		}
		dto.setTerms(terms);
		return dto;
	}
	
	public List<FacetResultDTO> toDTOList(List<FacetResult> resultsList) {
		if (resultsList == null) {
			throw new IllegalArgumentException("toDTOList() - resultsList parameter can't be null.");
		}
		List<FacetResultDTO> facetResults = new ArrayList<FacetResultDTO>(resultsList.size());
		for (FacetResult facetResult : resultsList) {
			// A null element in the list makes toDTO throw IllegalArgumentException, which ends
			// the whole conversion.
			facetResults.add(toDTO(facetResult));
		}
		return facetResults;
	}
}
