package es.ralranor.dgpc.opac.sengine.facet;

import es.ralranor.dgpc.opac.sengine.SearchTermType;

import java.io.Serializable;

/**
 * This class represents a facet category, identified by its key.
 */
public class FacetCategory implements Serializable {

  /** Serial version UID */
  private static final long serialVersionUID = -8924603135133573938L;

  /** The facet category key */
  private SearchTermType key;

  /**
   * @return the key
   */
  public SearchTermType getSearchTermType() {
    // Null until setSearchTermType is called, since there is no constructor that assigns it.
    return key;
  }

  /**
   * Sets the category key.
   * 
   * @param key the category key to set
   */
  public void setSearchTermType(SearchTermType key) {
    // Rejects null so the key can never be reset to null once set.
    if (key == null) {
      throw new IllegalArgumentException("key can't be null.");
    }

    this.key = key;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    // StringBuffer is synchronized; the buffer is local, so StringBuilder would build the same
    // text.
    StringBuffer builder = new StringBuffer();
    builder.append("FacetCategory [key=");
    builder.append(key);
    builder.append("]");
    return builder.toString();
  }

}
