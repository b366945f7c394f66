package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermCondition;
import es.ralranor.dgpc.opac.sengine.impl.solr.SolrFieldResolver;

import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Converts search term to solr syntaxis. List of schema stable path to include
 * in search results.<br>
 * <br>
 * Example: <code>schemaTablePath path: 12/23i,24/1/2i</code>
 * <ul>
 * <li>Items in the 12/23i path, and in the schema table with number equals 23
 * (including all children of the schema table 12/23)</li>
 * <li>Items in the 24/1/2i path, and in the schema table with number equals 2
 * (including all children of the schema table 24/1/2)</li>
 * </ul>
 * 
 * <br>
 *
 */
public class SchemaTableTermCondition extends SolrConditionBuilder implements ISearchTermCondition {

	/**
	 * Extends SolrConditionBuilder to call solrCondition and appendOrCondition directly.
	 */
	@Autowired
	private SolrFieldResolver solrFieldResolver;

	@Override
	public void append(StringBuilder qb, SearchTerm searchTerm) {
		boolean includeCloseBracket = false;
		// A purely negative clause matches nothing on its own. Wrapping it as "*:* -(...)"
		// subtracts the paths from all documents.
		if (isNotContainsConditionInSearchTerm(searchTerm)) {
			includeCloseBracket = true;
			qb.append("*:* -(");
		}
		qb.append(schemaTableConditions(searchTerm));
		if (includeCloseBracket) {
			qb.append(")");
		}
	}

	private boolean isNotContainsConditionInSearchTerm(SearchTerm searchTerm) {
		return (searchTerm.getCondition() != null && searchTerm.getCondition().equals(SearchTermCondition.NOT_CONTAINS));
	}

	private String schemaTableConditions(SearchTerm searchTerm) {
		StringBuilder schemaTableConditions = new StringBuilder();
		// Comma-separated paths, with empty tokens skipped. Each path's condition is ORed into the
		// result.
		StringTokenizer st = new StringTokenizer(searchTerm.getValue(), ",");
		while (st.hasMoreTokens()) {
			String schemaTablePath = st.nextToken();
			String schemaTableCondition = schemaTableCondition(schemaTablePath);
			appendOrCondition(schemaTableConditions, schemaTableCondition);
		}
		return schemaTableConditions.toString();
	}

	private String schemaTableCondition(String schemaTablePath) {
		// A trailing "i" also includes the table itself. "12/23i" gives the children under path
		// 12/23/ OR id 23, while "12/23" gives only the children.
		boolean inclusive = schemaTablePath.endsWith("i");
		if (inclusive) {
			schemaTablePath = schemaTablePath.substring(0, schemaTablePath.length() - 1);
		}
		StringBuilder condition = new StringBuilder();
		// "/" is escaped: the query parser reads /.../ as a regular expression.
		condition.append(solrCondition(solrFieldResolver.field("path"), (schemaTablePath + "/*").replace("/", "\\/")));
		if (inclusive) {
			appendOrCondition(condition, inclusiveCondition(schemaTablePath));
		}
		return condition.toString();
	}

	/**
	 * Devuelve la condición en base al último nodo del path indicado
	 * 
	 * @param schemaTablePath
	 *            Si no tiene ningún nodo se usa la condición sobre el campo path
	 */
	private String inclusiveCondition(String schemaTablePath) {
		String[] split = schemaTablePath.split("/");
		// split drops trailing empty strings, so only a path made of nothing but slashes, such as
		// "/", reaches the fallback.
		if (split.length > 0) {
			String id = split[split.length - 1];
			return solrCondition(solrFieldResolver.field("id"), id);
		}
		return solrCondition(solrFieldResolver.field("path"), schemaTablePath);
	}

}
