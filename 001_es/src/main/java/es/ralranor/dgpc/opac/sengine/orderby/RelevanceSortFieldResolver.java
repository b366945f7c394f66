package es.ralranor.dgpc.opac.sengine.orderby;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;

import java.util.List;

/**
 * Resolves whether a list of sort criteria contains the relevance sort field.
 */
public interface RelevanceSortFieldResolver {

  /**
   * Tells if there is at least one {@link SearchTermOrderBy} for relevance field.
   * 
   * @param orderByList the sort criteria to check
   * @return true if the relevance order is allowed. False otherwise.
   */
  boolean containsRelevanceSortField(List<SearchTermOrderBy> orderByList);
}
