package org.elbetor.disposal.service.search;

import java.io.Serializable;

/**
 * Filtro del recuento de estudios: los que contienen el texto en su título (sin título, todos) y, si
 * se da, el del identificador.
 */
public class SearchDisposalCountRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null or empty title matches every study. The repository trims it and matches it
	 * case-insensitively anywhere in the title.
	 */
	private String title;

	private Integer idDisposal;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getIdDisposal() {
		return idDisposal;
	}

	public void setIdDisposal(Integer idDisposal) {
		this.idDisposal = idDisposal;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [title=" + title + ", idDisposal=" + idDisposal + "]";
	}
}
