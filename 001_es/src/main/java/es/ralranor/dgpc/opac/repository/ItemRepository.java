package es.ralranor.dgpc.opac.repository;

import es.ralranor.repository.IEntityHierarchicalRepository;
import es.ralranor.repository.IEntityRepository;

import org.elbetor.commons.domain.Item;

/**
 * Repositorio para la entidad Item.
 */
public interface ItemRepository extends IEntityRepository<Item>, IEntityHierarchicalRepository<Item> {

    /**
     * Obtiene una entidad que describe una unidad de descripción a partir de su identificador numérico.
     *
     * @param itemId Identificador numérico del item
     * @return Entidad con la descripción de la unidad de descripción
     */
    Item findById(Integer itemId);

}
