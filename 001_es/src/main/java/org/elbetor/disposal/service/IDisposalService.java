package org.elbetor.disposal.service;

import es.ralranor.service.IEntityService;

import org.elbetor.disposal.service.dto.DisposalDTO;
import org.elbetor.disposal.service.search.SearchDisposalCountRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalCountResponseDTO;
import org.elbetor.disposal.service.search.SearchDisposalRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalResponseDTO;

/**
 * Servicio de estudios de tipo (valoraciones): mantenimiento y búsqueda por título.
 */
public interface IDisposalService extends IEntityService<DisposalDTO> {

	/**
	 * Busca la página de estudios que pide la petición y la deja en la respuesta.
	 *
	 * @throws es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException si el filtro no es válido
	 */
	void searchDisposals(SearchDisposalRequestDTO request, SearchDisposalResponseDTO response);

	/**
	 * Cuenta los estudios que cumplen el filtro de la petición y deja el número en la respuesta.
	 *
	 * @throws es.ralranor.dgpc.opac.sengine.exceptions.TooManyResultsException si son demasiados
	 * @throws es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException si el filtro no es válido
	 */
	void searchDisposalsCount(SearchDisposalCountRequestDTO request, SearchDisposalCountResponseDTO response);
}
