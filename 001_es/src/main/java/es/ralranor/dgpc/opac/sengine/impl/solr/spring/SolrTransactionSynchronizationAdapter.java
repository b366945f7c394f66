/*
 * Hooks a Solr commit or rollback onto the end of a Spring-managed transaction. Callers register
 * one delegate per completion status. When Spring reports completion, afterCompletion runs the
 * delegate for that status against the shared SolrOperations. Statuses with no delegate are
 * ignored.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.spring;

import java.util.HashMap;
import java.util.Map;

import org.springframework.transaction.support.TransactionSynchronizationAdapter;

public class SolrTransactionSynchronizationAdapter extends TransactionSynchronizationAdapter {

    public static class CommitTransaction implements CompletionDelegate {

        @Override
        public void execute(SolrOperations solrOperations) {
            solrOperations.commit();
        }
    }

    public static class RollbackTransaction implements CompletionDelegate {

        @Override
        public void execute(SolrOperations solrOperations) {
            solrOperations.rollback();
        }
    }

    public interface CompletionDelegate {
        public void execute(SolrOperations solrOperations);
    }

    /**
     * Keyed by Spring's completion status code. Registering the same status again replaces the
     * earlier delegate.
     */
    private Map<Integer, CompletionDelegate> delegates = new HashMap<Integer, CompletionDelegate>(2);

    private final SolrOperations solrOperations;

    /**
     * Package-private, so instances can only be created from within this package.
     */
    SolrTransactionSynchronizationAdapter(SolrOperations solrOperations) {
        this.solrOperations = solrOperations;
    }

    @Override
    public void afterCompletion(int status) {
        CompletionDelegate delegate = delegates.get(status);
        if (delegate != null) {
            delegate.execute(solrOperations);
        }
    }

    public void registerCompletionDelegate(int transactionStatus, CompletionDelegate completionDelegate) {
        delegates.put(transactionStatus, completionDelegate);
    }

}
