/*
 * Restricts results by parent id: a non-empty value matches records whose idParent field equals
 * it, and an empty value matches records with no idParent value.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

public class SchemaTableParentTermCondition implements ISearchTermCondition {

	@Autowired
	private SolrFieldResolver solrFieldResolver;

	@Override
	public void append(StringBuilder qb, SearchTerm searchTerm) {
		String value = searchTerm.getValue();
		// Strings.isEmpty decides the branch, so an empty value selects items without a parent
		// instead of matching an empty id.
		if (Strings.isEmpty(value)) {
			addConditionItemsWithoutParent(qb);
		} else {
			addConditionItemsWithThisParent(qb, value);
		}
	}

	private void addConditionItemsWithThisParent(StringBuilder qb, String value) {
		qb.append(solrFieldResolver.field("idParent"));
		qb.append(":");
		qb.append(Strings.addQuotes(SolrConditionBuilder.escapeQuote(value)));
	}

	private void addConditionItemsWithoutParent(StringBuilder qb) {
		// The leading minus negates a range that spans every value, which leaves only records
		// where the field has none.
		qb.append('-');
		qb.append(solrFieldResolver.field("idParent"));
		qb.append(":['' TO *]");
	}

}
