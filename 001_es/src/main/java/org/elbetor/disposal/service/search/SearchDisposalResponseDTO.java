/*
 * Carries one page of found studies back from the search service to the caller.
 */
package org.elbetor.disposal.service.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.elbetor.disposal.service.dto.DisposalDTO;

/**
 * Resultado de la búsqueda de estudios: la página de estudios encontrados.
 */
public class SearchDisposalResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<DisposalDTO> foundDisposals = new ArrayList<DisposalDTO>();

	public List<DisposalDTO> getFoundDisposals() {
		return foundDisposals;
	}

	public void setFoundDisposals(List<DisposalDTO> foundDisposals) {
		// A null page becomes a new empty list. Together with the field's initial value, this
		// means the getter never returns null and callers can iterate without a check.
		this.foundDisposals = foundDisposals != null ? foundDisposals : new ArrayList<DisposalDTO>();
	}
}
