/*
 * Holds one facet entry: the search term it applies to, a display description and a hit count.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.io.Serializable;
import java.util.Objects;

public class FacetTermDTO implements Serializable {

    private static final long serialVersionUID = 2398347555822128295L;

    private SearchTerm searchTerm;

    String description;

    /**
     * Primitive, so it reads 0 until set and is never null.
     */
    int hits;


	public SearchTerm getSearchTerm() {
		return searchTerm;
	}

	public void setSearchTerm(SearchTerm searchTerm) {
		this.searchTerm = searchTerm;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getHits() {
		return hits;
	}
	
	public void setHits(int hits) {
		this.hits = hits;
	}
	
	/**
	 * Final and instanceof-based, so subclasses are compared only by these fields. All three must
	 * match: hits by value, description and searchTerm null-safely.
	 */
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ( !(o instanceof FacetTermDTO) )
			return false;

		FacetTermDTO that = (FacetTermDTO) o;
		return hits == that.hits &&
				Objects.equals(description, that.description) &&
				Objects.equals(searchTerm, that.searchTerm);
	}

	/**
	 * Hashes description, then hits, then searchTerm, multiplying by 31 at each step. It uses the
	 * same three fields as equals, which keeps the two consistent.
	 */
	@Override
	public int hashCode() {
		int result = Objects.hashCode(description);
		result = 31 * result + hits;
		result = 31 * result + Objects.hashCode(searchTerm);
		return result;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("FacetTermDTO[searchTerm=");
		sb.append(searchTerm);
		sb.append(", description=");
		sb.append(description);
		sb.append(", hits=");
		sb.append(hits);
		sb.append("]");
		return sb.toString();
	}
}
