/*
 * Backs authority browsing by listing or counting the values of one attribute each: persons,
 * institutions, meetings, places or descriptors. Every method delegates to SearchService and
 * passes the matching SearchTermType constant's toString as the attribute key. List methods pass
 * filter, first and count through unchanged for paging. Count methods take the same filter and
 * search terms without the paging arguments. Per the class annotation, all work runs in a
 * read-only transaction.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.AuthoritiesService;
import es.ralranor.dgpc.opac.service.SearchService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Authorities Service implementation
 *
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class AuthoritiesServiceImpl implements AuthoritiesService
{

	@Autowired
	private SearchService searchService;
	
	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#getPersons(java.lang.String, int, int, java.util.List)
	 */
	public List<String> getPersons(String filter, int first, int count,
			List<SearchTerm> searchTerms) {
		// The key is whatever PERSON.toString returns, so changing that enum's text changes the
		// attribute the search service looks up.
		return this.searchService.getAttributeValuesForBrowser(SearchTermType.PERSON.toString(), filter, first, count, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#countPersons(java.lang.String, java.util.List)
	 */
	public int countPersons(String filter, List<SearchTerm> searchTerms) {
		// Pass the same filter and terms as getPersons to count the values that the list pages
		// through.
		return this.searchService.countAttributeValuesForBrowser(SearchTermType.PERSON.toString(), filter, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#getInstitutions(java.lang.String, int, int, java.util.List)
	 */
	public List<String> getInstitutions(String filter, int first, int count,
			List<SearchTerm> searchTerms) {
		// first and count go straight through, so their meaning and any limits are the search
		// service's.
		return this.searchService.getAttributeValuesForBrowser(SearchTermType.INSTITUTION.toString(), filter, first, count, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#countInstitutions(java.lang.String, java.util.List)
	 */
	public int countInstitutions(String filter, List<SearchTerm> searchTerms) {
		return this.searchService.countAttributeValuesForBrowser(SearchTermType.INSTITUTION.toString(), filter, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#getMeetings(java.lang.String, int, int, java.util.List)
	 */
	public List<String> getMeetings(String filter, int first, int count,
			List<SearchTerm> searchTerms) {
		// Same delegation as the other list methods, keyed by MEETING.
		return this.searchService.getAttributeValuesForBrowser(SearchTermType.MEETING.toString(), filter, first, count, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#countMeetings(java.lang.String, java.util.List)
	 */
	public int countMeetings(String filter, List<SearchTerm> searchTerms) {
		return this.searchService.countAttributeValuesForBrowser(SearchTermType.MEETING.toString(), filter, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#getPlaces(java.lang.String, int, int, java.util.List)
	 */
	public List<String> getPlaces(String filter, int first, int count,
			List<SearchTerm> searchTerms) {
		// Same delegation as the other list methods, keyed by PLACE.
		return this.searchService.getAttributeValuesForBrowser(SearchTermType.PLACE.toString(), filter, first, count, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#countPlaces(java.lang.String, java.util.List)
	 */
	public int countPlaces(String filter, List<SearchTerm> searchTerms) {
		return this.searchService.countAttributeValuesForBrowser(SearchTermType.PLACE.toString(), filter, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#getDescriptors(java.lang.String, int, int, java.util.List)
	 */
	public List<String> getDescriptors(String filter, int first, int count,
			List<SearchTerm> searchTerms) {
		// Same delegation as the other list methods, keyed by DESCRIPTOR.
		return this.searchService.getAttributeValuesForBrowser(SearchTermType.DESCRIPTOR.toString(), filter, first, count, searchTerms);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.service.AuthoritiesService#countDescriptors(java.lang.String, java.util.List)
	 */
	public int countDescriptors(String filter, List<SearchTerm> searchTerms) {
		return this.searchService.countAttributeValuesForBrowser(SearchTermType.DESCRIPTOR.toString(), filter, searchTerms);
	}
}
