package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilidad para la creación de un query de Solr.  getQuery() toma una lista de SearchTerm y crea un query de Solr.
 * Tambien contiene un método getBoostFields() que devuelve los campos con boost.
 */
public class SearchTermConditions {

  private static final Logger log = LoggerFactory.getLogger(SearchTermConditions.class);
  private Map<SearchTermType, ISearchTermCondition> searchTermConditions;


  /**
   * Joins one condition per term with AND; a term whose condition contains " OR " is wrapped in
   * parentheses only when there are several terms, so "a OR b" stays bare alone but becomes "(a OR
   * b) AND c" beside another term.
   */
  public String getQuery(List<SearchTerm> searchTerms){
    final StringBuilder sb = new StringBuilder();
    for(SearchTerm searchTerm : searchTerms){
      if (sb.length()>0) sb.append(" AND ");
      final StringBuilder termStringBuilder = new StringBuilder();
      getISearchTermCondition(searchTerm).append(termStringBuilder, searchTerm);
      final String termStringCondition = termStringBuilder.toString();
      if (searchTerms.size()>1 && termStringCondition.contains(" OR ")){
        sb.append("(").append(termStringCondition).append(")");
      } else {
        sb.append(termStringCondition);
      }
    }
    // An empty list, or conditions that all append nothing, yields the match-all query "*:*"
    // rather than an empty string.
    if (sb.length()==0) return "*:*";
    return sb.toString();
  }


  /**
   * Recoge los campos de boost de las condiciones que implementan ISearchTermBoostCondition,
   * con peso "2".
   *
   * @return los fields indicados como boost (peso), o cadena vacía si no hay ninguno.
   */
  public String getBoostFields(List<SearchTerm> searchTerms){
    final StringBuilder boostFieldsAppender = new StringBuilder();
    for(SearchTerm searchTerm : searchTerms){
      final ISearchTermCondition searchTermCondition = getISearchTermCondition(searchTerm);
      if (searchTermCondition instanceof ISearchTermBoostCondition){
        final ISearchTermBoostCondition searchTermBoostCondition = (ISearchTermBoostCondition) searchTermCondition;
        searchTermBoostCondition.appendBoostFields(boostFieldsAppender, searchTerm, "2");
      }
    }
    if (boostFieldsAppender.length()==0) return "";
    else return boostFieldsAppender.toString();
  }

  public ISearchTermCondition getISearchTermCondition(SearchTerm term){
    return getISearchTermCondition(term.getKey());
  }

  /**
   * A type with no registered condition is logged and fails with a RuntimeException instead of
   * being skipped, so every SearchTermType used must be in the map.
   */
  public ISearchTermCondition getISearchTermCondition(SearchTermType key){
    final ISearchTermCondition termCondition = searchTermConditions.get(key);
    if (null==termCondition) {
      log.error("SearchTerm no soportado.  key={}",key);
      throw new RuntimeException("SearchTerm no soportado.  key=" + key);
    }
    return termCondition;
  }

  public void setSearchTermConditions(Map<SearchTermType, ISearchTermCondition> searchTermConditions) {
    this.searchTermConditions = searchTermConditions;
  }
}
