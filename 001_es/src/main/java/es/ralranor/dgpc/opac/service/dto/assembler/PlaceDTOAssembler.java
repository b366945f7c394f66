/*
 * Builds a place DTO from the place's id, official name and the description of its type; the place
 * must have a non-null type.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.domain.Place;
import es.ralranor.dgpc.opac.service.dto.PlaceDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

public class PlaceDTOAssembler extends BaseDTOAssembler<Place, PlaceDTO> {

    @Override
    public PlaceDTO toDTO(Place place) {
        PlaceDTO placeDTO = new PlaceDTO(place.getIdPlace(), place.getOfficialName(), place.getType().getDescription());
        return placeDTO;
    }
}
