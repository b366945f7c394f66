/*
 * Base action request holding one query definition fixed at construction, which the attachment,
 * classification and results requests extend.
 */
package es.ralranor.dgpc.opac.web.action.request;

import org.elbetor.commons.web.wicket.director.IActionRequest;

public class QueryDefActionRequest implements IActionRequest {

	private final QueryDef queryDef;

	public QueryDefActionRequest(QueryDef queryDef) {
		this.queryDef = queryDef;
	}

	public QueryDef getQueryDef() {
		return queryDef;
	}

	@Override
	public String toString() {
		return "QueryDefActionRequest [queryDef=" + queryDef + "]";
	}
}
