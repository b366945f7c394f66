/*
 * Groups the facet terms returned for one search term type, pairing that type with its list of
 * FacetTermDTO entries.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.dgpc.opac.sengine.SearchTermType;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class FacetResultDTO implements Serializable {

    

	private static final long serialVersionUID = -5877079715546381715L;

	SearchTermType searchTermType;
    
    List<FacetTermDTO> terms;

	
	public SearchTermType getSearchTermType() {
		return searchTermType;
	}

	public void setSearchTermType(SearchTermType searchTermType) {
		this.searchTermType = searchTermType;
	}

	public List<FacetTermDTO> getTerms() {
		return terms;
	}

	public void setTerms(List<FacetTermDTO> terms) {
		this.terms = terms;
	}
	
	/**
	 * Final and based on instanceof, so a subclass instance can equal a FacetResultDTO when both
	 * fields match. The type is compared by reference with ==, and the list through List.equals,
	 * which compares elements in order.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ( !(o instanceof FacetResultDTO) )
			return false;

		FacetResultDTO that = (FacetResultDTO) o;
		return searchTermType == that.searchTermType &&
				Objects.equals(terms, that.terms);
	}

	/**
	 * Seeded from the type's hash, then multiplied by 31 and added to the list's hash; null fields
	 * contribute 0.
	 */
	@Override
	public int hashCode() {
		int result = Objects.hashCode(searchTermType);
		result = 31 * result + Objects.hashCode(terms);
		return result;
	}
    
	
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("FacetResultDTO[searchTermType=");
		sb.append(searchTermType);
	    sb.append(", terms=");
		sb.append(terms);
		sb.append("]");
		return sb.toString();
	}

    
}
