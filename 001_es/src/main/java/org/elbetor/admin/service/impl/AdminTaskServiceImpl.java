/*
 * Runs five admin jobs in the background on the WorkManager qualified "workManager", each keyed by
 * one AdminWorkType. Each public method wraps its job in a Task lambda and passes it to schedule.
 * If the work status service already reports a running listener for that type, schedule returns
 * it; otherwise it creates a listener, wraps the task in an AdminWork and schedules it. The
 * methods that take a query copy it first. The authority sync and purge jobs are done in this
 * class, and both read all their input in chunks of CHUNK_SIZE before they change anything.
 */
package org.elbetor.admin.service.impl;

import commonj.work.WorkManager;

import es.ralranor.dgpc.desar.service.AttachmentService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.service.utils.TransactionManagement;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.admin.service.AdminTaskService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.listener.WorkListenerUpdateProgress;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.work.QueuedWork;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * @see AdminTaskService
 */
@Service("adminTaskService")
public class AdminTaskServiceImpl implements AdminTaskService {

	private static final Logger log = LoggerFactory.getLogger(AdminTaskServiceImpl.class);

	/**
	 * Identificadores leídos del buscador en cada consulta de la sincronización.
	 */
	private static final int CHUNK_SIZE = 250;

	@Autowired
	@Qualifier("workManager")
	private WorkManager workManager;

	@Autowired
	private WorkStatusService workStatusService;

	@Autowired
	private WorkListenerFactory workListenerFactory;

	@Autowired
	private ItemService itemService;

	@Autowired
	private AttachmentService attachmentService;

	@Autowired
	private SearchService searchService;

	@Autowired
	private IAuthorityService authorityService;

	@Override
	public WorkInProgressListener reindexItems(List<SearchTerm> query, final int firstResult) {
		// The copy is taken on the caller's thread, so later changes to the caller's list do not
		// reach the job that runs later; a null query becomes an empty list.
		final List<SearchTerm> terms = copyOf(query);
		return schedule(AdminWorkType.REINDEX, listener -> itemService.indexItems(terms, firstResult, listener));
	}

	@Override
	public WorkInProgressListener purgeItems(List<SearchTerm> query, final int firstResult) {
		final List<SearchTerm> terms = copyOf(query);
		return schedule(AdminWorkType.PURGE_ITEMS,
				listener -> itemService.removeItemsMarkedAsDeleted(terms, firstResult, listener));
	}

	@Override
	public WorkInProgressListener verifyAttachments() {
		return schedule(AdminWorkType.VERIFY_ATTACHMENTS, listener -> attachmentService.verify(listener));
	}

	@Override
	public WorkInProgressListener synchronizeAuthorities(List<SearchTerm> query, final int firstResult) {
		final List<SearchTerm> terms = copyOf(query);
		return schedule(AdminWorkType.SYNC_AUTHORITIES, listener -> synchronize(terms, firstResult, listener));
	}

	@Override
	public WorkInProgressListener purgeAuthorities() {
		return schedule(AdminWorkType.PURGE_AUTHORITIES, listener -> purgeUnusedAuthorities(listener));
	}

	/**
	 * Lee primero todos los identificadores, porque guardar cada descripción la reindexa y cambiaría
	 * la paginación de la búsqueda; después enlaza cada una con sus autoridades y la guarda.
	 */
	private void synchronize(List<SearchTerm> terms, int firstResult, WorkInProgressListener listener) {
		// The job must start with no active transaction; this is checked before any search or
		// save.
		TransactionManagement.assertNoTransactionIsActive();
		// Sin consulta se sincronizan todas las descripciones.
		List<SearchTerm> searchTerms = terms.isEmpty() ? SearchTermFactory.listOf(SearchTermType.ANY_TERM, "%") : terms;
		List<Integer> idItems = new ArrayList<Integer>();
		// A negative firstResult is treated as 0.
		int offset = Math.max(firstResult, 0);
		List<Integer> chunk;
		// Reads pages until one comes back shorter than CHUNK_SIZE. For example, 600 matches give
		// pages of 250, 250 and 100; exactly 500 give 250, 250 and then one empty query that ends
		// the loop.
		do {
			chunk = searchService.searchItemIds(searchTerms, new ArrayList<SearchTermOrderBy>(), offset, CHUNK_SIZE);
			idItems.addAll(chunk);
			offset += chunk.size();
		} while (chunk.size() == CHUNK_SIZE);

		log.info("synchronizeAuthorities() - start - {} items", idItems.size());
		// The progress total is the number of ids collected, so it is fixed before any item is
		// saved.
		WorkListenerUpdateProgress progress = new WorkListenerUpdateProgress(idItems.size(), listener);
		for (Integer idItem : idItems) {
			ItemDTO item = itemService.getItem(idItem);
			// An id that the index returns but the database does not have is logged and skipped,
			// yet it still counts toward progress.
			if (item == null) {
				log.warn("synchronizeAuthorities() - item #{} is indexed but not found in database", idItem);
			} else {
				// The authorities are bound first and the item is saved after, so the save stores
				// the new links.
				authorityService.bindRelatedAuthoritiesToItem(item);
				itemService.saveEntity(item);
			}
			progress.increment();
		}
		log.info("synchronizeAuthorities() - end - {} items", progress.getCurrent());
	}

