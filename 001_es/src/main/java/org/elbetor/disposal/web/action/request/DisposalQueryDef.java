package org.elbetor.disposal.web.action.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Búsqueda de estudios de tipo: los términos de filtro (uno por tipo) y la página de la lista.
 */
public class DisposalQueryDef implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<DisposalSearchTerm> disposalSearchTerms = new ArrayList<DisposalSearchTerm>();

	private int page = 0;

	public DisposalQueryDef() {
	}

	/**
	 * @return Los términos, en el orden en que se añadieron (sólo lectura).
	 */
	public List<DisposalSearchTerm> getDisposalSearchTerms() {
		// A read-only view that reflects later changes to the terms.
		return Collections.unmodifiableList(disposalSearchTerms);
	}

	/**
	 * Añade un término con el tipo y el texto dados; sustituye al del mismo tipo si lo había, y un
	 * texto vacío sólo quita el anterior.
	 */
	public void createSearchTermAndAddToList(DisposalSearchTermType type, String value) {
		// The old term goes first, so there is at most one per type and a replaced term moves to
		// the end.
		removeSearchTerm(type);
		if (value != null && value.trim().length() > 0) {
			disposalSearchTerms.add(new DisposalSearchTerm(type, value.trim()));
		}
	}

	private void removeSearchTerm(DisposalSearchTermType type) {
		// Walks backwards so a removal does not skip the element that follows it.
		for (int i = disposalSearchTerms.size() - 1; i >= 0; i--) {
			if (disposalSearchTerms.get(i).getKey() == type) {
				disposalSearchTerms.remove(i);
			}
		}
	}

	/**
	 * @return El texto del término del tipo dado, o null si no lo hay.
	 */
	public String getSearchTermValue(DisposalSearchTermType type) {
		for (DisposalSearchTerm term : disposalSearchTerms) {
			if (term.getKey() == type) {
				return term.getValue();
			}
		}
		return null;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		// Negative pages become 0.
		this.page = Math.max(0, page);
	}

	@Override
	public int hashCode() {
		// Order counts: the same terms added in a different order give a different hash and are
		// not equal.
		return 31 * disposalSearchTerms.hashCode() + page;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DisposalQueryDef other = (DisposalQueryDef) obj;
		return page == other.page && disposalSearchTerms.equals(other.disposalSearchTerms);
	}

	@Override
	public String toString() {
		return "DisposalQueryDef [disposalSearchTerms=" + disposalSearchTerms + ", page=" + page + "]";
	}
}
