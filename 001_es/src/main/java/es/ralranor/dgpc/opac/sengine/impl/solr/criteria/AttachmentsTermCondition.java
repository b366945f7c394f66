/*
 * Turns an attachment filter term into a Solr condition on the attachments-count field: the value
 * "0" selects records with a count of exactly 0, and any other value selects counts of 1 or more.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;

import org.springframework.beans.factory.annotation.Autowired;

public class AttachmentsTermCondition implements ISearchTermCondition {

	@Autowired
	private SolrFieldResolver solrFieldResolver;

	@Override
	public void append(StringBuilder qb, SearchTerm searchTerm) {
		// "0".equals tolerates a null value, which then falls to the with-attachments branch.
		if ("0".equals(searchTerm.getValue())) {
			addConditionWithoutAttachments(qb);
		} else {
			addConditionWithAttachments(qb);
		}
	}

	private void addConditionWithAttachments(StringBuilder qb) {
		String solrCondition = SolrConditionBuilder.solrCondition(solrFieldResolver.field("attachmentsCount"), "[1 TO *]");
		qb.append(solrCondition);
	}

	private void addConditionWithoutAttachments(StringBuilder qb) {
		String solrCondition = SolrConditionBuilder.solrCondition(solrFieldResolver.field("attachmentsCount"), "\"0\"");
		qb.append(solrCondition);
	}

}
