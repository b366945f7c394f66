package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.service.dto.PlaceDTO;

import java.util.List;

/**
 * Place lookups by name, either plain or through a thesaurus relation (TG or TE) from a given
 * place.
 */
public interface PlaceService {
    
    /**
     * Devuelve la lista de lugares que contienen el término de búsqueda searchTerm en su nombre
     *
     * @param searchTerm Término de búsqueda
     * @return lista de lugares
     */
    List<PlaceDTO> findPlaces(String searchTerm);

    /**
     * Devuelve la lista de lugares relacionados con el lugar indicado mediante una relación del tipo "TG"
     * cuyo nombre contiene searchTerm.
     *
     * @param placeId  Identificador del lugar
     * @param searchTerm Termino a buscar
     * @return lista de lugares
     */
    List<PlaceDTO> findPlacesEndsBroadedRelation(Integer placeId, String searchTerm);

    /**
     * Devuelve la lista de lugares relacionados con el lugar indicado mediante una relación del tipo "TE"
     * cuyo nombre contiene searchTerm.
     *
     * @param placeId  Identificador del lugar
     * @param searchTerm Termino a buscar
     * @return lista de lugares
     */
    List<PlaceDTO> findPlacesStartsBroadedRelation(Integer placeId, String searchTerm);

}
