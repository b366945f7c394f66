package org.elbetor.authorities.service;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.service.ext.IEntityServiceExt;

/**
 * Servicio de autoridades: mantenimiento y búsqueda por consulta
 * ({@code QueryDef<AuthoritySearchTermType, AuthoritySortTermType>}), localización por tipo y título y
 * enlace de los puntos de acceso de las descripciones con sus autoridades.
 */
public interface IAuthorityService extends IEntityServiceExt<AuthorityDTO> {

	/**
	 * @return La autoridad del tipo dado cuya forma autorizada del nombre es el título dado, o null si
	 *         no la hay.
	 */
	AuthorityDTO getAuthority(AuthorityType type, String title);

	/**
	 * Enlaza los puntos de acceso (personas, instituciones, congresos, lugares, materias) del registro
	 * MARC de la descripción con las autoridades existentes del mismo tipo y nombre, anotando en cada
	 * campo el identificador de su autoridad. Los puntos de acceso sin autoridad quedan sin enlace.
	 */
	void bindRelatedAuthoritiesToItem(ItemDTO itemDTO);
}
