/*
 * Appends a range that is open at the bottom and ends at a padded date, on the field resolved from
 * "dateFrom".
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

public class DateToTermCondition implements ISearchTermCondition {

	@Autowired
	private SolrFieldResolver solrFieldResolver;

	@Override
	public void append(StringBuilder qb, SearchTerm searchTerm) {
		String value = searchTerm.getValue();
		// Pads with nines to at most eight characters, so "1973" becomes "19739999" and the bound
		// covers the whole year.
		String date = (value + "9999").substring(0, Math.min(8, searchTerm.getValue().length() + 4));
		qb.append(solrFieldResolver.field("dateFrom"));
		qb.append(":[* TO ");
		qb.append(Strings.addQuotes(SolrConditionBuilder.escapeQuote(date)));
		qb.append("]");
	}

}
