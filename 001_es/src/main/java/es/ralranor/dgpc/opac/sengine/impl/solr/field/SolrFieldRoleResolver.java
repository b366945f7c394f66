/*
 * Resolves a name through a delegate resolver, then prefixes the result with role and an
 * underscore when the InclusionExclusion filter says the name must be handled. The delegate
 * defaults to a pass-through resolver and the filter to a new InclusionExclusion. Setters return
 * this so configuration can be chained.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.field;

import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;
import es.ralranor.utils.filter.InclusionExclusion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resuelve dependiendo de los campos de inclusión/exclusión el nombre de campo
 * resuelto para conseguir los campos que sean específicos para un role.
 */
public final class SolrFieldRoleResolver extends AbstractSolrFieldResolverImpl {

  private static final Logger log = LoggerFactory.getLogger(SolrFieldRoleResolver.class);

  private String role;
  private SolrFieldResolver solrFieldResolver = new SolrFieldSimpleResolver();
  private InclusionExclusion fields = new InclusionExclusion();

  /** {@inheritDoc} */
  @Override public String field(String name) {
    final String finalSolrFieldName;

    if (fields.mustBeHandled(name)) {
      // Example: with role "admin" and the pass-through delegate, a handled name "title" becomes
      // "admin_title". The filter is asked about the incoming name, not the delegate's result. If
      // role is still null, Java string concatenation writes it as the text null.
      finalSolrFieldName = role + "_" + solrFieldResolver.field(name);
    } else {
      // Unhandled names come back exactly as the delegate resolves them, with no role prefix.
      finalSolrFieldName = solrFieldResolver.field(name);
    }
    log.debug("field: {} => {}", name, finalSolrFieldName);
    return finalSolrFieldName;
  }

  public SolrFieldRoleResolver setRole(String role) {
    this.role = role;
    return this;
  }

  public SolrFieldRoleResolver setSolrFieldResolver(SolrFieldResolver solrFieldResolver) {
    this.solrFieldResolver = solrFieldResolver;
    return this;
  }

  public SolrFieldRoleResolver setFields(InclusionExclusion fields) {
    this.fields = fields;
    return this;
  }
}
