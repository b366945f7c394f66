/*
 * Writes single items to a Solr index and removes them, either leaving the commit to a surrounding
 * Spring transaction or committing at once. Each write first registers, at most once per thread, a
 * transaction synchronization built with this object as its SolrOperations. It then sends the add
 * or delete to the SolrServer. When no synchronization is active it commits immediately, and on an
 * I/O or server failure it rolls back before rethrowing unchecked. The commit and rollback methods
 * clear the per-thread flag so the next transaction registers again, and solrServer and
 * solrAssembler must be set before any indexing call.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.sengine.impl.solr.spring.SolrOperations;
import es.ralranor.dgpc.opac.sengine.impl.solr.spring.SolrTransactionSynchronizationAdapterBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.common.SolrInputDocument;
import org.elbetor.sengine.type.ItemIndex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 *
 * Implements a class for indexing utilities.
 *
 * @see es.ralranor.dgpc.opac.sengine.SearchIndexer
 *
 */
public class SearchIndexerImpl implements SearchIndexer, SolrOperations {

    private static final Logger log = LoggerFactory.getLogger(SearchIndexerImpl.class);

    private SolrServer solrServer;

    private SolrAssembler solrAssembler;

    /**
     * Per-thread flag that keeps registration to one synchronization per transaction on a thread;
     * each new thread starts at FALSE. Without it, every write inside the same transaction would
     * register another synchronization.
     */
    private final ThreadLocal<Boolean> isRegistered = ThreadLocal.withInitial(() -> FALSE);

    /**
     * Indexes an object (in fact, indexes a {@link ItemIndex}).
     *
     * @param item the object to index.
     */
    public void indexItem(ItemIndex item) {

        // The single document is wrapped in a list because the add call used here takes a
        // collection.
        List<SolrInputDocument> documents = new ArrayList<SolrInputDocument>();

        SolrInputDocument doc = solrAssembler.toDocument(item);
        documents.add(doc);

        try {
            // Registration must come before the add so that, inside a transaction, this write is
            // not committed here but tied to the registered synchronization.
            registerTransactionSynchronisationIfSynchronisationActive();
            getSolrServer().add(documents);
            commitIfTransactionSynchronisationIsInactive();
        } catch (IOException | SolrServerException e) {
            // Rolls back only outside a transaction; inside one, the server is not rolled back
            // here and the exception just propagates.
            rollbackIfTransactionSynchronisationIsInactive();
            throw new RuntimeException(e);
        }
    }

    /**
     * Removes an item from the index.
     */
    public void indexRemoveItem(Integer idItem) {
        try {
            registerTransactionSynchronisationIfSynchronisationActive();
            // The id is sent as its decimal text, e.g. 42 becomes "42". A null id throws
            // NullPointerException, which the catch does not handle, so no rollback runs.
            getSolrServer().deleteById(idItem.toString());
            commitIfTransactionSynchronisationIsInactive();
        } catch (IOException | SolrServerException e) {
            rollbackIfTransactionSynchronisationIsInactive();
            throw new RuntimeException(e);
        }
    }

    
    /**
     * Removes an item from the index.
     */
    public void indexRemoveItem(ItemIndex item) {
        // Only the item's id is used; the rest of the item plays no part in the delete.
        indexRemoveItem(item.getIdItem());
    }

    /**
     * Does nothing: calls return at once without contacting Solr.
     */
    public void indexSynchronize() {

    }

    /**
     * Whatever fullRebuild is, this only asks Solr to optimize the existing index; no documents
     * are added or deleted.
     */
    public void indexRebuild(boolean fullRebuild) {
        try {

            getSolrServer().optimize();
        } catch (SolrServerException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Commits all pending adds and deletes on the server; checked failures are rethrown as
     * RuntimeException.
     */
    @Override
    public void commit() {
        try {
            getSolrServer().commit();
        } catch (SolrServerException | IOException e) {
            throw new RuntimeException(e);
        } finally {
            // The flag is cleared whether or not the commit succeeds, so the next transaction on
            // this thread registers again.
            isRegistered.set(FALSE);
        }
    }

    @Override
    public void rollback() {
        try {
            // Discards uncommitted changes on the server and, like commit, clears the flag in the
            // finally block.
            getSolrServer().rollback();
        } catch (SolrServerException | IOException e) {
            throw new RuntimeException(e);
        } finally {
            isRegistered.set(FALSE);
        }
    }

    private void registerTransactionSynchronisationIfSynchronisationActive() {
        // Both conditions are needed: Spring's registerSynchronization only works while
        // synchronization is active, and the flag stops a second registration in the same
        // transaction.
        if (TransactionSynchronizationManager.isSynchronizationActive() && !alreadyRegistered()) {
            registerTransactionSynchronisationAdapter();
        }
    }

    private boolean alreadyRegistered() {
        return isRegistered.get();
    }

    private void registerTransactionSynchronisationAdapter() {
        TransactionSynchronizationManager
                .registerSynchronization(SolrTransactionSynchronizationAdapterBuilder.forOperations(this)
                .withDefaultBehaviour());
        // Set only after registration returns, so if registering throws the flag stays FALSE.
        isRegistered.set(TRUE);
    }

    private void commitIfTransactionSynchronisationIsInactive() {
        // Outside a transaction every add or delete is committed on its own, one commit per call.
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            commit();
        }
    }

    private void rollbackIfTransactionSynchronisationIsInactive() {
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            rollback();
        }
    }

    @Override
    public SolrServer getSolrServer() {
        return solrServer;
    }

    public void setSolrServer(SolrServer solrServer) {
        this.solrServer = solrServer;
    }

    public SolrAssembler getSolrAssembler() {
        return solrAssembler;
    }

    public void setSolrAssembler(SolrAssembler solrAssembler) {
        this.solrAssembler = solrAssembler;
    }
}
