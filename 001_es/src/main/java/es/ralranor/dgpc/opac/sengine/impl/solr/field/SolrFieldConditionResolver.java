/*
 * Picks, for each name, one of two field resolvers by asking conditionChecker about
 * conditionFunction. All four collaborators arrive through setters and none has a default. The
 * base class's bulk methods call field once per name, so the check runs once per name.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.field;

import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;

import org.elbetor.commons.recordfilter.resolver.IConditionChecker;

/**
 * Resuelve el campo con uno u otro resolver según el resultado de una condición.
 */
public final class SolrFieldConditionResolver extends AbstractSolrFieldResolverImpl {

 private SolrFieldResolver solrFieldResolverWhenTrue;
 private SolrFieldResolver solrFieldResolverWhenFalse;
 private IConditionChecker<String> conditionChecker;
 private String conditionFunction;

  @Override
  public String field(String name) {
    // The checker receives only conditionFunction, never the field name. Every name in one call is
    // therefore routed by the same outcome, which depends only on the checker's state when it is
    // asked.
    if (conditionChecker.check(conditionFunction))
    {
      return solrFieldResolverWhenTrue.field(name);
    }
    else
    {
      return solrFieldResolverWhenFalse.field(name);
    }
  }

  public void setWhenTrue(SolrFieldResolver whenTrue) {
    this.solrFieldResolverWhenTrue = whenTrue;
  }
  public void setWhenFalse(SolrFieldResolver whenFalse) {
    this.solrFieldResolverWhenFalse = whenFalse;
  }

  public void setConditionChecker(IConditionChecker<String> conditionChecker) {
    this.conditionChecker = conditionChecker;
  }

  public void setConditionFunction(String conditionFunction) {
    this.conditionFunction = conditionFunction;
  }
}
