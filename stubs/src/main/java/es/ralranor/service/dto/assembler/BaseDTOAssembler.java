/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.dto.assembler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Convierte objetos del dominio en DTOs. Cada subclase da la conversión de un objeto; la de una
 * colección la hace esta clase conservando el orden.
 *
 * @param <E> tipo del objeto de dominio
 * @param <D> tipo del DTO
 */
public abstract class BaseDTOAssembler<E, D> {

	/**
	 * @return el DTO del objeto dado
	 */
	public abstract D toDTO(E domainObject);

	/**
	 * @return los DTOs de los objetos dados, en el mismo orden; una colección null da una lista vacía
	 */
	public List<D> toDTOList(Collection<E> domainObjects) {
		List<D> dtos = new ArrayList<>(domainObjects == null ? 0 : domainObjects.size());
		if (domainObjects != null) {
			for (E domainObject : domainObjects) {
				dtos.add(toDTO(domainObject));
			}
		}
		return dtos;
	}
}
