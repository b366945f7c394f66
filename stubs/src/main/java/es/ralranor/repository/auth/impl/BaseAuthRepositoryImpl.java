/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.auth.impl;

import es.ralranor.repository.IEntityRepository;
import es.ralranor.repository.auth.AuthRepositoryStrategy;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Decorador de un repositorio que aplica la estrategia multi-organización: sólo deja ver y
 * modificar las entidades de las organizaciones del usuario actual. Sin estrategia, o si la
 * estrategia no filtra el repositorio decorado, todo se delega tal cual.
 */
public class BaseAuthRepositoryImpl<T> implements IEntityRepository<T> {

	private IEntityRepository<T> proxiedRepository;

	private AuthRepositoryStrategy authRepositoryStrategy;

	@Override
	public T findEntityById(Integer idEntity) {
		T entity = getProxiedRepository().findEntityById(idEntity);
		// Una entidad de otra organización se trata como inexistente.
		return entity != null && isAllowed(entity) ? entity : null;
	}

	@Override
	public List<T> findAll() {
		return filter(getProxiedRepository().findAll());
	}

	@Override
	public List<T> findAll(String orderBy, boolean ascending, int firstResult, int maxResults) {
		if (getOrganizations() == null) {
			return getProxiedRepository().findAll(orderBy, ascending, firstResult, maxResults);
		}
		// Se filtra la lista completa y después se pagina, para que las páginas sean las del usuario.
		List<T> allowed = filter(getProxiedRepository().findAll(orderBy, ascending, 0, 0));
		int from = Math.min(Math.max(firstResult, 0), allowed.size());
		int to = maxResults > 0 ? Math.min(from + maxResults, allowed.size()) : allowed.size();
		return allowed.subList(from, to);
	}

	@Override
	public int countAll() {
		if (getOrganizations() == null) {
			return getProxiedRepository().countAll();
		}
		return findAll().size();
	}

	@Override
	public void persist(T transientInstance) {
		checkAllowed(transientInstance);
		getProxiedRepository().persist(transientInstance);
	}

	@Override
	public void delete(T persistentInstance) {
		if (persistentInstance != null) {
			checkAllowed(persistentInstance);
		}
		getProxiedRepository().delete(persistentInstance);
	}

	/**
	 * Deja en la lista sólo las entidades visibles por el usuario actual.
	 */
	protected List<T> filter(List<T> entities) {
		if (getOrganizations() == null) {
			return entities;
		}
		return entities.stream().filter(this::isAllowed).collect(Collectors.toList());
	}

	/**
	 * @return true si el usuario actual puede acceder a la entidad
	 */
	protected boolean isAllowed(T entity) {
		String property = getOrganizationProperty(entity);
		if (property == null) {
			return true;
		}
		Collection<?> organizations = authRepositoryStrategy.getUserOrganizations();
		if (organizations == null) {
			return true;
		}
		Object organization = new BeanWrapperImpl(entity).getPropertyValue(property);
		return organization != null && organizations.contains(organization);
	}

	protected void checkAllowed(T entity) {
		if (entity != null && !isAllowed(entity)) {
			throw new SecurityException("Access denied to " + entity.getClass().getSimpleName()
					+ " of another organization");
		}
	}

	/**
	 * Organizaciones del usuario si el repositorio decorado filtra por organización; null si no hay
	 * restricción.
	 */
	private Collection<?> getOrganizations() {
		if (authRepositoryStrategy == null || authRepositoryStrategy.getOrganizationProperty(
				getProxiedRepositoryClass(), null) == null) {
			return null;
		}
		return authRepositoryStrategy.getUserOrganizations();
	}

	private String getOrganizationProperty(T entity) {
		if (authRepositoryStrategy == null) {
			return null;
		}
		return authRepositoryStrategy.getOrganizationProperty(getProxiedRepositoryClass(), entity.getClass());
	}

	private Class<?> getProxiedRepositoryClass() {
		return AopUtils.getTargetClass(getProxiedRepository());
	}

	public IEntityRepository<T> getProxiedRepository() {
		if (proxiedRepository == null) {
			throw new IllegalStateException("No proxiedRepository set on " + getClass().getName());
		}
		return proxiedRepository;
	}

	public void setProxiedRepository(IEntityRepository<T> proxiedRepository) {
		this.proxiedRepository = proxiedRepository;
	}

	public AuthRepositoryStrategy getAuthRepositoryStrategy() {
		return authRepositoryStrategy;
	}

	public void setAuthRepositoryStrategy(AuthRepositoryStrategy authRepositoryStrategy) {
		this.authRepositoryStrategy = authRepositoryStrategy;
	}
}
