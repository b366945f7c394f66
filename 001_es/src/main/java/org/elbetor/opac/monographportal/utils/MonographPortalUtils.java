package org.elbetor.opac.monographportal.utils;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.utils.Strings;

import java.util.List;

/**
 * Utilidades de portales monográficos. A query runs inside a monograph portal when it carries a
 * FIXED_TERMS term: its value is the short description of the portal.
 */
public final class MonographPortalUtils {

    private MonographPortalUtils() {
    }

    /**
     * Short description of the monograph portal named in the search terms: the value of the first
     * non empty FIXED_TERMS term, or null when the list is null or names no portal.
     */
    public static String extractShortDescFromQuery(List<SearchTerm> searchTerms) {
        if (searchTerms == null) {
            return null;
        }
        for (SearchTerm searchTerm : searchTerms) {
            // Null terms and empty values are skipped, so a blank FIXED_TERMS term does not hide a
            // later one.
            if (searchTerm != null && SearchTermType.FIXED_TERMS.equals(searchTerm.getKey())
                    && !Strings.isEmpty(searchTerm.getValue())) {
                return searchTerm.getValue();
            }
        }
        return null;
    }

}
