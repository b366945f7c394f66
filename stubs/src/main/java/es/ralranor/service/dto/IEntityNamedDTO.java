/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.dto;

/**
 * DTO con un nombre legible de la entidad, el que se muestra en listas y selectores.
 */
public interface IEntityNamedDTO {

	String getEntityName();
}
