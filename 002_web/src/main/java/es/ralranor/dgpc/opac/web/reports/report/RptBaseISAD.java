/*
 * Base for reports whose fields are read from MARC records through
 * JRFieldValueResolverMapFromISAD, using a map from template field name to getter name. Both data
 * source variants wrap a resolver that first asks customGetFieldValue for the shared header
 * fields. Only when that returns null does the resolver read the field from the MARC record
 * through the mapper and pass the result through transformFieldValue. The single-item path reads
 * the record already loaded in DataObjectReport, while the provider path fetches each row's record
 * from itemService by its id. Printability checks are forwarded to a
 * SearchResultConditionalReportOnAttachments built around this instance.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.reports.IJRFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.ds.JRDataProviderDataSource;
import es.ralranor.dgpc.opac.web.reports.ds.JRSingleDataSource;
import es.ralranor.dgpc.opac.web.reports.field.IReportFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromISAD;
import es.ralranor.dgpc.opac.web.reports.report.condtional.IConditionalReport;
import es.ralranor.dgpc.opac.web.reports.report.condtional.SearchResultConditionalReportOnAttachments;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.marc4j.marc.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RptBaseISAD<T extends SearchResultDTO> extends RptBase<T> implements IReportAttachments, IConditionalReport<T> {
    //Campos especiales que necesitan de los datos de marc
    protected static final String HOST_RELATED_INFO_FIELD_KEY = "hostRelatedInfo";
    protected static final String DATES_FIELD_KEY = "dates";
    protected static final String SCHEMA_TABLE_FIELD_KEY = "schemaTable";
    protected static final String IMAGE_FIELD_KEY = "imagen";

    protected Map<String, IReportFieldValueResolver> fieldValueResolverList = new HashMap<>();

    /**
     * Filled by the injection in the RptBase constructor; only the provider-based resolver uses
     * it.
     */
    @SpringBean
    protected ItemService itemService;

    private static final Logger log = LoggerFactory.getLogger(RptBaseISAD.class);
    private final IConditionalReport<T> conditionalReport;

    /**
     * reportCanPrint calls are forwarded to this delegate, which is handed this report instance.
     */
    public RptBaseISAD() {
        conditionalReport = new SearchResultConditionalReportOnAttachments<>(this);
    }

    protected abstract String getReportFileName();
    protected abstract String getReportTitle();

    /**
     * Keys are template field names and values are getter names handed to the ISAD resolver. Keys
     * must match the template spelling exactly, as in arragementSystem. A fresh map is built on
     * each call, so an override can add or change entries without affecting other reports.
     */
    protected Map<String, String> getReportFieldsMapper() {
        Map<String, String> mapper = new HashMap<>();
        mapper.put("referenceCode", "getReferenceCode");
        mapper.put("dates", "getDates");
        mapper.put("title", "getTitle");
        mapper.put("descriptionLevel", "getDescriptionLevel");
        mapper.put("extentMedium", "getExtentMedium");
        mapper.put("creatorPersons", "getCreatorPersons");
        mapper.put("creatorInstitutions", "getCreatorInstitutions");
        mapper.put("creatorMeetings", "getCreatorMeetings");
        mapper.put("biographicalHistory", "getBiographicalHistory");
        mapper.put("archivalHistory", "getArchivalHistory");
        mapper.put("transfer", "getTransfer");
        mapper.put("scopeContent", "getScopeContent");
        mapper.put("schedulingInformation", "getSchedulingInformation");
        mapper.put("accruals", "getAccruals");
        mapper.put("arragementSystem", "getArragementSystem");
        mapper.put("governingConditionsAcces", "getGoverningConditionsAcces");
        mapper.put("governingConditionsReproduction", "getGoverningConditionsReproduction");
        mapper.put("language", "getLanguage");
        mapper.put("technicalRequiriments", "getTechnicalRequiriments");
        mapper.put("preservationState", "getPreservationState");
        mapper.put("findingAids", "getFindingAids");
        mapper.put("copiesLocation", "getCopiesLocation");
        mapper.put("originalsLocation", "getOriginalsLocation");
        mapper.put("relatedUnitsDescription", "getRelatedUnitsDescription");
        mapper.put("publicationsNote", "getPublicationsNote");
        mapper.put("note", "getNote");
        mapper.put("archivistNote", "getArchivistNote");
        mapper.put("rules", "getRules");
        mapper.put("anthroponyms", "getAnthroponyms");
        mapper.put("toponyms", "getToponyms");
        mapper.put("descriptors", "getDescriptors");
        mapper.put("institutions", "getInstitutions");
        mapper.put("meetings", "getMeetings");
        return mapper;
    }

    /**
     * Defaults to false; subclasses whose templates print attachments override this and
     * reportMustHavePrintableAttachments.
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
        // The mapper is computed once, when the data source is created, and reused by the resolver
        // it returns.
        final Map<String, String> mapper = this.getReportFieldsMapper();
        // Presents the given DataObjectReport as the only row of the report.
        return new JRSingleDataSource() {

            @Override
            protected IJRFieldValueResolver getFieldValueResolver() {
                return RptBaseISAD.this.documentFieldValueResolver(mapper);
            }

            @Override
            protected Object getRow() {
                return dataObjectReport;
            }
        };
    }

    /**
     * Protected so subclasses can replace single-item field resolution. The row must be a
     * DataObjectReport, or the cast throws ClassCastException once customGetFieldValue returns
     * null.
     */
    protected JRFieldValueResolverMapFromISAD documentFieldValueResolver(final Map<String, String> mapper) {
        return new JRFieldValueResolverMapFromISAD(mapper) {
            @Override
            public Object getFieldValue(Object row, JRField jrField) throws JRException {
                /* Primero se comprueban si hay algún valor único */
                Object value = RptBaseISAD.this.customGetFieldValue(row, jrField);
                if (null == value) {
                    DataObjectReport sr = (DataObjectReport) row;
                    // Reads from the MARC record already carried by the row, so no service call is
                    // made per field.
                    value = super.getFieldValue(sr.getMarcRecord(), jrField);
                    value = RptBaseISAD.this.transformFieldValue(jrField, value);
                }
                return value;
            }
        };
    }

    /**
     * Hook applied only to values read through the mapper, never to those answered by
     * customGetFieldValue; the default logs the field name and returns the value unchanged.
     */
    protected Object transformFieldValue(JRField jrField, Object value) {
        log.debug("transformFieldValue() - start jrField: {}", jrField.getName());
        return value;
    }

    @Override
    protected JRDataSource getReportDataSource(IDataProvider<T> provider) {
        final Map<String, String> mapper = this.getReportFieldsMapper();
        return new JRDataProviderDataSource(provider) {
            @Override
            protected IJRFieldValueResolver getFieldValueResolver() {
                return RptBaseISAD.this.searchResultFieldValueResolver(mapper);
            }
        };
    }

    /**
     * Private, unlike documentFieldValueResolver, so subclasses cannot replace the per-row lookup
     * for search results.
     */
    private JRFieldValueResolverMapFromISAD searchResultFieldValueResolver(final Map<String, String> mapper) {
        return new JRFieldValueResolverMapFromISAD(mapper) {
            @Override
            public Object getFieldValue(Object row, JRField jrField) throws JRException {
                /* Primero se comprueban si hay algún valor único */
                Object value = RptBaseISAD.this.customGetFieldValue(row, jrField);
                if (null == value) {
                    SearchResultDTO sr = (SearchResultDTO) row;
                    // itemService.getMarcRecord is called for every field value resolved here, so
                    // a row with ten mapped fields triggers ten lookups for the same id.
                    Record marcRecord = RptBaseISAD.this.itemService.getMarcRecord(sr.getIdItem());
                    value = super.getFieldValue(marcRecord, jrField);
                    value = RptBaseISAD.this.transformFieldValue(jrField, value);
                }
                return value;
            }
        };
    }
}
