/*
 * Holds a titled, typed search definition with its terms and conditions as lists, and an enabled
 * flag that starts true. Its id is the inherited entity id, which getIdFixedSearch and
 * setIdFixedSearch read and write. Terms and conditions each point back to their search, but
 * neither side's setter updates the other.
 */
package es.ralranor.dgpc.opac.domain;

import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.domain.AbstractBaseEntity;
import es.ralranor.domain.IEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class represents a Fixed Search
 *
 */
public class FixedSearch extends AbstractBaseEntity implements Serializable, IEntity {

	private String title;

	private FixedSearchType type;

	private boolean enabled;

	/**
	 * Starts as an empty list, so a new search reports no terms rather than null. The getter hands
	 * out this same list, so changing it changes the search, and setFixedTerms may replace it,
	 * even with null.
	 */
	private List<FixedTerm> fixedTerms = new ArrayList<FixedTerm>();

	private static final long serialVersionUID = 9088801361526540792L;

	private List<FixedSearchCondition> fixedConditions = new ArrayList<FixedSearchCondition>();

	public FixedSearch() {
		// Without this a new search would start disabled, because a boolean field defaults to
		// false.
		this.enabled = true;
	}

	public Integer getIdFixedSearch() {
		return this.getIdEntity();
	}

	public void setIdFixedSearch(Integer idFixedSearch) {
		this.setIdEntity(idFixedSearch);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String fixedTitle) {
		this.title = fixedTitle;
	}

	public void setFixedTerms(List<FixedTerm> fixedTerms) {
		this.fixedTerms = fixedTerms;
	}

	public List<FixedTerm> getFixedTerms() {
		return fixedTerms;
	}

	public FixedSearchType getType() {
		return type;
	}

	public void setType(FixedSearchType type) {
		this.type = type;
	}

	public List<FixedSearchCondition> getFixedConditions() {
		return fixedConditions;
	}

	public void setFixedConditions(List<FixedSearchCondition> fixedConditions) {
		this.fixedConditions = fixedConditions;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		return "FixedSearch [idFixedSearch=" + idEntity + ", title=" + title
				+ ", type=" + type + ", enabled=" + enabled + ", fixedTerms="
				+ fixedTerms + ", fixedConditions=" + fixedConditions + "]";
	}

}
