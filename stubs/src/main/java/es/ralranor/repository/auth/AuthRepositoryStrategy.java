/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.auth;

import java.util.Collection;

/**
 * Estrategia multi-organización de los repositorios con autorización
 * ({@link es.ralranor.repository.auth.impl.BaseAuthRepositoryImpl}): dice qué repositorios filtran
 * sus registros por organización, por qué propiedad, y qué organizaciones ve el usuario actual.
 */
public interface AuthRepositoryStrategy {

	/**
	 * @param repositoryClass clase del repositorio real (el decorado)
	 * @param entityClass clase de las entidades del repositorio
	 * @return la propiedad de la entidad que indica su organización, o null si ese repositorio no
	 *         filtra por organización
	 */
	String getOrganizationProperty(Class<?> repositoryClass, Class<?> entityClass);

	/**
	 * @return los valores de organización cuyos registros puede ver el usuario actual, o null si
	 *         no tiene restricción (p.ej. un administrador)
	 */
	Collection<?> getUserOrganizations();
}
