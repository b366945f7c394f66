/*
 * Holds the total from a count search. It is 0 until the service overwrites it with the
 * repository's count.
 */
package org.elbetor.disposal.service.search;

import java.io.Serializable;

/**
 * Resultado del recuento de estudios.
 */
public class SearchDisposalCountResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int numberOfFoundDisposals;

	public int getNumberOfFoundDisposals() {
		return numberOfFoundDisposals;
	}

	public void setNumberOfFoundDisposals(int numberOfFoundDisposals) {
		this.numberOfFoundDisposals = numberOfFoundDisposals;
	}
}
