package es.ralranor.dgpc.opac.web.session;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.query.Query;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Historial de búsquedas ejecutadas.
 * 
 */
public class SearchHistory {

	/**
	 * Logs under the OPACSession category, not SearchHistory, so debug output must be enabled for
	 * OPACSession.
	 */
	private static final Logger log = LoggerFactory.getLogger(OPACSession.class);

	@Autowired
	private OPACSettings opacSettings;

	private IOPACSession getOPACSession() {
		return (IOPACSession) Session.get();
	}

	/**
	 * Cada vez que se ejecuta una búsqueda
	 * {@link es.ralranor.dgpc.opac.web.action.request.QueryDef} es añadido al
	 * historial de búsquedas.
	 * 
	 * 
	 * @param terms     
	 * @param numResults
	 * @return true cuando la búsqueda ya existía en el historial
	 */
	public boolean storeSearchInHistory(QueryDef terms, int numResults) {
		// Order matters: the existence check below updates time and result count of a matching
		// query before sorting, so a repeated search moves to the head of the list.
		List<Query> searchHistory = this.getOPACSession().getSearchHistory();
		Query newQuery = new Query(terms, numResults);
		boolean exist = this.existNewSearchTermsInHistory(terms, numResults);
		this.sortQueryListByLastSearchMoment(searchHistory);
		deleteOldestQueryInHistoryAndAddNewQueryIfDoesntExists(searchHistory, newQuery, exist);
		this.getOPACSession().setSearchHistory(searchHistory);
		// True means no new entry was added; only the existing entry's time and possibly its count
		// changed.
		return exist;
	}

	private void deleteOldestQueryInHistoryAndAddNewQueryIfDoesntExists(List<Query> list, Query newQuery,
			boolean exist) {
		if (!exist) {
			// Removes the last element, which after sorting is the oldest, so the list never grows
			// past the maximum; with a maximum of 10 and 10 entries, one is dropped and the new
			// one becomes the first.
			if (list.size() >= this.opacSettings.getMaxSearchHistory()) {
				list.remove(list.size() - 1);
				if (log.isDebugEnabled()) {
					log.debug("El usuario ha llegado al tope de búsquedas almacenadas en el historial");
				}
			}
			// New queries go at index 0 so the list stays ordered from newest to oldest without
			// sorting again.
			list.add(0, newQuery);
		}
	}

	// Ordena de la búsqueda más reciente a la más antigua
	private void sortQueryListByLastSearchMoment(List<Query> list) {
		Comparator<Query> queryComparator = new Comparator<Query>() {
			@Override
			public int compare(Query queryOne, Query queryTwo) {
				if (log.isDebugEnabled())
					log.debug("Comparando " + queryOne.getHumanSentence() + "," + queryOne.getLastQueryTime() + " con "
							+ queryTwo.getHumanSentence() + "," + queryTwo.getLastQueryTime());
				// Arguments are reversed so larger timestamps sort first, giving newest-first
				// order.
				return Long.compare(queryTwo.getLastQueryTime(), queryOne.getLastQueryTime());
			}
		};
		// Collections.sort is stable, so queries with equal timestamps keep their relative order.
		Collections.sort(list, queryComparator);
	}

	private boolean existNewSearchTermsInHistory(QueryDef terms, int numResults) {
		boolean exist = false;
		Query currentQuery = this.searchQuery(terms);
		if (null != currentQuery) {
			exist = true;
			this.updateQuerySearchMomentToCurrentTime(currentQuery);
			this.updateQueryNumOfResultsIfNotDefined(numResults, currentQuery);
			if (log.isDebugEnabled()) {
				log.debug("Búsqueda ya existe. terms=" + terms);
			}
		}
		return exist;
	}

	private void updateQueryNumOfResultsIfNotDefined(int numResults, Query currentQuery) {
		// -1 marks a count that is still unknown; a real count never overwrites an existing
		// defined one.
		if (currentQuery.getNumResults().equals(new Integer(-1)))
			currentQuery.setNumResults(new Integer(numResults));
	}

	private void updateQuerySearchMomentToCurrentTime(Query currentQuery) {
		currentQuery.setLastQueryTime(System.currentTimeMillis());
	}

	/**
	 * Obtiene el selected de un elemento.
	 * 
	 * @param idItem
	 * @param terms {@link es.ralranor.dgpc.opac.web.action.request.QueryDef}
	 * @return
	 */
	public boolean isItemSelected(Integer idItem, QueryDef terms) {
		Query q = searchQuery(terms);
		if (log.isDebugEnabled()) {
			log.debug("searchHistory=" + this.getOPACSession().getSearchHistory());
			log.debug("terms=" + terms);
		}

		if (q == null) {
			q = this.addQueryWhenSessionIsEmpty(terms);
		}

		// Never null here, because a missing query is created first.
		return q.isSelect(idItem);
	}

	/**
	 * Metodo que realiza la busqueda en el historial
	 * 
	 * @param terms
	 * @return
	 */
	public Query searchQuery(QueryDef terms) {
		List<Query> list = this.getOPACSession().getSearchHistory();
		Iterator<Query> it = list.iterator();
		while (it.hasNext()) {
			Query q = it.next();
			// Matching uses QueryDef.equals, so its equality rules decide what counts as the same
			// search; the first match wins.
			if (q.getSearchTerms().equals(terms)) {
				return q;
			}
		}
		// Null when no stored query has equal terms, including when the history is empty.
		return null;
	}

	/**
	 * Marca el registo como seleccionado
	 * 
	 * @param idItem
	 * @param terms   {@link es.ralranor.dgpc.opac.web.action.request.QueryDef}
	 * @param checked
	 */
	public void setCheckedItem(Integer idItem, QueryDef terms, Boolean checked) {
		Query q = searchQuery(terms);
		if (q == null) {
			q = this.addQueryWhenSessionIsEmpty(terms);
		}
		// Looking up a missing query adds it to the history, which may evict the oldest query.
		q.setCheckedItem(idItem, checked);
	}

	// Añade la búsqueda al historial con número de resultados sin definir (-1)
	private Query addQueryWhenSessionIsEmpty(QueryDef terms) {
		int numResults = -1;
		// Stores with -1 so the first real execution of this search fills in the result count.
		this.storeSearchInHistory(terms, numResults);
		Query q = this.searchQuery(terms);
		return q;
	}

	/**
	 * Devuelve el numero de elementos seleccionados
	 * 
	 * @param terms
	 * @return
	 */
	public int countSelectedItems(QueryDef terms) {
		Query q = this.searchQuery(terms);
		if (q == null)
			return 0;
		return q.countSelectedItems();
	}

	public String selectedItemsAsString(QueryDef terms) {
		Query q = this.searchQuery(terms);
		if (q == null)
			return null;
		return q.selectedItemsAsString();
	}
}
