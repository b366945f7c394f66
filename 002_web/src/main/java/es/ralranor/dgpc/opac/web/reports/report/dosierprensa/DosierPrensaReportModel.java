/*
 * Builds the press dossier Jasper report for one catalogue item, or falls back to the superclass
 * parameters when no item id is fixed. The model points at the compiled DosierPrensa.jasper file.
 * Its custom data source provider yields a source whose setParams step loads the item's MARC
 * record, schema table and attachments through ItemService. It wraps them in a
 * DosierPrensaDataObjectReport and hands that to RptDosierPrensa, which produces one report row
 * per attachment. Whether a search result may be printed with this report is decided by
 * SearchResultConditionalReportOnAttachments, which receives this model and its attachment flags.
 */
package es.ralranor.dgpc.opac.web.reports.report.dosierprensa;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.Services;
import es.ralranor.dgpc.opac.web.reports.report.IReportAttachments;
import es.ralranor.dgpc.opac.web.reports.report.condtional.IConditionalReport;
import es.ralranor.dgpc.opac.web.reports.report.condtional.SearchResultConditionalReportOnAttachments;
import es.ralranor.web.wicket.reports.SerializableProvider;
import es.ralranor.web.wicket.reports.jasper.JRDataSourceWithParameters;
import es.ralranor.web.wicket.reports.jasper.JasperReportModel;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRDataSourceProvider;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperReport;

import org.marc4j.marc.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DosierPrensaReportModel extends JasperReportModel
                                                       implements IReportAttachments, IConditionalReport<SearchResultDTO> {
	private static final Logger log = LoggerFactory.getLogger(DosierPrensaReportModel.class);

    /**
     * Item id the report is bound to; while it is null, getParameters returns the superclass
     * parameters and the data source loads nothing.
     */
    private Integer fixedIdItem;

	private static final long serialVersionUID = -7526695166308485133L;

    /**
     * Calls the no-argument constructor first so the report path is set before the item id is
     * stored.
     */
    public DosierPrensaReportModel(Integer fixedIdItem) {
        this();
        this.fixedIdItem = fixedIdItem;
    }

	/**
	 * With a fixed item the report needs no user input, so an empty parameter list is returned;
	 * otherwise the superclass list is used.
	 */
	public LinkedList getParameters() {
        if (this.fixedIdItem != null) {
            return new LinkedList();
        }
		return super.getParameters();
	}

	public DosierPrensaReportModel() {
		super("reports/DosierPrensa.jasper");
	}

	public SerializableProvider getCustomDataSourceProvider() {
		return new SerializableProvider() {
			private static final long serialVersionUID = 4895426371905279501L;

			public Object get() {
				return new JRDataSourceProvider() {
					public JRDataSource create(final JasperReport report) throws JRException {
						return new JRDataSourceWithParameters() {
                            private JRDataSource reportDataSource;
							// Reads fixedIdItem from the enclosing model when the parameters
							// arrive, so a value set through setFixedIdItem after the provider was
							// built is still used. Without a fixed id nothing is loaded and
							// reportDataSource stays null.
							public void setParams(Map parameters) {
                                final Integer idItem = fixedIdItem;
                                log.debug("fixedIdItem = {}", idItem);
                                if (idItem != null) {
                                    ItemService svc = Services.get().getItemService();
                                	Record marcRecord = svc.getMarcRecord(idItem);
                                    log.debug("marcRecord = {}", marcRecord);
                                    List schemaTableList = svc.getSchemaTable(idItem);
                                    log.debug("schemaTableList = {}", schemaTableList);
                                    List<String> attachments = svc.getAttachments(idItem);
                                    log.debug("attachments = {}", attachments);

                                    DosierPrensaDataObjectReport dataObjectReport = new DosierPrensaDataObjectReport(marcRecord, schemaTableList, attachments);
                                    reportDataSource = new RptDosierPrensa().getReportDataSource(dataObjectReport);
								}

							}

							// Reports no rows while reportDataSource is null; otherwise each call
							// advances the delegate to its next attachment row.
							public boolean next() throws JRException {
								return reportDataSource != null && reportDataSource.next();
							}

							public Object getFieldValue(JRField jrField) throws JRException {
								return reportDataSource.getFieldValue(jrField);
							}
						};
					}
					// dispose releases nothing, and field discovery is declared unsupported, which
					// matches getFields returning null.
					public void dispose(JRDataSource dataSource) throws JRException {}
					public boolean supportsGetFieldsOperation() {return false;}
					public JRField[] getFields(JasperReport report) throws JRException, UnsupportedOperationException {return null;}
				};
			}
		};
	}

    public Integer getFixedIdItem() {
        return fixedIdItem;
    }

    public void setFixedIdItem(Integer fixedIdItem) {
        this.fixedIdItem = fixedIdItem;
    }

    public boolean reportUseAttachments() {
        return true;
    }

    public boolean reportMustHavePrintableAttachments() {
        return true;
    }

    /**
     * Each call wraps this model in a new SearchResultConditionalReportOnAttachments, which can
     * read the two attachment flags above, both of which are true.
     */
    public boolean reportCanPrint(SearchResultDTO item) {
        IConditionalReport<SearchResultDTO> conditionalReport = new SearchResultConditionalReportOnAttachments<SearchResultDTO>(this);
        return conditionalReport.reportCanPrint(item);
    }

    public boolean reportCanPrint(Collection<SearchResultDTO> items) {
        IConditionalReport<SearchResultDTO> conditionalReport = new SearchResultConditionalReportOnAttachments<SearchResultDTO>(this);
            return conditionalReport.reportCanPrint(items);
    }
}
