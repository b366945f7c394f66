/*
 * Turns the string lists of a SearchResult into AccessPointDTO lists for three groups: creators,
 * other authorities, and other access points such as places and descriptors. Each public method
 * concatenates per-type lists built by buildAccessPointsList, tagging every entry with its
 * SearchTermType. The order of the calls sets the order of the result, for example all persons
 * before institutions before meetings.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.dto.AccessPointDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccessPointsDTOAssembler {

	
	public List<AccessPointDTO> getCreatorsList(SearchResult sr) {
    	List<AccessPointDTO> list = new ArrayList<AccessPointDTO>();
    	list.addAll(buildAccessPointsList(sr.getCreatorPersons(), SearchTermType.PERSON) );
    	list.addAll(buildAccessPointsList(sr.getCreatorInstitutions(), SearchTermType.INSTITUTION));
    	list.addAll(buildAccessPointsList(sr.getCreatorMeetings(), SearchTermType.MEETING));
    	return list;
    }
	
	/**
	 * Uses the same person, institution and meeting order as getCreatorsList, but draws on the
	 * non-creator lists of the search result.
	 */
	public List<AccessPointDTO> getOtherAuthoritiesList(SearchResult sr) {
    	List<AccessPointDTO> list = new ArrayList<AccessPointDTO>();	
    	list.addAll(buildAccessPointsList(sr.getAnthroponyms(), SearchTermType.PERSON));
    	list.addAll(buildAccessPointsList(sr.getInstitutions(), SearchTermType.INSTITUTION));
    	list.addAll(buildAccessPointsList(sr.getMeetings(), SearchTermType.MEETING));
    	return list;
    }
	
	public List<AccessPointDTO> getOtherAccessPointsList(SearchResult sr) {
    	List<AccessPointDTO> list = new ArrayList<AccessPointDTO>();		
    	list.addAll(buildAccessPointsList(sr.getToponyms(), SearchTermType.PLACE));
    	list.addAll(buildAccessPointsList(sr.getDescriptors(), SearchTermType.DESCRIPTOR));
    	return list;
    }

    // private methods
	private List<AccessPointDTO> buildAccessPointsList(List<String> genericList, SearchTermType searchTermType) {
    	List<AccessPointDTO> list = new ArrayList<AccessPointDTO>();
    	// A null list from the search result contributes nothing, so the public methods return a
    	// non-null list that may be empty.
    	if (genericList != null) {
    		AccessPointDTO authoritiesDTO;
    		for (Iterator<String> it = genericList.iterator(); it.hasNext();) {
    			// Each string becomes one DTO, and duplicate strings are kept as separate entries.
    			authoritiesDTO = new AccessPointDTO(searchTermType, it.next());
        	    list.add(authoritiesDTO);
    		}
    	}
    	return list;
    }
}
