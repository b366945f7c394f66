/*
 * Implemented by containers that hold the current query, so that CurrentQueryDefSearcher can find
 * it from any descendant.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

public interface CurrentQueryDefSearchable {

	public QueryDef getQueryDef();
	
}
