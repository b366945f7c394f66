package es.ralranor.dgpc.opac.web.session;

import es.ralranor.dgpc.opac.web.query.Query;

import java.util.List;

/**
 * Session del OPAC
 * 
 */
public interface IOPACSession {

	/**
	 * Historial de búsquedas
	 * 
	 * @see es.ralranor.dgpc.opac.web.session.SearchHistory
	 * 
	 * @return
	 */
	public List<Query> getSearchHistory();

	/**
	 * The stored list is the one read back by getSearchHistory; SearchHistory mutates it in place
	 * and then sets it again.
	 */
	public void setSearchHistory(List<Query> searchHistory);

	public boolean isJavaScriptEnabled();

}
