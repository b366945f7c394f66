/*
 * Flattens paged search results into one SearchResultDTO per attachment file name: each element
 * returned is built from the current search result, with its attachment list replaced by a single
 * name. Results are pulled from SearchService in chunks of 100, starting at offset 0, and results
 * with no attachments are skipped. The search service must be set before init, because init
 * already fetches the first chunk to position the cursor that hasNext and next rely on.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AttachmentsIterator implements Iterator<SearchResultDTO>
{
	private static final Logger log = LoggerFactory.getLogger(AttachmentsIterator.class);


    private static final int ITEMS_READED_CHUNK_SIZE = 100;

    /**
     * Cursor over the attachment names of current; hasNext reads only this, so it must sit on a
     * pending name whenever one exists.
     */
    private Iterator<String> attachmentsIterator = null;
    private SearchResultDTO current = null;
    /**
     * Chunk of results most recently fetched; null until the first fetch.
     */
    private Iterator<SearchResultDTO> itemsReadedIterator = null;
    /**
     * First-result offset for the next search; it grows by the chunk size on every fetch, e.g. 0,
     * 100, 200, even when a page comes back short.
     */
    private int lastItemReaded = 0;
    private List<SearchTerm> terms;
    private List<SearchTermOrderBy> orderBy;

	private SearchService searchService;

    public AttachmentsIterator(List<SearchTerm> terms,
			List<SearchTermOrderBy> orderBy) {
		this.terms = terms;
		this.orderBy = orderBy;
	}

	void init()
    {
		if (log.isDebugEnabled()) {
			log.debug("AttachmentsIterator - terms: {}",terms);
		}
		
    	// Starting from an empty cursor makes readNextAttachments fetch the first chunk right
    	// away.
    	attachmentsIterator = Collections.<String> emptyList().iterator();
        readNextAttachments();
    }

    @Override
	public boolean hasNext()
    {
    	return attachmentsIterator.hasNext();
    }

    @Override
	public SearchResultDTO next()
    {
        if( log.isDebugEnabled() ) log.debug("AttachmentsIterator.next() - start ");	
		
        if( !attachmentsIterator.hasNext() )
        {
            throw new NoSuchElementException();
        }
        
        SearchResultDTO nextItem = new SearchResultDTO(current);
        List<String> attachmentsFileName = nextItem.getAttachmentsFileName();
        
        attachmentsFileName.clear();
        attachmentsFileName.add(attachmentsIterator.next());
        
        // Refilling right after taking the last name of a result keeps hasNext accurate without it
        // ever fetching.
        if( !attachmentsIterator.hasNext() )
        {
        	log.debug("AttachmentsIterator.next() - reading more attachments....");
            readNextAttachments();
        }

        if( log.isDebugEnabled() ) log.debug("next() - end - {}",nextItem);
        
        
        return nextItem;    	
    }

    @Override
	public void remove()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Moves to the next result that has at least one attachment, fetching more chunks as needed.
     * The outer loop ends once a cursor with names is found or a fetch returns nothing. Example:
     * if none of the 100 results in a chunk has attachments, the inner loop drains the chunk,
     * thereAreMoreItems is still true, and the next pass fetches from offset 100.
     */
    private void readNextAttachments()
    {
        do
        {
            // There are more results to be read?
            boolean thereAreMoreItems = ( itemsReadedIterator != null && itemsReadedIterator.hasNext() ) || readMoreSearchResults( ITEMS_READED_CHUNK_SIZE );

            // If there are more results (no readed or readed)
            while( itemsReadedIterator.hasNext() )
            {
                current = itemsReadedIterator.next();
                attachmentsIterator = current.getAttachmentsFileName().iterator();

                if( attachmentsIterator.hasNext() )
                {
                    // The readed search result has some attchments and are available
                	// by the iterator
                    break;
                }
            }

            if( attachmentsIterator.hasNext() || !thereAreMoreItems )
            {
                // Attachments readed or there aren't more items to be read in search service.
                break;
            }
        } while( true );
    }

    /**
     * Replaces the chunk iterator with count results starting at lastItemReaded; false on an empty
     * page is what stops the loop in readNextAttachments.
     */
    private boolean readMoreSearchResults( final int count )
    {
        List<SearchResultDTO> searchItems = getSearchService().searchItems(terms,orderBy, lastItemReaded,count );
        lastItemReaded += count;
        itemsReadedIterator = searchItems.iterator();
        return searchItems.size() > 0;
    }


	public SearchService getSearchService() {
		return searchService;
	}

	public void setSearchService(SearchService searchService) {
		this.searchService = searchService;
	}

}
