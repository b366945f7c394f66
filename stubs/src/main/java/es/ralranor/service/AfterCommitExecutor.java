/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Ejecuta una tarea cuando la transacción en curso se confirma, para que vea los datos ya
 * escritos. Si la transacción se deshace la tarea no se ejecuta; sin transacción se ejecuta ya.
 */
public class AfterCommitExecutor {

	private static final Logger log = LoggerFactory.getLogger(AfterCommitExecutor.class);

	public void execute(final Runnable task) {
		if (task == null) {
			throw new IllegalArgumentException("task must not be null");
		}
		if (!TransactionSynchronizationManager.isSynchronizationActive()) {
			log.trace("execute() - no transaction, running now");
			task.run();
			return;
		}
		log.trace("execute() - task deferred until commit");
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
			@Override
			public void afterCommit() {
				task.run();
			}
		});
	}
}
