package es.ralranor.dgpc.opac.sengine.facet;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.io.Serializable;

/**
 * Facet term.
 */
public class FacetTerm implements Serializable {

  /** Serial version UID */
  private static final long serialVersionUID = 2398347555822128295L;

  /** The search term */
  private SearchTerm searchTerm;

  /** The search term description */
  private String description;

  /** Count of the search results that match this term */
  private int hits;

  /**
   * @return the searchTerm
   */
  public SearchTerm getSearchTerm() {
    return searchTerm;
  }

  /**
   * Sets search term.
   * 
   * @param searchTerm the searchTerm to set
   */
  public void setSearchTerm(SearchTerm searchTerm) {
    // No null check here, unlike description and hits, so searchTerm may be null and toString
    // prints "null".
    this.searchTerm = searchTerm;
  }

  /**
   * @return the description
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the search term description.
   * 
   * @param description the description to set
   */
  public void setDescription(String description) {
    // A null description is refused, but the field itself starts as null until this setter runs.
    if (description == null) {
      throw new IllegalArgumentException("description can't be null.");
    }

    this.description = description;
  }

  /**
   * @return the hits
   */
  public int getHits() {
    // Defaults to 0 when setHits was never called.
    return hits;
  }

  /**
   * Sets the matching hits.
   * 
   * @param hits the hits to set
   */
  public void setHits(int hits) {
    // Zero is accepted, so a term with no matching results is valid; only negatives fail.
    if (hits < 0) {
      throw new IllegalArgumentException("hits can't be a negative value.");
    }

    this.hits = hits;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    StringBuffer builder = new StringBuffer();
    builder.append("FacetTerm [searchTerm=");
    builder.append(searchTerm);
    builder.append(", description=");
    builder.append(description);
    builder.append(", hits=");
    builder.append(hits);
    builder.append("]");
    return builder.toString();
  }

}
