package es.ralranor.dgpc.desar.service.impl.iterator;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.repository.EntityIterator;
import es.ralranor.repository.impl.ScrollableEntityIteratorImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.elbetor.commons.domain.ItemStateType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.Assert;

/**
 * Implementación por defecto de la interfaz {@code ItemsIterator}
 */
public class ItemsIteratorImpl extends ScrollableEntityIteratorImpl<ItemEdit> implements ItemsIterator {

	@Autowired
	private SearchEngine searchEngine;

	private static final Logger log = LoggerFactory.getLogger(ItemsIteratorImpl.class);

	/**
	 * Devuelve el número total de elementos iterados.
	 * 
	 * @param terms
	 *            Terminos de busqueda
	 * @param orderByList
	 *            Lista de campos con los que ordenar los resultados
	 * @param callback
	 *            Callback que procesará los datos obtenidos
	 * @return Total de items iterados
	 */
	@Override
	public int iterate(List<SearchTerm> terms, List<SearchTermOrderBy> orderByList,
			IterateSearchResultsCallback callback) {

		return iterate(terms, orderByList, 0, callback);
	};

	/**
	 * Devuelve el número total de elementos iterados.
	 * 
	 * @param terms
	 *            Terminos de búsqueda
	 * @param firstResult
	 *            El primer elemento a leer
	 * @param callback
	 *            Callback que procesará los datos obtenidos
	 * @return Total de items iterados
	 */
	@Override
	public int iterate(List<SearchTerm> terms, int firstResult, IterateSearchResultsCallback callback) {

		// Without an explicit order, results are sorted by item id so the offset-based paging
		// stays stable between chunks.
		return iterate(terms, orderByIdItem(), firstResult, callback);
	};

	private List<SearchTermOrderBy> orderByIdItem() {
		List<SearchTermOrderBy> orderByList = new ArrayList<SearchTermOrderBy>();
		orderByList.add(new SearchTermOrderBy(SearchTermOrderByField.ID_ITEM));
		return orderByList;
	}

	private int iterate(List<SearchTerm> terms, List<SearchTermOrderBy> orderByList, int firstResult,
			IterateSearchResultsCallback callback) {

		// Each chunk must commit in its own transaction; an enclosing transaction would join
		// REQUIRED and hold every chunk together.
		Assert.isTrue(!TransactionSynchronizationManager.isActualTransactionActive(),
				"There must not be an active transaction");
		int firstSearchResultToRead = firstResult;
		Integer totalSearchResultsRead = 0;
		if (log.isDebugEnabled()) {
			log.debug("iterate(List<SearchTerm>) - start");
		}
		Integer searchResultsReadInThisIteration;
		do {
			// The callback's deleted count is cumulative, so the per-chunk figure is the
			// difference taken around the transaction.
			int itemsDeletedBefore = callback.getDeletedResults();
			//
			// Cada bloque de iteración se ejecuta en una nueva transaction.
			//
			searchResultsReadInThisIteration = new TransactionTemplate(getTransactionManager(),
					REQUIRED_TRANSACTION)
							.execute(new HandleSearchResultsInNewTransaction(terms, orderByList, firstSearchResultToRead, callback));
			int itemsDeletedAfter = callback.getDeletedResults();
			int itemsDeletedInThisIteration = itemsDeletedAfter - itemsDeletedBefore;
			totalSearchResultsRead = totalSearchResultsRead + searchResultsReadInThisIteration;
			// The offset advances only by results still present in the index: items deleted by the
			// callback drop out of the query, so skipping them would miss records. Example: offset
			// 0, chunk 100, 30 deleted gives next offset 70.
			firstSearchResultToRead = firstSearchResultToRead + (searchResultsReadInThisIteration - itemsDeletedInThisIteration);
			if (log.isDebugEnabled()) {
				log.debug("iterate(List<SearchTerm>) - end - items iterated: {}, {}", totalSearchResultsRead, firstSearchResultToRead);
			}
		} while (searchResultsReadInThisIteration == getChunkSize());
		if (log.isDebugEnabled()) {
			log.debug("iterate(List<SearchTerm>) - end - total items iterated: {}", firstSearchResultToRead);
		}
		return totalSearchResultsRead;
	};

