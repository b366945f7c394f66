package es.ralranor.dgpc.opac.sengine.impl.solr.spring;

import org.springframework.transaction.support.TransactionSynchronization;

/**
 * Construye el SolrTransactionSynchronizationAdapter que confirma o deshace en Solr al terminar la
 * transacción de Spring.
 */
public final class SolrTransactionSynchronizationAdapterBuilder {

    private final SolrOperations solrOperations;

    /**
     * Instances are created only through forOperations.
     */
    private SolrTransactionSynchronizationAdapterBuilder(SolrOperations solrOperations) {
        this.solrOperations = solrOperations;
    }

    public static SolrTransactionSynchronizationAdapterBuilder forOperations(SolrOperations solrOperations) {
        return new SolrTransactionSynchronizationAdapterBuilder(solrOperations);
    }

    /**
     * Commit en Solr cuando la transacción se confirma y rollback cuando se deshace.
     */
    public SolrTransactionSynchronizationAdapter withDefaultBehaviour() {
        // Each call builds a new adapter, so one builder can serve many transactions.
        SolrTransactionSynchronizationAdapter adapter = new SolrTransactionSynchronizationAdapter(solrOperations);
        // Delegates are registered only for committed and rolled-back completion. STATUS_UNKNOWN
        // gets none here.
        adapter.registerCompletionDelegate(TransactionSynchronization.STATUS_COMMITTED,
                new SolrTransactionSynchronizationAdapter.CommitTransaction());
        adapter.registerCompletionDelegate(TransactionSynchronization.STATUS_ROLLED_BACK,
                new SolrTransactionSynchronizationAdapter.RollbackTransaction());
        return adapter;
    }
}
