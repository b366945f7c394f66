/*
 * Reports whether any requested sort term asks for relevance ordering. It scans the list and stops
 * at the first term whose field is RELEVANCE, and an empty list yields false.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.orderby;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.orderby.RelevanceSortFieldResolver;

import java.util.List;

public class RelevanceSortFieldResolverImpl implements RelevanceSortFieldResolver {

    @Override
    public boolean containsRelevanceSortField(List<SearchTermOrderBy> orderTerms) {
        for (SearchTermOrderBy searchTermOrderBy : orderTerms) {
            if (searchTermOrderBy.getField().equals(SearchTermOrderByField.RELEVANCE)) {
                return true;
            }
        }
        return false;
    }

}
