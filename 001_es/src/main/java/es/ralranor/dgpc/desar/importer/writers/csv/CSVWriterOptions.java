/*
 * Mutable holder for everything the CSV writer reads: output file name, configuration file, header
 * list, search terms, resource store and output format. The format defaults to XLS. Format ties
 * each output format to a HeadersProcessing value fixed when the constant is declared, so callers
 * get the header handling from the format rather than setting it separately.
 */
package es.ralranor.dgpc.desar.importer.writers.csv;

import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeader;
import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.elbetor.core.resources.store.ResourcesStore;

/**
 * CSV writer configuration.
 */
public class CSVWriterOptions {
    /**
     * The csv output file name.
     */
    private String csvFileName;
    /**
     * The resources store.
     */
    private ResourcesStore resourcesStore;
    /**
     * Properties behavior config
     */
    private String csvCfgFile;
    /**
     * Headers of csv file
     **/
    private List<CSVHeader> csvHeaders;
    /**
     * Format to write in.
     */
    private Format format = Format.XLS;
    /**
     * The search terms to configure the query
     **/
    private List<SearchTerm> searchTerms;

    public String getCsvFileName() {
        return csvFileName;
    }

    public void setCsvFileName(String csvFileName) {
        this.csvFileName = csvFileName;
    }

    public ResourcesStore getResourcesStore() {
        return resourcesStore;
    }

    public void setResourcesStore(ResourcesStore resourcesStore) {
        this.resourcesStore = resourcesStore;
    }

    public String getCsvCfgFile() {
        return csvCfgFile;
    }

    public void setCsvCfgFile(String csvCfgFile) {
        this.csvCfgFile = csvCfgFile;
    }

    public List<CSVHeader> getCsvHeaders() {
        return csvHeaders;
    }

    public void setCsvHeaders(List<CSVHeader> csvHeaders) {
        this.csvHeaders = csvHeaders;
    }

    public Format getFormat() {
        return format;
    }

    /**
     * Unlike the other setters, this returns the same instance so calls can be chained.
     */
    public CSVWriterOptions setFormat(final Format format) {
        this.format = format;
        return this;
    }

    public List<SearchTerm> getSearchTerms() {
        return searchTerms;
    }

    public void setSearchTerms(List<SearchTerm> searchTerms) {
        this.searchTerms = searchTerms;
    }

    /**
     * The text leaves out resourcesStore and searchTerms.
     */
    @Override
    public String toString() {
        return "CSVWriterOptions [csvFileName=" + csvFileName + ", format=" + format + ", csvCfgFile=" + csvCfgFile
                + ", csvHeaders=" + csvHeaders + "]";
    }

    /**
     * CSV maps to PREPEND, while XLSX and XLS both map to COMPACT; none of the three constants
     * uses NONE.
     */
    public enum Format {
        CSV(HeadersProcessing.PREPEND),
        XLSX(HeadersProcessing.COMPACT),
        XLS(HeadersProcessing.COMPACT);

        private final HeadersProcessing headersProcessing;

        Format(HeadersProcessing headersProcessing) {
            this.headersProcessing = headersProcessing;
        }

        public HeadersProcessing headersProcessing() {
            return headersProcessing;
        }
    }

    public enum HeadersProcessing {
        NONE, COMPACT, PREPEND
    }
}
