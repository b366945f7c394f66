/*
 * Lets an implementer decide whether each results row shows its edit link and its delete link.
 */
package es.ralranor.dgpc.opac.web.results;

public interface IResultsRowLinkVisibilityManager {

	public boolean isResultsRowEditLinkVisible();
	public boolean isResultsRowDeleteLinkVisible();

}
