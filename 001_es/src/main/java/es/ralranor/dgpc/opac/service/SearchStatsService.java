package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.dto.SearchResultsStatsDTO;

import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Versión del searchService pero que trata con todos los valores obtenidos de la búsqueda, no sólo los parciales.
 *
 */
public interface SearchStatsService {

    /**
     * Obtiene la información estadística para que se muestren los filtros por fecha en buscador avanzado.
     *
     * @param terms  Terms to process
     * @param workInProgressListener   Listener del progreso del trabajo
     */
    SearchResultsStatsDTO searchResultStats(List<SearchTerm> terms , WorkInProgressListener workInProgressListener);
}
