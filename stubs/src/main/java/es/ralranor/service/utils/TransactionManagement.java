/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service.utils;

import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Comprobaciones del estado de la transacción de Spring en el hilo actual, para que un método
 * falle en cuanto se le llama desde un contexto transaccional equivocado.
 */
public final class TransactionManagement {

	private TransactionManagement() {
	}

	private static boolean isTransactionActive() {
		return TransactionSynchronizationManager.isActualTransactionActive();
	}

	/**
	 * @throws IllegalStateException si no hay una transacción activa
	 */
	public static void assertTransactionIsActive() {
		if (!isTransactionActive()) {
			throw new IllegalStateException("A transaction must be active here");
		}
	}

	/**
	 * @throws IllegalStateException si hay una transacción activa
	 */
	public static void assertNoTransactionIsActive() {
		if (isTransactionActive()) {
			throw new IllegalStateException("No transaction must be active here, but "
					+ TransactionSynchronizationManager.getCurrentTransactionName() + " is");
		}
	}
}
