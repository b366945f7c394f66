/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl;

import es.ralranor.repository.EntityIterator;
import es.ralranor.repository.IterableEntityRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.internal.CriteriaImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.orm.hibernate5.HibernateTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Recorre entidades por bloques de {@link #getChunkSize()}: primero lee los ids que selecciona la
 * consulta y después carga y entrega cada bloque al callback en su propia transacción, de modo que
 * un bloque que falla sólo deshace su transacción e interrumpe la iteración.
 * <p>
 * La clase iterada se da con {@link #setIteratedClass(Class)}, con un repositorio iterable
 * ({@link #setRepository(IterableEntityRepository)}) o sobrescribiendo {@link #getIteratedClass()}.
 */
public class ScrollableEntityIteratorImpl<T> implements EntityIterator<T> {

	private static final Logger log = LoggerFactory.getLogger(ScrollableEntityIteratorImpl.class);

	/**
	 * Transacción en la que se procesa cada bloque: se une a la que haya o abre una nueva.
	 */
	protected static final TransactionDefinition REQUIRED_TRANSACTION =
			new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);

	private static final TransactionDefinition READ_IDS_TRANSACTION = readOnlyRequired();

	public static final int DEFAULT_CHUNK_SIZE = 100;

	private int chunkSize = DEFAULT_CHUNK_SIZE;
	private HibernateTemplate hibernateTemplate;
	private PlatformTransactionManager transactionManager;
	private Class<T> iteratedClass;
	private IterableEntityRepository<T> repository;

	private static TransactionDefinition readOnlyRequired() {
		DefaultTransactionDefinition definition =
				new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRED);
		definition.setReadOnly(true);
		return definition;
	}

	@Override
	public int iterate(IterateEntitiesCallback<T> callback) {
		return iterate(0, callback);
	}

	@Override
	public int iterate(int firstResult, IterateEntitiesCallback<T> callback) {
		DetachedCriteria criteria = DetachedCriteria.forClass(getIteratedClass())
				.setProjection(Projections.id());
		return iterate(criteria, firstResult, callback);
	}

	/**
	 * Recorre las entidades cuyos ids devuelve la consulta (que debe proyectar el id, p.ej. con
	 * {@code Projections.id()}).
	 *
	 * @return número de entidades entregadas al callback
	 */
	protected int iterate(DetachedCriteria idsCriteria, IterateEntitiesCallback<T> callback) {
		return iterate(idsCriteria, 0, callback);
	}

	private int iterate(DetachedCriteria idsCriteria, int firstResult, IterateEntitiesCallback<T> callback) {
		List<Serializable> ids = readIds(idsCriteria, firstResult);
		if (log.isDebugEnabled()) {
			log.debug("iterate() - {} ids of {} to read in chunks of {}", ids.size(),
					getIteratedClass().getSimpleName(), getChunkSize());
		}
		int total = 0;
		for (int from = 0; from < ids.size(); from += getChunkSize()) {
			final List<Serializable> chunk = new ArrayList<>(ids.subList(from, Math.min(from + getChunkSize(), ids.size())));
			Integer read = new TransactionTemplate(getTransactionManager(), REQUIRED_TRANSACTION)
					.execute(status -> {
						List<T> entities = loadEntities(chunk);
						callback.onReadEntities(entities);
						return entities.size();
					});
			total += read == null ? 0 : read;
		}
		return total;
	}

	@SuppressWarnings("unchecked")
	private List<Serializable> readIds(DetachedCriteria idsCriteria, int firstResult) {
		return new TransactionTemplate(getTransactionManager(), READ_IDS_TRANSACTION)
				.execute(status -> getHibernateTemplate().executeWithNativeSession(session -> {
					Criteria executable = idsCriteria.getExecutableCriteria(session);
					if (!hasOrder(executable)) {
						// Orden estable por id para que firstResult tenga sentido.
						executable.addOrder(Order.asc(getIdentifierProperty()));
					}
					if (firstResult > 0) {
						executable.setFirstResult(firstResult);
					}
					return (List<Serializable>) executable.list();
				}));
	}

	private List<T> loadEntities(List<Serializable> ids) {
		List<T> loaded = getHibernateTemplate().executeWithNativeSession(
				session -> session.byMultipleIds(getIteratedClass()).multiLoad(ids));
		// Las entidades borradas entre la lectura de ids y la del bloque vienen como null.
		return loaded.stream().filter(Objects::nonNull).collect(Collectors.toList());
	}

	private String getIdentifierProperty() {
		SessionFactoryImplementor factory = (SessionFactoryImplementor) getHibernateTemplate().getSessionFactory();
		return factory.getMetamodel().entityPersister(getIteratedClass()).getIdentifierPropertyName();
	}

	private static boolean hasOrder(Criteria criteria) {
		if (criteria instanceof CriteriaImpl) {
			Iterator<CriteriaImpl.OrderEntry> orders = ((CriteriaImpl) criteria).iterateOrderings();
			return orders.hasNext();
		}
		return false;
	}

	/**
	 * @return la clase de las entidades iteradas
	 */
	public Class<T> getIteratedClass() {
		if (iteratedClass != null) {
			return iteratedClass;
		}
		if (repository != null) {
			return repository.getPersistedClass();
		}
		throw new IllegalStateException("No iterated class set on " + getClass().getName());
	}

	public void setIteratedClass(Class<T> iteratedClass) {
		this.iteratedClass = iteratedClass;
	}

	public void setRepository(IterableEntityRepository<T> repository) {
		this.repository = repository;
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(int chunkSize) {
		if (chunkSize < 1) {
			throw new IllegalArgumentException("chunkSize must be positive: " + chunkSize);
		}
		this.chunkSize = chunkSize;
	}

	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.hibernateTemplate = new HibernateTemplate(sessionFactory);
	}

	protected HibernateTemplate getHibernateTemplate() {
		if (hibernateTemplate == null) {
			throw new IllegalStateException("No sessionFactory set on " + getClass().getName());
		}
		return hibernateTemplate;
	}
}
