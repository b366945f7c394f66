/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

import es.ralranor.utils.modifications.ObjectModification;

import java.util.Iterator;
import java.util.List;

/**
 * Servicio que aplica las mismas modificaciones a muchas entidades y las guarda una a una.
 *
 * @param <D> tipo del DTO
 */
public interface IMassiveService<D> {

	/**
	 * Aplica a cada DTO todas las modificaciones, en orden, y lo guarda.
	 *
	 * @param items DTOs a modificar
	 * @param modifications cambios a aplicar a cada uno
	 * @param listener avisado antes y después de modificar y tras guardar cada DTO; puede parar el proceso
	 */
	void saveModifications(Iterator<D> items, List<ObjectModification<D>> modifications, IMassiveListener<D> listener);

	/**
	 * Seguimiento de una modificación masiva. Si onBeforeUpdate u onAfterUpdate devuelven true el
	 * proceso se detiene: el DTO en curso no se guarda y no se procesan los siguientes.
	 */
	interface IMassiveListener<D> {

		/** @return true para detener el proceso */
		boolean onBeforeUpdate(D item);

		/** @return true para detener el proceso */
		boolean onAfterUpdate(D item);

		void onAfterPersist(D item);
	}
}