	/**
	 * Primero se recorren todas las autoridades buscando las no usadas y después se borran, para que
	 * los borrados no desplacen la paginación.
	 */
	private void purgeUnusedAuthorities(WorkInProgressListener listener) {
		TransactionManagement.assertNoTransactionIsActive();
		// The total only sizes the progress bar; the loop below stops on a short page, not on this
		// count.
		int total = authorityService.getEntitiesCount();
		log.info("purgeAuthorities() - start - checking {} authorities", total);
		WorkListenerUpdateProgress checkProgress = new WorkListenerUpdateProgress(total, listener);
		List<AuthorityDTO> unused = new ArrayList<AuthorityDTO>();
		List<AuthorityDTO> chunk;
		int first = 0;
		do {
			// Pages through the authorities by first and CHUNK_SIZE, and first moves on by the
			// size of each page read.
			chunk = authorityService.getEntities(null, true, first, CHUNK_SIZE);
			for (AuthorityDTO authority : chunk) {
				if (!isUsed(authority)) {
					unused.add(authority);
				}
				checkProgress.increment();
			}
			first += chunk.size();
		} while (chunk.size() == CHUNK_SIZE);

		log.info("purgeAuthorities() - {} unused authorities to delete", unused.size());
		// The delete phase reports to the same listener with a new progress counter whose total is
		// the number of unused authorities.
		WorkListenerUpdateProgress deleteProgress = new WorkListenerUpdateProgress(unused.size(), listener);
		for (AuthorityDTO authority : unused) {
			authorityService.deleteEntity(authority);
			if (log.isDebugEnabled()) {
				log.debug("purgeAuthorities() - deleted {}", authority);
			}
			deleteProgress.increment();
		}
		log.info("purgeAuthorities() - end - deleted {} authorities", unused.size());
	}

	/**
	 * Una autoridad sin tipo o sin nombre no se puede buscar y se considera usada, de forma que
	 * nunca se borra.
	 */
	private boolean isUsed(AuthorityDTO authority) {
		// An authority with no type, or with a blank title, is counted as used and is kept.
		if (authority.getType() == null || authority.getTitle() == null || authority.getTitle().trim().isEmpty()) {
			return true;
		}
		// Entre comillas se busca el nombre entero y no cualquiera de sus palabras.
		List<SearchTerm> terms = SearchTermFactory.listOf(authority.getType().getSearchTermType(),
				"\"" + authority.getTitle().replace("\"", "") + "\"");
		// The authority counts as used when at least one item matches its title in the search
		// field of its type.
		return searchService.countSearchItems(terms) > 0;
	}

	private WorkInProgressListener schedule(AdminWorkType workType, Task task) {
		// Only one job of each type runs at a time; a second request gets the listener of the job
		// already running.
		WorkInProgressListener running = workStatusService.getRunningWorkByType(workType);
		if (running != null) {
			log.info("schedule() - {} already running: {}", workType, running);
			return running;
		}
		WorkInProgressListener listener = workListenerFactory.newInstance(workType);
		AdminWork work = new AdminWork(workType, workStatusService, listener, task);
		try {
			workManager.schedule(work, listener);
		} catch (Exception e) {
			listener.failed(e);
			throw new IllegalStateException("Cannot schedule " + workType, e);
		}
		log.info("schedule() - {} scheduled: {}", workType, listener);
		return listener;
	}

	/**
	 * Always returns a new mutable list, empty for a null query.
	 */
	private static List<SearchTerm> copyOf(List<SearchTerm> query) {
		return query == null ? new ArrayList<SearchTerm>() : new ArrayList<SearchTerm>(query);
	}

	/**
	 * El trabajo que hace cada tarea, con el listener que sigue su progreso.
	 */
	private interface Task {
		/**
		 * Receives the listener of the work, which the job uses to report its progress.
		 */
		void run(WorkInProgressListener listener);
	}

	/**
	 * Adapts a Task to QueuedWork by passing the base class its work type, status service and
	 * listener.
	 */
	private static class AdminWork extends QueuedWork {

		private final Task task;

		AdminWork(AdminWorkType workType, WorkStatusService workStatusService, WorkInProgressListener listener,
				Task task) {
			super(workType, workStatusService, listener);
			this.task = task;
		}

		@Override
		protected void runInnerWork() {
			// Runs the task with the listener the base class returns from getWorkListener.
			task.run(getWorkListener());
		}
	}
}
