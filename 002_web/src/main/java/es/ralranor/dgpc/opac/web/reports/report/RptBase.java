/*
 * Builds JasperReports output for catalogue items, either for one item looked up by id or for the
 * rows of a Wicket data provider. Each generateReport path joins the configured reports location
 * with the subclass's file name, builds a JRResource through ReportBuilder with the export type,
 * attaches the data source the subclass supplies and a parameter map, then returns the resource
 * stream. customGetFieldValue answers the shared header and footer fields from settings and
 * session; a null from it lets subclass field resolvers fall back to their own mapping. Image
 * helpers turn stored resources into in-memory renderables, using an empty stream when the id is
 * empty or reading fails.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.Services;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.human.HumanSentence;
import es.ralranor.dgpc.opac.web.reports.JRResource;
import es.ralranor.dgpc.opac.web.reports.ReportBuilder;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.reports.jasper.JasperWicketResource;
import es.ralranor.web.wicket.template.AbstractBasePage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.renderers.DataRenderable;
import net.sf.jasperreports.renderers.SimpleDataRenderer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.NullInputStream;
import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.resource.IResourceStream;
import org.marc4j.marc.Record;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.thumbnail.ThumbnailService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * T is the row type served by the data provider passed to the provider-based generateReport
 * variants.
 */
public abstract class RptBase<T> implements IReport<T> {
    private static final Logger log = LoggerFactory.getLogger(RptBase.class);
    /**
     * These injected fields stay null until the constructor's injection runs, so nothing may use
     * them before super() returns.
     */
    @SpringBean
    private HumanSentence humanSentence;
    @SpringBean
    private OPACSettings opacSettings;
    @SpringBean
    private ThumbnailService thumbnailService;
    @SpringBean(name="resourcesStore")
    private ResourcesStore resourcesStore;
    protected abstract String getReportFileName();
    protected abstract String getReportTitle();
    
    public RptBase() {
        /* Se inyectan los members anotados con @SpringBean */
        InjectorHolder.getInjector().inject(this);
    }
    
    /**
     * Returns null when the item has no MARC record; the report is built before the lookup, so a
     * missing record still pays for the build.
     */
    public IResourceStream generateReport(Integer idItem) {
        // The location and file name are joined by plain concatenation, so any path separator has
        // to be part of the configured reports location.
        String fileName = opacSettings.getReportsLocation() + getReportFileName();
        JRResource report = this.buildReport(fileName);
        log.debug("report {} ", report);

        ItemService svc = Services.get().getItemService();
        Record marcRecord = svc.getMarcRecord(idItem);
        log.debug("marcRecord {} ", marcRecord);
        List<SchemaTableDTO> schemaTableList = svc.getSchemaTable(idItem);

        if (marcRecord != null) {
            log.debug("Seteamos propiedades informe");
            // The MARC record and schema table travel together in one DataObjectReport, which the
            // subclass data source presents as the single report row.
            report.setReportDataSource(this.getReportDataSource(new DataObjectReport(marcRecord, schemaTableList)));
            // The parameter map is left empty; header values such as logos and title reach the
            // template as fields through customGetFieldValue.
            report.setReportParameters(new HashMap<>());
            return report.getResourceStream();
        }
        log.warn("generateReport(Integer) - No se ha podido obtener el MarcXML del idItem={}", idItem);
        return null;
    }

    /**
     * Overridable hook; the default passes the file name and getReportExportType to ReportBuilder.
     */
    protected JRResource buildReport(String fileName) {
        log.debug("buildReport filename {}", fileName);
        return ReportBuilder.build(fileName, this.getReportExportType());
    }

    /**
     * Defaults to PDF; a subclass overrides this to change the export format of every
     * generateReport variant.
     */
    protected ReportBuilder.ReportExportType getReportExportType() {
        return ReportBuilder.ReportExportType.PDF_EXPORTER;
    }

    protected abstract JRDataSource getReportDataSource(DataObjectReport dataObjectReport);
    
    /**
     * Unlike the three-argument variant, a failure here is logged at debug level and rethrown,
     * while a null provider gives a warning and a null result.
     */
    public IResourceStream generateReport(IDataProvider<T> provider) {
        String fileName = opacSettings.getReportsLocation() + this.getReportFileName();
        JRResource report = this.buildReport(fileName);
        log.debug("report: {} ", report);
        if (provider != null) {
        	try{	
        		report.setReportDataSource(this.getReportDataSource(provider));
        		report.setReportParameters(new HashMap<String, Object>());
        		return report.getResourceStream();
                
        	}catch (Exception e){
        		log.debug("Se ha encontrado una excepción en la petición",e);
        		throw e;
        	}
            
        }else{
        	log.warn("generateReport(IDataProvider) - El IDataProvider proporcionado es null");
        	return null;
        }
    }

	/**
	 * An empty id returns a zero-length stream without calling the service, and an IOException is
	 * logged and also yields an empty stream. A null id is not checked and raises
	 * NullPointerException at isEmpty.
	 */
	public InputStream getThumbnailInputStream(String resourceId) {
		try{
			if(!resourceId.isEmpty()) {
                return thumbnailService.getThumbnailInputStream(resourceId);
            } else {
                return new NullInputStream(0);
            }
        } catch (IOException e) {
            log.warn("getThumbnailInputStream: Error obtaining inputStream for {}", resourceId);
            return new NullInputStream(0);
        }
	}

