/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl;

import es.ralranor.repository.IReadOnlyEntityRepository;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.internal.CriteriaImpl;
import org.springframework.orm.hibernate5.HibernateTemplate;

/**
 * Repositorio de sólo lectura sobre Hibernate 5 a través del {@link HibernateTemplate} de Spring.
 * Las subclases dan la clase persistida y la propiedad del orden por defecto, que se aplica a
 * toda consulta que no fije su propio orden.
 */
public abstract class BaseReadOnlyRepositorySpringImpl<T> implements IReadOnlyEntityRepository<T> {

	private HibernateTemplate hibernateTemplate;

	/**
	 * @return la clase de las entidades del repositorio
	 */
	public abstract Class<T> getPersistedClass();

	/**
	 * @return propiedad por la que se ordena cuando la consulta no indica orden
	 */
	public abstract String getDefaultOrderBy();

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.hibernateTemplate = new HibernateTemplate(sessionFactory);
	}

	public SessionFactory getSessionFactory() {
		return hibernateTemplate == null ? null : hibernateTemplate.getSessionFactory();
	}

	public void setHibernateTemplate(HibernateTemplate hibernateTemplate) {
		this.hibernateTemplate = hibernateTemplate;
	}

	public HibernateTemplate getHibernateTemplate() {
		if (hibernateTemplate == null) {
			throw new IllegalStateException("No sessionFactory set on " + getClass().getName());
		}
		return hibernateTemplate;
	}

	@Override
	public T findEntityById(Integer idEntity) {
		if (idEntity == null) {
			return null;
		}
		return getHibernateTemplate().get(getPersistedClass(), idEntity);
	}

	@Override
	public List<T> findAll() {
		return findByCriteria(prepareCriteria());
	}

	@Override
	public List<T> findAll(String orderBy, boolean ascending, int firstResult, int maxResults) {
		return findByCriteria(prepareCriteria(), orderBy, ascending, firstResult, maxResults);
	}

	@Override
	public int countAll() {
		return countByCriteria(prepareCriteria());
	}

	/**
	 * @return una consulta nueva sobre la clase persistida, sin restricciones
	 */
	protected DetachedCriteria prepareCriteria() {
		return DetachedCriteria.forClass(getPersistedClass());
	}

	/**
	 * Ejecuta la consulta y devuelve todas las entidades; si no fija orden se usa el de por defecto.
	 */
	protected List<T> findByCriteria(DetachedCriteria criteria) {
		return findByCriteria(criteria, -1, -1);
	}

	/**
	 * Ejecuta la consulta paginada; un firstResult negativo empieza por la primera fila y un
	 * maxResults de 0 o menos lee hasta el final.
	 */
	@SuppressWarnings("unchecked")
	protected List<T> findByCriteria(DetachedCriteria criteria, int firstResult, int maxResults) {
		return getHibernateTemplate().executeWithNativeSession(session -> {
			Criteria executable = criteria.getExecutableCriteria(session);
			if (!hasOrder(executable) && StringUtils.isNotBlank(getDefaultOrderBy())) {
				executable.addOrder(Order.asc(getDefaultOrderBy()));
			}
			if (firstResult > 0) {
				executable.setFirstResult(firstResult);
			}
			if (maxResults > 0) {
				executable.setMaxResults(maxResults);
			}
			return (List<T>) executable.list();
		});
	}

	/**
	 * Ejecuta la consulta paginada ordenando por la propiedad indicada (vacía: orden por defecto).
	 */
	protected List<T> findByCriteria(DetachedCriteria criteria, String orderBy, boolean ascending, int firstResult,
			int maxResults) {
		String property = StringUtils.isNotBlank(orderBy) ? orderBy : getDefaultOrderBy();
		if (StringUtils.isNotBlank(property)) {
			criteria.addOrder(ascending ? Order.asc(property) : Order.desc(property));
		}
		return findByCriteria(criteria, firstResult, maxResults);
	}

	/**
	 * Cuenta las filas que devuelve la consulta.
	 */
	protected int countByCriteria(DetachedCriteria criteria) {
		Number count = getHibernateTemplate().executeWithNativeSession(session -> {
			Criteria executable = criteria.getExecutableCriteria(session);
			// Un recuento no lleva orden (algunas bases de datos lo rechazan junto al count).
			removeOrders(executable);
			executable.setProjection(Projections.rowCount());
			try {
				return (Number) executable.uniqueResult();
			} finally {
				// La consulta vuelve a devolver entidades por si se reutiliza.
				executable.setProjection(null);
				executable.setResultTransformer(CriteriaSpecification.ROOT_ENTITY);
			}
		});
		return count == null ? 0 : count.intValue();
	}

	private static void removeOrders(Criteria criteria) {
		if (criteria instanceof CriteriaImpl) {
			for (Iterator<CriteriaImpl.OrderEntry> orders = ((CriteriaImpl) criteria).iterateOrderings(); orders.hasNext();) {
				orders.next();
				orders.remove();
			}
		}
	}

	private static boolean hasOrder(Criteria criteria) {
		if (criteria instanceof CriteriaImpl) {
			Iterator<CriteriaImpl.OrderEntry> orders = ((CriteriaImpl) criteria).iterateOrderings();
			return orders.hasNext();
		}
		return false;
	}
}
