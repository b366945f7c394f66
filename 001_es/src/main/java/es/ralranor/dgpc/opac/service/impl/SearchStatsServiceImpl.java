/*
 * Computes metadata statistics over all items matched by a search. It counts the matches, then
 * pages through their ids in CHUNK_SIZE chunks, loads each item and feeds its MARC record into a
 * SearchResultsStats accumulator, and finally converts the per-key counts into a sorted DTO along
 * with the record count. An optional listener gets a progress update after each chunk.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.SearchStatsService;
import es.ralranor.dgpc.opac.service.dto.SearchResultsStatsDTO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.elbetor.commons.domain.Description;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressInfo;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class SearchStatsServiceImpl implements SearchStatsService {

    /**
     * Page size for id fetching. For example, 600 hits give chunks of 250, 250 and 100, so three
     * calls; 500 hits give 250, 250 and then an empty call that ends the loop.
     */
    static final int CHUNK_SIZE = 250;
    private final SearchService searchService;
    private final ItemRepository itemRepository;

    public SearchStatsServiceImpl(SearchService searchService, ItemRepository itemRepository) {
        this.searchService = searchService;
        this.itemRepository = itemRepository;
    }

    public SearchResultsStatsDTO searchResultStats(List<SearchTerm> terms, WorkInProgressListener workInProgressListener) {
        SearchResultsStats stats = new SearchResultsStats();
        // Used only for progress messages; the loop ends when a chunk comes back shorter than
        // CHUNK_SIZE.
        int total = searchService.countSearchItems(terms);
        int first = 0;
        List<Integer> searchResults;
        do {
            // With SearchServiceImpl, this empty ordering gets an ID_ITEM sort key unless the
            // resolver reports a relevance field, so the pages follow one order.
            searchResults = searchService.searchItemIds(terms, Collections.emptyList(), first, CHUNK_SIZE);
            aggregateSearchResults(searchResults, stats);
            if (workInProgressListener != null) {
                // Reports the chunk's starting offset before first advances, so the first report
                // is 0 of total.
                workInProgressListener.onProgress(WorkInProgressInfo.chunk("Evaluación de columnas", first, total));
            }
            first += CHUNK_SIZE;
        } while (searchResults.size() == CHUNK_SIZE);
        return toDTO(stats);
    }

    /**
     * Makes one repository lookup per id.
     */
    private void aggregateSearchResults(List<Integer> searchResults, SearchResultsStats stats) {
        searchResults.stream()
                .map(itemRepository::findById)
                .map(Description::getMarcRecord)
                .forEach(stats::aggregate);
    }

    private SearchResultsStatsDTO toDTO(SearchResultsStats stats) {
        return new SearchResultsStatsDTO(toDTO(stats.getStats().values()), stats.getRecordsCount());
    }

    private List<SearchResultsStatsDTO.MetadataStatDTO> toDTO(Collection<SearchResultsStats.MetadataStat> stats) {
        // sorted() relies on the natural ordering of MetadataStatDTO.
        return stats.stream()
                .map(stat -> new SearchResultsStatsDTO.MetadataStatDTO(stat.getKey(), stat.getKeyForSort(), stat.getCount()))
                .sorted()
                .collect(Collectors.toList());
    }

}