	/**
	 * Same pattern as getThumbnailInputStream, but reads the full resource from the resources
	 * store instead of its thumbnail.
	 */
	public InputStream getImageInputStream(String resourceId) {
		try{
			if(!resourceId.isEmpty()) {
				return resourcesStore.getResourceInputStream(resourceId);
            } else {
                return new NullInputStream(0);
            }
        } catch (IOException e) {
            log.warn("getResourceInputStream: Error obtaining inputStream for {}", resourceId);
            return new NullInputStream(0);
        }
	}

    /**
     * Adds four template parameters describing the search; any exception, including a bad cast of
     * the sentence parts, is logged at debug level and turns into a null result instead of being
     * thrown.
     */
    public IResourceStream generateReport(IDataProvider<T> provider, QueryDef terms, int totalNumOfRecords) {
        String fileName = opacSettings.getReportsLocation() + this.getReportFileName();
        JRResource report = this.buildReport(fileName);
        try {
        	log.debug("generateReport...");
            boolean isFirst;
            if (provider != null) {
                report.setReportDataSource(this.getReportDataSource(provider));
                log.debug("set report data Source");
                Map<String, Object> map = new HashMap<>();
                isFirst = true;
                // The array is read by position: a list of archive names, a description-levels
                // string and a list of other conditions. A different shape fails the cast and ends
                // in the catch below.
                Object[] o = humanSentence.getCompleteHumanSentence(terms);
                List<String> archivesList = (List<String>) o[0];
                String descriptionLevels = (String) o[1];
                List<String> otherConditions = (List<String>) o[2];
                String archives = "";
                // Joins terms with " Y ": ["A", "B", "C"] gives "A Y B Y C", one term gives
                // itself, and an empty list leaves "".
                for (String term : archivesList) {
                    if (isFirst) {
                        isFirst = false;
                        archives = term;
                    } else {
                        archives = archives + " Y " + term;
                    }
                }

                String sentence = "";
                isFirst = true;
                for (String term : otherConditions) {
                    if (isFirst) {
                        isFirst = false;
                        sentence = term;
                    } else {
                        sentence = sentence + " Y " + term;
                    }
                }
                // provider.size() counts the rows being printed; when it equals the search total,
                // encontrados stays null. With 3 of 120 it reads "Selección de 3 registros de un
                // total de 120"; with 1 the singular "registro" is used.
                int cntSelected = provider.size();
                String encontrados = null;
                /* Sólo informamos el texto de la selección si se ha seleccionado algo de lo obtenido en la búsqueda */
                if (cntSelected != totalNumOfRecords) {
                    if (cntSelected == 1) {
                        encontrados = "Selección de " + cntSelected + " registro de un total de " + totalNumOfRecords;
                    } else {
                        encontrados = "Selección de " + cntSelected + " registros de un total de " + totalNumOfRecords;
                    }
                }
                // These keys must match the parameter names declared in the report template.
                map.put("archives", archives);
                map.put("descriptionLevels", descriptionLevels);
                map.put("sentence", sentence);
                map.put("encontrados", encontrados);
                report.setReportParameters(map);
                log.debug("set report parameters");
                return report.getResourceStream();
            } else {
                return null;
            }
        } catch (Exception e) {
            log.debug("Exception to generateReport", e);
            return null;
        }
    }

    protected abstract JRDataSource getReportDataSource(IDataProvider<T> provider);

    /**
     * The row is not used; only the field name decides the value. Null means "not a shared field"
     * and makes callers resolve it from the record, so tit1 and descripcion return "" to stop that
     * fallback.
     */
    public Object customGetFieldValue(Object row, JRField jrField) throws JRException {
        switch (jrField.getName()) {
            case "rightLogo":
                return JasperWicketResource.getWicketResource(AbstractBasePage.class, opacSettings.getReportsRightLogo());
            case "leftLogo":
                return JasperWicketResource.getWicketResource(AbstractBasePage.class, opacSettings.getReportsLeftLogo());
            case "footerMessage":
                return opacSettings.getReportsFooterMessage();
            case "tit1":
                return "";
            case "institutionName": {
                // A null application description becomes "" so the field never falls through to
                // the record mapping.
                String institutionName = BaseSession.get().getApplicationDescription();
                if (institutionName == null) {
                    institutionName = "";
                }
                return institutionName;
            }
            case "descripcion":
                return "";
            case "nombreConsulta":
                return getReportTitle();
            case "attachmentsFolder":
                return opacSettings.getAttachmentsFolder();
            default:
                return null;
        }
    }

    /**
     * The whole image is read into memory, and the stream is closed by try-with-resources before
     * rendering. An empty id gives a zero-byte renderer, and an IOException is rethrown as
     * JRException.
     */
    protected Object getJRenderableImage(String fileName) throws JRException {
        try (InputStream attachmentInputStream = getImageInputStream(fileName)) {
            return getInputStreamRenderer(attachmentInputStream);
        } catch (IOException e) {
            throw new JRException(e);
        }
    }

    /**
     * Copies every remaining byte into an array and wraps it in a renderer; the input stream is
     * not closed here, so the caller owns it.
     */
    protected DataRenderable getInputStreamRenderer(InputStream inputStream) throws IOException {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            IOUtils.copy(inputStream, outputStream);
            return SimpleDataRenderer.getInstance(outputStream.toByteArray());
        }
    }

}