	/**
	 * Clase auxiliar utilizada para leer registros mediante {@code iterate}
	 * Realiza la iteración dentro de una transaction.
	 */
	private class HandleSearchResultsInNewTransaction implements TransactionCallback<Integer> {

		private final int firstItemToRead;
		private final IterateSearchResultsCallback callback;
		private final List<SearchTerm> terms;
		private final List<SearchTermOrderBy> orderByList;

		public HandleSearchResultsInNewTransaction(List<SearchTerm> terms, List<SearchTermOrderBy> orderByList, int firstItemToRead,
				IterateSearchResultsCallback callback) {
			super();
			this.terms = terms;
			this.firstItemToRead = firstItemToRead;
			this.callback = callback;
			this.orderByList = orderByList;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Integer doInTransaction(TransactionStatus status) {
			Assert.isTrue(TransactionSynchronizationManager.isActualTransactionActive(),
					"There must be an active transaction");
			// A search failure or an exception from the callback rolls back this chunk and stops
			// the whole iteration.
			List<SearchResult> searchResults = searchEngine.search(terms, orderByList, firstItemToRead, getChunkSize());
			callback.readedSearchResults(searchResults);
			return searchResults.size();
		}
	}

	/**
	 * Devuelve el número total de elementos iterados.
	 * 
	 * @param originId
	 *            El identificador del origen
	 * @param dateOfImport
	 *            Fecha de importación
	 * @param callback
	 *            Callback que procesará los datos obtenidos
	 * @return Total de items iterados
	 */
	@Override
	public int iterateItemsImportedBefore(String originId, Date dateOfImport, IterateEntitiesCallback<ItemEdit> callback) {
		if (log.isDebugEnabled()) {
			log.debug("iterateItemsImportedBefore - originId:{}, dateOfImport:{}", originId, dateOfImport);
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(getIteratedClass());
		criteria.createAlias("item", "item");

		criteria.setProjection(Projections.id())
			.add(Restrictions.not(Restrictions.eq("item.state", ItemStateType.DELETED)))
			.add(Restrictions.or(Restrictions.lt("lastImportDate", dateOfImport), Restrictions.isNull("lastImportDate")))
			.add(originId==null?Restrictions.isNull("origin"):Restrictions.eq("origin", originId));

		 return super.iterate(criteria, callback);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int iterate(Iterator<Integer> itemsIterator, IterateEntitiesCallback<ItemEdit> callback) {
		if (log.isDebugEnabled()) {
			log.debug("iterateItemsToMarkAsDeleted - Start");
		}
		
		int nextObjectRead = 0;
		int entitiesRead = getChunkSize();
		int itemsMarkAsDeleted = 0;
		List<Integer> chunkIdItems = new ArrayList<Integer>(getChunkSize());
		while (true) {
			// A chunk is flushed when the source runs out or when it holds chunk-size ids;
			// entitiesRead is the running upper bound of ids read so far.
			if(!itemsIterator.hasNext() || nextObjectRead > entitiesRead - 1) {
				DetachedCriteria criteria = DetachedCriteria.forClass(getIteratedClass());
				// An empty id list would produce an empty IN clause, so the query is skipped.
				if(!chunkIdItems.isEmpty()) {
					criteria.setProjection(Projections.id())
					.add(Restrictions.in("idItem", chunkIdItems));
					  
					// Returns the sum of ItemEdit records iterated per chunk, not the number of
					// ids read.
					itemsMarkAsDeleted += super.iterate(criteria, callback);
				}
				// Coger siguiente chunkSize elementos
				entitiesRead += getChunkSize();
				chunkIdItems.clear();
				
				if(!itemsIterator.hasNext()) {
					break;
				}
				continue;
			}

			chunkIdItems.add(itemsIterator.next());
			nextObjectRead++;
		}
		
		return itemsMarkAsDeleted;
	}

	/**
	 * Devuelve la clase de las entidades iteradas.
	 */
	public Class<ItemEdit> getIteratedClass() {
		return ItemEdit.class;
	}


}
