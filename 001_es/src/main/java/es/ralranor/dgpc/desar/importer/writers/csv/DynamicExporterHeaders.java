/*
 * Builds the final header list from a fixed one, keeping every header in order except those whose
 * reference is "marcRecord", which are replaced by one header per metadata key that
 * SearchStatsService reports for the given search terms. Progress messages go to the work listener
 * before and after the statistics query, and the listener is also handed to the statistics
 * service.
 */
package es.ralranor.dgpc.desar.importer.writers.csv;

import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeaderFactory;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.SearchStatsService;
import es.ralranor.dgpc.opac.service.dto.SearchResultsStatsDTO;
import es.ralranor.utils.Args;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressInfo;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Replaces the marcRecord header with the metadata headers found in the search results.
 */
class DynamicExporterHeaders {

    private final SearchStatsService searchStatsService;
    private final WorkInProgressListener workListener;

    public DynamicExporterHeaders(final SearchStatsService searchStatsService,
                                  final WorkInProgressListener workListener) {
        Args.requireNonNull(searchStatsService, "searchStatsService");
        Args.requireNonNull(workListener, "workListener");
        this.searchStatsService = searchStatsService;
        this.workListener = workListener;
    }

    /**
     * For example, fixed headers idItem, marcRecord, state and statistics with two keys give
     * idItem, one header per key in the order the statistics list them, then state.
     */
    public List<CSVHeader> extract(final List<CSVHeader> fixedHeaders, final List<SearchTerm> searchTerms) {
        Args.requireNonNull(fixedHeaders, "fixedHeaders");

        List<CSVHeader> csvHeaders = new ArrayList<>();

        for (final CSVHeader csvHeader : fixedHeaders) {
            if (csvHeader.getReference().equals("marcRecord")) {
                // Search terms are only checked when a marcRecord header is present, so a list
                // without one accepts null terms.
                Args.requireNonNull(searchTerms, "searchTerms");
                // Each marcRecord entry triggers its own statistics query, so two such entries add
                // the metadata headers twice.
                csvHeaders.addAll(addHeadersFromSearchTerms(searchTerms));
                continue;
            }
            csvHeaders.add(csvHeader);
        }
        return csvHeaders;
    }

    private List<CSVHeader> addHeadersFromSearchTerms(final List<SearchTerm> searchTerms) {
        updateProgress("Iniciando cálculo de metadatos exportados");
        try {
            final SearchResultsStatsDTO stats = searchStatsService.searchResultStats(searchTerms, workListener);
            return stats
                    .getStats()
                    .stream()
                    .map(metadataStat -> CSVHeaderFactory.of(metadataStat.getKey()))
                    .collect(Collectors.toList());
        } finally {
            // Because this is in finally, the closing message is sent even when the query throws,
            // and the exception still propagates to the caller.
            updateProgress("Cálculo de metadatos exportados finalizado");
        }
    }

    private void updateProgress(final String message) {
        workListener.onProgress(new WorkInProgressInfo(message));
    }

}
