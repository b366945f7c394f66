/*
 * Saves and restores a user's preferred result sort order, but only while remembering sorting is
 * enabled in the settings. save serializes the query's order-by list into a user preference
 * string, and load reads that string back through a class filter. The QueryDef overload applies
 * the stored list or falls back to the comma-separated default sort fields from the settings.
 */
package es.ralranor.dgpc.opac.web.user;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Serializer;
import es.ralranor.utils.Strings;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ResultsDefaultSorting {

	private final static Logger log = LoggerFactory
			.getLogger(ResultsDefaultSorting.class);

	/** The preference comes back from the browser's cookie: only a list of sort terms is read from it. */
	private static final ObjectInputFilter SORTING_CLASSES = ObjectInputFilter.Config.createFilter(
			"java.util.ArrayList;es.ralranor.dgpc.opac.sengine.SearchTermOrderBy*;java.lang.Enum;java.lang.Object;!*");

	@Autowired
	private OPACSettings opacSettings;

	public void save(final QueryDef terms) {
		if (opacSettings.getRememberSorting()) {
			// An empty list clears the preference, so a later load falls back to the configured
			// defaults.
			if (terms.getOrderBy().isEmpty()) {
				UserPreferences.get().setResultsDefaultSorting(null);
			} else {
				try {
					final String serialized = Serializer.toString((Serializable)terms
							.getOrderBy());
					UserPreferences.get()
							.setResultsDefaultSorting(serialized);
				} catch (final IOException e) {
					log.warn("Can't store default sorting", e);
				}
			}
		}
	}

	public List<SearchTermOrderBy> load() {
		if (opacSettings.getRememberSorting()) {
			final String orderBySerialized = UserPreferences.get()
					.getResultsDefaultSorting(null);
			if (!Strings.isEmpty(orderBySerialized)) {
				try {
					return (List<SearchTermOrderBy>)Serializer.fromString(orderBySerialized, SORTING_CLASSES);
				} catch (final Exception e) {
					log.warn("Invalid defaultSorting", e);
					return null;
				}
			}
		}
		return null;
	}
	
	public void load(final QueryDef qryDef) {

		List<SearchTermOrderBy> orderBy = this.load();
		
		// A null result covers three cases: remembering is off, nothing is stored, or the stored
		// value could not be read.
		if (orderBy == null) {
			orderBy = new ArrayList<SearchTermOrderBy>();
			final String defaultOrderByFields = this.opacSettings.getDefaultSortFields();
			if (defaultOrderByFields != null) {
				// For example, "title,author" gives two sort terms in that order; each piece goes
				// to parse untrimmed.
				final String[] orderByFields = defaultOrderByFields.split(",");
				for (final String field : orderByFields) {
					final SearchTermOrderByField searchTermOrderByField = SearchTermOrderByField.parse(field);
					orderBy.add(new SearchTermOrderBy(searchTermOrderByField));
				}
			}
		}
		
		// If neither source gives any terms, the query's existing order is left unchanged.
		if (orderBy.size()>0) {
			qryDef.setOrderBy(orderBy);
		}
	}
	
}
