package es.ralranor.dgpc.desar.repository;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.repository.IEntityRepository;

import java.util.Date;
import java.util.List;

/**
 * Repository of ItemEdit entities, looked up by original source id, title and parent, or a list of
 * ids.
 */
public interface ItemRepository extends IEntityRepository<ItemEdit> {
	
	/**
	 * Obtiene el item a partir de su identificador original en el sistema de origen
	 * @param originalSource sistema de origen
	 * @param originalId identificador interno del item en el sistema de origen
	 * @return Item editable
	 * 
	 */
	ItemEdit findByOriginalId(String originalSource, String originalId);
	
	/**
	 * Comprueba si hay item(s) con el id del formulario indicado
	 * @param idForm Id del formulario a buscar
	 * @return True si hay, false si no
	 */
	boolean isThereItemWithForm(Integer idForm);
	
	/**
	 * Comprueba si hay item(s) con el id del archivo indicado
	 * @param idArchive Id del archivo a buscar
	 * @return True si hay, false si no
	 */
	boolean isThereItemWithArchive(Integer idArchive);
	
	/**
	 * Obtiene el item a partir de su título y del identificador de su padre
	 * @param title título del item
	 * @param idParent identificador del padre del item
	 * @return Item editable
	 * 
	 */
	ItemEdit findByTitleAndIdParent(String title, Integer idParent);

	/**
	 * Obtiene una lista de itemes cuyo id se encuentra dentro de la lista pasada por parámetro.
	 * @param ids Lista de ids
	 * @return lista de ItemEdit coincidentes
	 * */
	List<ItemEdit> findByIds(List<Integer> ids);

	/**
	 * Actualiza la marca de "lastImportDate" de un item concreto
	 * @param item Item que se quiere actualizar
	 * @param importDate fecha que se quiere guardar en la marca temporal de importación
	 */
	void updateLastImportDate(ItemEdit item, Date importDate);


	/**
	 * Default lookup that casts the generic result to ItemEdit; if the stored entity is of another
	 * type this throws ClassCastException, and a null result is passed through as null.
	 */
	default ItemEdit findById(Integer idItem) {
		return (ItemEdit) findEntityById(idItem);
	}
}
