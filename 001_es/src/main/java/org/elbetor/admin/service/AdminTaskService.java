package org.elbetor.admin.service;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Lanza en segundo plano las tareas de mantenimiento de la administración. Cada tarea se registra
 * en el servicio de estado de trabajos, de forma que su progreso se puede seguir; si ya hay una
 * tarea del mismo tipo en marcha no se lanza otra y se devuelve la que está en curso.
 */
public interface AdminTaskService {

	/**
	 * Reindexa las descripciones de la consulta (todas si está vacía) a partir de la posición dada.
	 */
	WorkInProgressListener reindexItems(List<SearchTerm> query, int firstResult);

	/**
	 * Elimina definitivamente las descripciones marcadas como eliminadas que cumplen la consulta.
	 */
	WorkInProgressListener purgeItems(List<SearchTerm> query, int firstResult);

	/**
	 * Comprueba que los documentos asociados son accesibles.
	 */
	WorkInProgressListener verifyAttachments();

	/**
	 * Vuelve a enlazar las descripciones de la consulta con sus autoridades y las guarda.
	 */
	WorkInProgressListener synchronizeAuthorities(List<SearchTerm> query, int firstResult);

	/**
	 * Elimina las autoridades que no usa ninguna descripción: aquellas cuyo nombre, buscado en el
	 * campo de su tipo, no encuentra descripciones.
	 */
	WorkInProgressListener purgeAuthorities();
}
