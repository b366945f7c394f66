/*
 * Builds an inclusive range on the field resolved from "dateFrom", with both bounds padded from
 * the same partial date.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * For single date like '1973' returns a date range from 1973-0000 to 1973-9999
 */
public class DateSingleTermCondition implements ISearchTermCondition {

	@Autowired
	private SolrFieldResolver solrFieldResolver;

	@Override
	public void append(StringBuilder qb, SearchTerm searchTerm) {
		String value = searchTerm.getValue();
		// The low bound pads with zeros and the high bound with nines, each capped at eight
		// characters, so "197305" gives "19730500" to "19730599".
		String dateMin = (value + "0000").substring(0, Math.min(8, value.length() + 4));
		String dateMax = (value + "9999").substring(0, Math.min(8, value.length() + 4));
		qb.append(solrFieldResolver.field("dateFrom"));
		qb.append(":[");
		// Each bound is quote-escaped first and then wrapped in quotes.
		qb.append(Strings.addQuotes(SolrConditionBuilder.escapeQuote(dateMin)));
		qb.append(" TO ");
		qb.append(Strings.addQuotes(SolrConditionBuilder.escapeQuote(dateMax)));
		qb.append("]");
	}

}
