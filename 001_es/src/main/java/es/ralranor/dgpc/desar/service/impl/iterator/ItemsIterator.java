package es.ralranor.dgpc.desar.service.impl.iterator;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.repository.EntityIterator;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Interface que define operaciones para leer objetos Item.
 * Design pattern iterator.
 * 
 * @see EntityIterator
 */
public interface ItemsIterator extends EntityIterator<ItemEdit> {

	/**
	 * Define método para crear una  ejecución de consulta sobre el motor de búsqueda
	 *
	 * @param terms            Terminos de busqueda
	 * @param firstResult      El primer elemento a leer
	 * @param callback         Callback para procesar los resultados de la iteración
	 * @return El número total de elementos iterados
	 */
	int iterate(List<SearchTerm> terms, int firstResult, IterateSearchResultsCallback callback);
	
	/**
	 * Define método para crear una  ejecución de consulta sobre el motor de búsqueda
	 *
	 * @param terms            Terminos de busqueda
	 * @param orderByList      Lista de campos con los que ordenar los resultados
	 * @param callback         Callback para procesar los resultados de la iteración
	 * @return El número total de elementos iterados
	 */
	int iterate(List<SearchTerm> terms, List<SearchTermOrderBy> orderByList, IterateSearchResultsCallback callback);

	/**
	 * Define método para iterar sobre los Items importados de una determinada
	 * fuente de importación, y cuya fecha de importación es 
	 * anterior a la especificada.
	 *
	 * @param originId
	 *            Identificador de la fuente de importación
	 * @param dateOfImport
	 *            Fecha de importación
	 * @param callback
	 *            Callback que procesará los datos obtenidos
	 * @return Total de items iterados
	 */
	int iterateItemsImportedBefore(String originId, Date dateOfImport,
			IterateEntitiesCallback<ItemEdit> callback);
	
	/**
	 * Itera registros ({@code ItemEdit}) cuyos items tienen alguno de
	 * los ids indicados
	 *
	 * @param itemsIterator
	 *            Iterator que iterará los ids de los items de los que se quiere
	 *            recuperar los ItemEdit
	 * @param callback
	 *            clase que gestionará el procesamiento del objeto
	 * @return Total de items iterados
	 */
	int iterate(Iterator<Integer> itemsIterator,
			IterateEntitiesCallback<ItemEdit> callback);

	/**
	 * Clase que permite procesar registros leidos utilizando {@code ItemsIterator}
	 */
	interface IterateSearchResultsCallback {

		/**
		 * Procesa los registros leídos dentro de una operación 
		 * de iteración.
		 * Este método no debe propagar ninguna exception, en caso contrario,
		 * se interrumpirá la lectura  de más elementos, y
		 * se realizará el rollback de la transacción utilizada.
		 *
		 * @param dataItems
		 *            los items obtenidos del motor de búsqueda
		 */
		void readedSearchResults(List<SearchResult> dataItems);
		
		/**
		 * 
		 * Indica los items que han sido borrados entre dos llamadas
		 * a readedSearchResults. Es importante recalcular este atributo dentro 
		 * del mismo metodo readedSearchResults
		 * 
		 * @return items borrados por el método readedSearchResults
		 */
		default int getDeletedResults() {
			// Returning 0 means the offset in ItemsIteratorImpl advances by the full chunk size,
			// so callbacks that delete matched items must override this with a running total.
			return 0;
		}
	}

}
