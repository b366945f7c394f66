package org.elbetor.disposal.repository;

import es.ralranor.repository.IEntityRepository;

import java.util.List;

import org.elbetor.disposal.domain.Disposal;

/**
 * Repositorio de estudios de tipo.
 */
public interface DisposalRepository extends IEntityRepository<Disposal> {

	/**
	 * Estudios cuyo título contiene el texto (sin distinguir mayúsculas; null no filtra) y, si se da,
	 * con ese identificador, ordenados por título.
	 *
	 * @param first primera fila (desde 0)
	 * @param count número de filas; 0 o menos, todas
	 */
	List<Disposal> findByTitle(String title, Integer idDisposal, int first, int count);

	/**
	 * Same filter as findByTitle, so the count matches the pages it returns.
	 */
	int countByTitle(String title, Integer idDisposal);
}
