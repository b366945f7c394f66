/*
 * Base for reports whose fields are read from MARC records through
 * JRFieldValueResolverMapFromMarcXML, with each subclass supplying the field-to-Field2MarcXML map.
 * It works like the ISAD base: customGetFieldValue answers the shared fields first, and only a
 * null from it leads to a mapper lookup on the record followed by transformFieldValue. The
 * single-item path reads the record held in DataObjectReport, while the provider path loads each
 * row's record by id through Services.get() rather than an injected service. Printability checks
 * go to a SearchResultConditionalReportOnAttachments wrapping this report.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.Services;
import es.ralranor.dgpc.opac.web.reports.IJRFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.ds.JRDataProviderDataSource;
import es.ralranor.dgpc.opac.web.reports.ds.JRSingleDataSource;
import es.ralranor.dgpc.opac.web.reports.field.IReportFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromMarcXML;
import es.ralranor.dgpc.opac.web.reports.report.condtional.IConditionalReport;
import es.ralranor.dgpc.opac.web.reports.report.condtional.SearchResultConditionalReportOnAttachments;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.marc4j.marc.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RptBaseMarcXML<T extends SearchResultDTO> extends RptBase<T> implements IReportAttachments, IConditionalReport<T> {
    //Campos especiales que necesitan de los datos de marc
    protected static final String HOST_RELATED_INFO_FIELD_KEY = "hostRelatedInfo";
    protected static final String DATES_FIELD_KEY = "dates";
    protected static final String SCHEMA_TABLE_FIELD_KEY = "schemaTable";
    protected static final String IMAGE_FIELD_KEY = "imagen";

    protected Map<String, IReportFieldValueResolver> fieldValueResolverList = new HashMap<>();

    private static final Logger log = LoggerFactory.getLogger(RptBaseMarcXML.class);
    private final IConditionalReport<T> conditionalReport;

    /**
     * reportCanPrint calls are forwarded to this delegate, which is handed this report instance.
     */
    public RptBaseMarcXML() {
        conditionalReport = new SearchResultConditionalReportOnAttachments<>(this);
    }

    protected abstract String getReportFileName();
    protected abstract String getReportTitle();

    /**
     * Keys are template field names; each Field2MarcXML value tells the MarcXML resolver how to
     * read that field. It is called once each time a data source is created.
     */
    protected abstract Map<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML> getReportFieldsMapper();

    /**
     * Defaults to false; subclasses override this and reportMustHavePrintableAttachments when
     * their templates depend on attachments.
     */
    @Override
    public boolean reportUseAttachments() {
        return false;
    }

    @Override
    public boolean reportMustHavePrintableAttachments() {
        return false;
    }

    public boolean reportCanPrint(T item) {
        return conditionalReport.reportCanPrint(item);
    }

    public boolean reportCanPrint(Collection<T> items) {
        return conditionalReport.reportCanPrint(items);
    }

    @Override
    protected JRDataSource getReportDataSource(DataObjectReport dataObjectReport) {
        // The mapper is fetched once here and captured by the single-row data source's resolver.
        final Map<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML> mapper = this.getReportFieldsMapper();
        return new JRSingleDataSource() {

            @Override
            protected IJRFieldValueResolver getFieldValueResolver() {
                return RptBaseMarcXML.this.documentFieldValueResolver(mapper);
            }

            @Override
            protected Object getRow() {
                return dataObjectReport;
            }
        };
    }

    /**
     * Protected so subclasses can replace single-item resolution. The row must be a
     * DataObjectReport, or the cast fails once customGetFieldValue returns null.
     */
    protected JRFieldValueResolverMapFromMarcXML documentFieldValueResolver(final Map<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML> mapper) {
        return new JRFieldValueResolverMapFromMarcXML(mapper) {
            @Override
            public Object getFieldValue(Object row, JRField jrField) throws JRException {
                /* Primero se comprueban si hay algún valor único */
                Object value = RptBaseMarcXML.this.customGetFieldValue(row, jrField);
                if (null == value) {
                    DataObjectReport sr = (DataObjectReport) row;
                    value = super.getFieldValue(sr.getMarcRecord(), jrField);
                    value = RptBaseMarcXML.this.transformFieldValue(jrField, value);
                }
                return value;
            }
        };
    }

    /**
     * Hook applied only to values read through the mapper; the default logs the field name and
     * returns the value unchanged.
     */
    protected Object transformFieldValue(JRField jrField, Object value) {
        log.debug("transformFieldValue() - start jrField: {}", jrField.getName());
        return value;
    }

    @Override
    protected JRDataSource getReportDataSource(IDataProvider<T> provider) {
        final Map<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML> mapper = this.getReportFieldsMapper();
        // Iterates the provider's rows, each expected to be a SearchResultDTO whose id locates its
        // MARC record.
        return new JRDataProviderDataSource(provider) {
            @Override
            protected IJRFieldValueResolver getFieldValueResolver() {
                return RptBaseMarcXML.this.searchResultFieldValueResolver(mapper);
            }
        };
    }

    /**
     * Private, so subclasses cannot change how search-result rows are resolved.
     */
    private JRFieldValueResolverMapFromMarcXML searchResultFieldValueResolver(final Map<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML> mapper) {
        return new JRFieldValueResolverMapFromMarcXML(mapper) {
            @Override
            public Object getFieldValue(Object row, JRField jrField) throws JRException {
                /* Primero se comprueban si hay algún valor único */
                Object value = RptBaseMarcXML.this.customGetFieldValue(row, jrField);
                if (null == value) {
                    SearchResultDTO sr = (SearchResultDTO) row;
                    // The service is fetched and the record reloaded for every field value, so one
                    // row costs one record lookup per mapped field.
                    ItemService svc = Services.get().getItemService();
                    Record marcRecord = svc.getMarcRecord(sr.getIdItem());
                    value = super.getFieldValue(marcRecord, jrField);
                    value = RptBaseMarcXML.this.transformFieldValue(jrField, value);
                }
                return value;
            }
        };
    }
}
