/*
 * Gives every field resolver bulk forms of field(name), for a collection and for an array. Each
 * form calls the subclass's field on every name in order and returns a new container of the same
 * size.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.field;

import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementación estándar para los resolvers de campos.
 */
public abstract class AbstractSolrFieldResolverImpl implements SolrFieldResolver {

  /** {@inheritDoc} */
  @Override public Collection<String> fields(Collection<String> names) {
    // Sized to names.size(). The result follows the input's iteration order, so a duplicate name
    // yields a duplicate resolved field.
    final Collection<String> convertedFields = new ArrayList<>(names.size());
    for (String solrFacetField : names) {
      convertedFields.add(field(solrFacetField));
    }
    return convertedFields;
  }

  /** {@inheritDoc} */
  @Override public String[] fields(String[] names) {
    // resolvedNames[i] always holds the resolved form of names[i]. An empty array gives an empty
    // array.
    String[] resolvedNames = new String[names.length];
    for (int i = 0; i < names.length; i++) {
      resolvedNames[i] = field(names[i]);
    }
    return resolvedNames;
  }
}
