package org.elbetor.disposal.service.search;

/**
 * Búsqueda de estudios: el filtro del recuento y la página de resultados (primera fila desde 0 y
 * número de filas), ordenados por título.
 */
public class SearchDisposalRequestDTO extends SearchDisposalCountRequestDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A zero-based row offset, not a page number.
	 */
	private int first;

	/**
	 * Zero or less returns every matching row from first on.
	 */
	private int count;

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "SearchDisposalRequestDTO [title=" + getTitle() + ", idDisposal=" + getIdDisposal() + ", first="
				+ first + ", count=" + count + "]";
	}
}
