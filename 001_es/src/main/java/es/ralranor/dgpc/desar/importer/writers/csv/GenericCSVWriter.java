/*
 * Writer that turns import items into rows of a column export: open prepares the headers and the
 * exporter, write converts and writes each item, and close closes the exporter. setWriterOptions
 * must be called before open, and open before write, since write uses the exporter and header list
 * that open stores in fields. When no configuration file is set, the header list in the options is
 * first rebuilt by DynamicExporterHeaders, which expands marcRecord into the metadata keys found
 * for the configured search terms.
 */
package es.ralranor.dgpc.desar.importer.writers.csv;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportWriter;
import es.ralranor.dgpc.desar.importer.writers.csv.exporter.ColumnsExporterFactory;
import es.ralranor.dgpc.desar.importer.writers.csv.exporter.IColumnsExporter;
import es.ralranor.dgpc.desar.importer.writers.csv.extractor.ImportItemProcessorExtractorImpl;
import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeaderBuilder;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.SearchStatsService;

import java.io.IOException;
import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A CSV item writer.
 */
public class GenericCSVWriter extends AbstractImportWriter {
    private static final Logger log = LoggerFactory.getLogger(GenericCSVWriter.class);
    private final ImportItemProcessor importItemProcessor;
    private final SearchStatsService searchStatsService;
    private CSVWriterOptions writerOptions;
    private IColumnsExporter csvExporter;
    private List<CSVHeader> csvHeaders;

    public GenericCSVWriter(final SearchStatsService searchStatsService) {
        this.searchStatsService = searchStatsService;
        importItemProcessor = new ImportItemProcessorExtractorImpl();
    }

    @Override
    public void open() {
        try {
            // The dynamic headers overwrite the list in writerOptions before the exporter factory
            // and header builder read the options, so both see the expanded list.
            if (writerOptions.getCsvCfgFile() == null) {
                writerOptions.setCsvHeaders(generateDynamicCSVHeaders(writerOptions));
            }

            csvExporter = ColumnsExporterFactory.build(writerOptions);

            if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
                log.info("CSV Output file: {}", writerOptions.getCsvFileName());
            }

            // The list kept in this field is the one write uses for every item, so each row's
            // columns follow the order of the header row written here.
            csvHeaders = CSVHeaderBuilder.from(writerOptions);
            csvExporter.writeHeaders(csvHeaders);

            if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
                log.info("CSV csvHeaders: {}", csvHeaders);
            }
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception because open does not declare
            // it.
            log.error("Se ha producido un error al crear el csvWriter", e);
            throw new RuntimeException(e);
        }
    }

    private List<CSVHeader> generateDynamicCSVHeaders(final CSVWriterOptions writerOptions) {
        DynamicExporterHeaders dynamicHeaders = new DynamicExporterHeaders(
                searchStatsService,
                (WorkInProgressListener) getWorkListener().orElse(null));
        final List<CSVHeader> fixedHeaders = writerOptions.getCsvHeaders();
        final List<SearchTerm> searchTerms = writerOptions.getSearchTerms();
        return dynamicHeaders.extract(fixedHeaders, searchTerms);
    }

    @Override
    public void write(final ImportItem item) {
        // The returned array has one entry per header, in header order.
        final String[] csvColumns = importItemProcessor.processImportItem(csvHeaders, item);
        csvExporter.writeData(csvColumns);
    }

    @Override
    public void close() {
        try {
            // csvExporter stays null when open failed at or before the factory call; close then
            // only logs a warning.
            if (csvExporter != null) {
                csvExporter.close();
            } else {
                log.warn("IColumnsExporter couldn't be created");
            }
        } catch (IOException e) {
            log.error("Se ha producido un error al cerrar el CSVWriter", e);
            throw new RuntimeException(e);
        }
    }

    public void setWriterOptions(CSVWriterOptions writerOptions) {
        this.writerOptions = writerOptions;
    }

}
