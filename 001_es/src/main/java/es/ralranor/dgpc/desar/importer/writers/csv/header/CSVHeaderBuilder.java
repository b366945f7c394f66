/*
 * Turns writer options into the final list of CSV column headers. The headers come either from a
 * config file, one line per column, or straight from the options. They are then reshaped according
 * to the output format's headers-processing mode. CSVHeaderExtractor reduces each line read from
 * the file to a column name, and CSVHeaderFactory turns that name into a header.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.header;

import es.ralranor.dgpc.desar.importer.writers.csv.CSVWriterOptions;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CSVHeaderBuilder {

    private static final Logger log = LoggerFactory.getLogger(CSVHeaderBuilder.class);
    /**
     * Shared by every call; it holds only compiled patterns.
     */
    private static final CSVHeaderExtractor csvHeaderExtractor = new CSVHeaderExtractor();

    private CSVHeaderBuilder() {}

    public static List<CSVHeader> from(CSVWriterOptions writerOptions) {
        try {
            final List<CSVHeader> csvHeaders;
            // A config file, when set, takes precedence, and the headers in the options are
            // ignored.
            if (writerOptions.getCsvCfgFile() != null) {
                csvHeaders = readHeadersFromCfgFile(writerOptions.getCsvCfgFile());
            } else {
                csvHeaders = writerOptions.getCsvHeaders();
            }

            final CSVWriterOptions.HeadersProcessing headersProcessing =
                writerOptions.getFormat().headersProcessing();

            final List<CSVHeader> headers;
            // PREPEND and NONE return at once; COMPACT reaches the same result through the shared
            // return below.
            switch (headersProcessing) {
                case PREPEND:
                    return CSVHeaderListFactory.prepend(csvHeaders);
                case COMPACT:
                    headers = CSVHeaderListFactory.compact(csvHeaders);
                    break;
                case NONE:
                    return csvHeaders;
                default:
                    throw new IllegalArgumentException("Invalid HeadersProcessing value: " + headersProcessing);
            }
            return headers;
        } catch (IOException e) {
            log.error("Se ha producido un error al crear el csvWriter", e);
            throw new RuntimeException(e);
        }
    }

    private static List<CSVHeader> readHeadersFromCfgFile(String csvCfgFile) throws IOException {
        final List<CSVHeader> csvHeaders = new ArrayList<>();
        log.debug("Reading config file {}", csvCfgFile);
        try(FileInputStream fileStream = new FileInputStream(csvCfgFile);
            BufferedReader buffer = new BufferedReader(new InputStreamReader(fileStream))) {
            String xpath;
            while ((xpath = buffer.readLine()) != null) {
                log.debug("Creating CSVHeader from {}", xpath);
                csvHeaders.add(createCSVHeader(xpath));
            }
        }
        return csvHeaders;
    }

    private static CSVHeader createCSVHeader(String xpath) {
        final String title = csvHeaderExtractor.obtainValueToJXPathSelector(xpath);
        return CSVHeaderFactory.of(title);

    }
}
