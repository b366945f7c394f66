package es.ralranor.dgpc.opac.sengine.impl.solr.field;

/**
 * Devuelve el nombre del campo sin cambios.
 */
public final class SolrFieldSimpleResolver extends AbstractSolrFieldResolverImpl {

  /**
   * Identity mapping, used as the default inner resolver of SolrFieldRoleResolver.
   */
  @Override
  public String field(String name) {
    return name;
  }
}
