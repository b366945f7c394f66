package es.ralranor.dgpc.opac.repository;

import es.ralranor.dgpc.opac.domain.Place;
import es.ralranor.dgpc.opac.type.PlaceType;
import es.ralranor.repository.IReadOnlyEntityRepository;

import java.util.List;

/**
 * Repositorio para la entidad Place.
 */
public interface PlaceRepository extends IReadOnlyEntityRepository<Place> {

    /**
     * Obtiene una entidad Place a partir de un identificador de lugar
     *
     * @param placeId identificador del lugar
     * @return instancia de Place
     */
    Place findById(Integer placeId);

    /**
     * Obtiene una lista de lugares a partir del tipo de lugar
     *
     * @param placeType tipo de lugar
     * @return lugares obtenidos
     */
    List<Place> findPlaces(PlaceType placeType);

    /**
     * Obtiene el número de lugares a partir del tipo de lugar
     *
     * @param placeType tipo de lugar
     * @return número de lugares
     */
    int countPlaces(PlaceType placeType);

    /**
     * The overloads below with a PlaceType narrow the same relation lookup to one place type; the
     * find and count methods take the same arguments.
     */
    List<Place> findPlacesEndsBroadedRelation(Integer placeId);

    List<Place> findPlacesEndsBroadedRelation(Integer placeId, PlaceType placeType);

    int countPlacesEndsBroadedRelation(Integer placeId);

    int countPlacesEndsBroadedRelation(Integer placeId, PlaceType placeType);

    /**
     * Same pattern as above for the other end of the relation.
     */
    List<Place> findPlacesStartsBroadedRelation(Integer placeId);

    List<Place> findPlacesStartsBroadedRelation(Integer placeId, PlaceType placeType);

    int countPlacesStartsBroadedRelation(Integer placeId);

    int countPlacesStartsBroadedRelation(Integer placeId, PlaceType placeType);

}
