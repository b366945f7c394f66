package es.ralranor.dgpc.desar.repository;

import es.ralranor.dgpc.desar.domain.Form;
import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.repository.IEntityRepository;

import java.util.List;

/**
 * Repository of Form entities, with typed lookup by id and queries filtered by form type and
 * subtype.
 */
public interface FormRepository extends IEntityRepository<Form> {

	/**
	 * Typed lookup by id, so callers get a Form without casting.
	 */
	Form findById(Integer idEntity);
	
	/**
	 * Obtiene la lista de Formularios por el tipo de formulario
	 * @param formType tipo de formulario
	 * @return Lista de forms
	 */
	List<Form> findByType(FormType formType);

    /**
     * Obtiene la lista de Formularios por el tipo y sub-tipo de formulario
     * @param formType tipo de formulario
     * @param formSubType sub-tipo de formulario
     * @return Lista de forms
     */
	List<Form> findByTypeAndSubtype(FormType formType, FormSubtype formSubType);
}
