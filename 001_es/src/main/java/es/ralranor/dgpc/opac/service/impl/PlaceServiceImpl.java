/*
 * Looks up places for the OPAC and returns them as DTOs, inside a read-only transaction that joins
 * one already open or else starts a new one. Each method parses its string key into a PlaceType
 * and passes it, with any place id, to the matching PlaceRepository query. It then turns the
 * entity list into DTOs with PlaceDTOAssembler.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.domain.Place;
import es.ralranor.dgpc.opac.repository.PlaceRepository;
import es.ralranor.dgpc.opac.service.PlaceService;
import es.ralranor.dgpc.opac.service.dto.PlaceDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.PlaceDTOAssembler;
import es.ralranor.dgpc.opac.type.PlaceType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class PlaceServiceImpl implements PlaceService {
	
	@Autowired
	private PlaceRepository placeRepository;

	@Autowired
	private PlaceDTOAssembler placeDTOAssembler;
	
	
	public List<PlaceDTO> findPlaces(String key) {

		// PlaceType.parse decides how an unknown or null key is treated, and its result goes to
		// the repository without further checks.
		List<Place> list = placeRepository.findPlaces(PlaceType.parse(key));

		return placeDTOAssembler.toDTOList(list);
		
	}

	public List<PlaceDTO> findPlacesEndsBroadedRelation(Integer place, String key) {

		List<Place> list = placeRepository.findPlacesEndsBroadedRelation(place, PlaceType.parse(key));

		return placeDTOAssembler.toDTOList(list);
		
	}

	public List<PlaceDTO> findPlacesStartsBroadedRelation(Integer place, String key) {

		List<Place> list = placeRepository.findPlacesStartsBroadedRelation(place, PlaceType.parse(key));

		return placeDTOAssembler.toDTOList(list);
		
	}

	
}
