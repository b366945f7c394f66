/*
 * Appends a range on the field resolved from "lastmodified" that starts at the term value, escaped
 * and quoted but not reformatted, and is open at the top.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Range condition on the last modified field, from the given value (passed
 * as is) onwards.
 *
 */
public class LastModifiedFromTermCondition implements ISearchTermCondition {

    @Autowired
    private SolrFieldResolver solrFieldResolver;

    @Override
    public void append(StringBuilder qb, SearchTerm searchTerm) {
        String value = searchTerm.getValue();

        qb.append(solrFieldResolver.field("lastmodified"));
        qb.append(":[ ");
        // No date conversion or padding happens here, so the caller's text is the bound exactly as
        // written.
        qb.append(Strings.addQuotes(SolrConditionBuilder.escapeQuote(value)));
        qb.append(" TO * ]");
    }

}
