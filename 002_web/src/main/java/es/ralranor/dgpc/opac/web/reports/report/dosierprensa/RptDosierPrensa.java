/*
 * Supplies the rows and field values of the press dossier report from a catalogue item's MARC
 * record and its attachments. getReportDataSource walks the attachment list, one row per file
 * name. It answers the imagen field with that attachment's image when the resources store holds
 * it, and every other field from the MARC record through the field mapper. customGetFieldValue
 * handles rows that arrive as a search result or as a DosierPrensaDataObjectReport, using only the
 * first attachment or, failing that, the configured default image. Values of fuenterelacion go
 * through a date conversion before display.
 */
package es.ralranor.dgpc.opac.web.reports.report.dosierprensa;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromMarcXML;
import es.ralranor.dgpc.opac.web.reports.report.RptBaseMarcXML;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.Strings;
import org.elbetor.commons.marc.MarcXMLFormat;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RptDosierPrensa extends RptBaseMarcXML<SearchResultDTO> {
	private static final Logger log = LoggerFactory.getLogger(RptDosierPrensa.class);


    public static final String ID = "RptDosierPrensa";

    /**
     * Store checked for the attachment file before an image is rendered for a row.
     */
    @SpringBean(name="resourcesStore")
    private ResourcesStore resourcesStore;

    /**
     * Supplies the fallback image used when a row yields no attachment name.
     */
    @SpringBean
	private OPACSettings opacSettings;

	public RptDosierPrensa() {
		log.debug("new RptDosierPrensa() ");
	}

	protected String getReportFileName() {
		return "DosierPrensa.jasper";
	}

	protected String getReportTitle() {
		return "Dosier Prensa";
	}

	public Object customGetFieldValue(Object row, JRField jrField) throws JRException {
		log.debug("customGetFieldValue() jrField={}", jrField.getName());

		String fileName;
		if (jrField.getName().equals("imagen")) {
			fileName = null;
			// Se usa el primer adjunto de la fila, si lo hay
			if (row instanceof SearchResultDTO) {
		        SearchResultDTO sr = (SearchResultDTO) row;
		        if(sr.hasAttachments()) {
	        		fileName = (String)sr.getAttachmentsFileName().get(0);
		        }
			} else if (row instanceof DosierPrensaDataObjectReport) {
                DosierPrensaDataObjectReport dr = (DosierPrensaDataObjectReport) row;
                if (dr.getAttachments().size() > 0) {
                    fileName = (String)dr.getAttachments().get(0);
                }
            }
            else {
				// Any other row type leaves fileName null and so falls through to the default
				// image.
				log.warn("Unknown row type: {}", row.getClass());
			}

			// Wicket's Strings.isEmpty counts null and whitespace-only names alike, so both take
			// the default image branch.
			if (!Strings.isEmpty(fileName)) {
				log.debug("attachmentFilePath: {}", fileName);
				return getJRenderableImage(fileName);
			} else {
				log.info("No fileName,  assuming default image attachment.");
				return getJRenderableImage(opacSettings.getDefaultImageAttachment());
			}

		} else {
			  return super.customGetFieldValue(row, jrField);
		}
	}

	/**
	 * Each next call moves to the following attachment, so a dossier with three attachments gives
	 * three rows. The MARC-derived fields come from the same dataObjectReport and repeat on every
	 * row. The mapper is built once per data source, not once per field.
	 */
	protected JRDataSource getReportDataSource(final DosierPrensaDataObjectReport dataObjectReport) {
		final Map<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML> mapper = getReportFieldsMapper();
		log.debug("getReportDataSource() ");
		return new JRDataSource() {
            private Iterator<String> iterator = dataObjectReport.getAttachments().iterator();
		    private String attachment;

			public Object getFieldValue(JRField jrField) throws JRException {
				log.debug("getFieldValue() - jrField:{}", jrField.getName());
				if (jrField.getName().equals("imagen")) {
                        // attachment holds the name set by the latest next call, so the image
                        // field must be read only after next has returned true.
                        boolean attachmentExists = resourcesStore.exists(attachment);
                    // Si el adjunto no existe se devuelve null
                    if(attachmentExists) {
                        log.debug("attachmentExists {}: ", attachment);
                        return getJRenderableImage(attachment);
                     } else {
					  log.debug("attachmentNotExists {}: ", attachment);
                        return null;
                      }
				} else {
					  return documentFieldValueResolver(mapper).getFieldValue(dataObjectReport, jrField);
				}
			}

			public boolean next() throws JRException {
                boolean hasNext = iterator.hasNext();
                if (hasNext) {
                    attachment = iterator.next();
                }
                return hasNext;
			}
		};
	}

	/**
	 * The fuenterelacion text is passed to MarcXMLFormat.dateYMD2DMY with '-' as separator, and
	 * value must be non-null because toString is called on it. All other fields keep the
	 * superclass transformation.
	 */
	protected Object transformFieldValue(JRField jrField, Object value) {
		log.debug("transformFieldValue() - start jrField: {}", jrField.getName());
		if ("fuenterelacion".equals( jrField.getName() )) {
			return MarcXMLFormat.dateYMD2DMY(value.toString(), '-');
		} else {
			return super.transformFieldValue(jrField, value);
		}
	}

	/**
	 * Builds a new map on every call, tying each report field name to the MARC tag$subfield it is
	 * read from. imagen is absent because both methods above handle it before any mapping.
	 */
	protected Map<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML> getReportFieldsMapper() {
		Map<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML> mapper = new HashMap<String, JRFieldValueResolverMapFromMarcXML.Field2MarcXML>();
		mapper.put("fuentetitulo", new JRFieldValueResolverMapFromMarcXML.Field2MarcXML("773$t"));
		mapper.put("fuenterelacion", new JRFieldValueResolverMapFromMarcXML.Field2MarcXML("773$g"));
		mapper.put("titulo", new JRFieldValueResolverMapFromMarcXML.Field2MarcXML("245$a"));
		return mapper;
	}

    public boolean reportUseAttachments() {
        return true;
    }

    public boolean reportMustHavePrintableAttachments() {
        return true;
    }

}
