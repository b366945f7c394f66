/*
 * Builds the photographic Jasper report for one item and fills its header with a readable
 * description of a query. The model injects its Spring beans at construction. It then hands out a
 * data source provider whose data source reads the current item id and query when setParams runs.
 * setParams loads the item's MARC record, schema table and attachments and wraps them in a data
 * source. next and getFieldValue delegate to that data source. Printing is allowed only when the
 * item has at least one attachment and every attachment is a GIF, JPEG or PNG image.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.human.HumanSentence;
import es.ralranor.dgpc.opac.web.reports.report.condtional.IConditionalReport;
import es.ralranor.dgpc.opac.web.reports.report.condtional.ItemConditionalReportOnAttachments;
import es.ralranor.web.wicket.reports.SerializableProvider;
import es.ralranor.web.wicket.reports.jasper.JRDataSourceWithParameters;
import es.ralranor.web.wicket.reports.jasper.JasperReportModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRDataSourceProvider;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.marc4j.marc.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Report model for the photographic report.
 * 
 * <p>
 * 
 * Can be constructed with an <tt>idItem</tt> or a <tt>QueryDef</tt>.
 * 
 * <p>
 * 
 * If idItem is set to a non null value, the report will be a report for an
 * item. If it is set to null and a queryDef is set, the report will be a
 * report for many items.
 * 
 * <p>
 * 
 * This second option (queryDef) only be set during construction.
 * 
 */
@SuppressWarnings("serial")
public class RptPhotographicReportModel extends JasperReportModel implements IReportAttachments,
		IConditionalReport<Integer> {

	private static final Logger log = LoggerFactory.getLogger(RptPhotographicReportModel.class);
	
	/**
	 * When null, setParams builds no data source, so the report has no rows; it is also the id
	 * sent to analytics.
	 */
	private Integer fixedIdItem;
	
	/**
	 * When non-null, it supplies the archives, description levels and sentence parameters; only
	 * the two-argument constructor sets it.
	 */
	private QueryDef queryDef;
	
	@SpringBean
	private HumanSentence humanSentence;

	@SpringBean(name = "itemService")
	private ItemService itemService;
	 
	@SpringBean
	private WebAnalyticsService webAnalyticsService;

	private static final long serialVersionUID = -7526695166308485133L;
	
	/** 
	 * Constructor for a report for an item.
	 * 
	 * @param fixedIdItem item identifier
	 * 
	 * @param queryDef with the information for filtering and ordering 
	 */
	public RptPhotographicReportModel(Integer fixedIdItem, QueryDef queryDef) {
		// Calling this() first sets the report path and runs injection before the two fields are
		// assigned.
		this();
		this.fixedIdItem = fixedIdItem;
		this.queryDef = queryDef;
	}	
	
	/**
	 * Creates a Jasper Report for report many items.
	 */
	public RptPhotographicReportModel() {
		super("reports/InformeFotografico.jasper");
		// The @SpringBean fields are filled only by this call; without it the service calls below
		// would fail on null fields.
		InjectorHolder.getInjector().inject(this);
	}
	
	public SerializableProvider<JRDataSourceProvider> getCustomDataSourceProvider() {
		// The anonymous classes reach the outer instance, so the item id and query are read when
		// setParams runs, not when the provider is created.
		return new SerializableProvider<JRDataSourceProvider>() {
			private static final long serialVersionUID = 4895426371905279501L;
			@Override
			public JRDataSourceProvider get() {
				return new JRDataSourceProvider() {

					public JRDataSource create(JasperReport report) {
						return new JRDataSourceWithParameters()  {
							
							private JRDataSource reportDataSource;
							
							public void setParams(Map parameters) {
								
								Integer idItem = fixedIdItem;
								log.debug("fixedIdItem = {}", idItem);
								
								// Item data is loaded only for a fixed item; a query-only report
								// gets header parameters but no rows.
								if (idItem != null) {
	
									Record marcRecord = itemService.getMarcRecord(idItem);
									log.debug("marcXML = {}", marcRecord);
	
									List<SchemaTableDTO> schemaTableList = 
										itemService.getSchemaTable(idItem);
									log.debug("schemaTableList = {}", schemaTableList);
									
									List<String> attachments = 
										itemService.getAttachments(idItem);
									log.debug("attachments = {}", attachments);
	
									RptPhotographicDataObjectReport dataObjectReport 
										= new RptPhotographicDataObjectReport(marcRecord, 
															  schemaTableList,
															  attachments);
									
									reportDataSource = 
										new RptPhotographic().getReportDataSource(dataObjectReport);
								}
								
								// Retrieve desciptors
								
								if (queryDef != null) {
									// The casts below rely on this layout: index 0 is the list of
									// archive names, index 1 the description levels text, index 2
									// the list of other conditions.
									Object[] o = humanSentence.getCompleteHumanSentence(queryDef);
									
									@SuppressWarnings("unchecked")
									List<String> archivesList = (List<String>) o[0];
									String descriptionLevels = (String) o[1];
									@SuppressWarnings("unchecked")
									List<String> otherConditions = (List<String>) o[2];
									boolean isFirst;
									String archives = "";
									isFirst = true;
									// Joins the names with " Y ", e.g. ["A","B","C"] gives "A Y B
									// Y C"; an empty list leaves the empty string.
									for (String term : archivesList) {
										if (isFirst) {
											isFirst = false;
											archives = term;
										} else {
											archives += " Y " + term;
										}
									}
									String sentence = "";
									isFirst = true;
									// Same joining as for archives, e.g. ["x","y"] gives "x Y y".
									for (String term : otherConditions) {
										if (isFirst) {
											isFirst = false;
											sentence = term;
										} else {
											sentence += " Y " + term;
										}
									}
									// Writes into the map the report engine passed in, which is
									// how the values reach the report's parameters.
									parameters.put("archives", archives);
									parameters.put("descriptionLevels", descriptionLevels);
									parameters.put("sentence", sentence);
								}
							}

							@Override
							public boolean next() throws JRException {
								// Returns false when no item was loaded, so the report gets zero
								// rows instead of failing.
								return reportDataSource != null && reportDataSource.next();
							}
							
							@Override
							public Object getFieldValue(JRField jrField) throws JRException {
								return reportDataSource.getFieldValue(jrField);
							}
						};
					}

					public void dispose(JRDataSource dataSource) {
					}

					public boolean supportsGetFieldsOperation() {
						// Fields are not discovered through this provider, which is why getFields
						// can return null.
						return false;
					}

					public JRField[] getFields(JasperReport report) throws UnsupportedOperationException {
						return null;
					}
				};
			}
		};
	}

	public Map<String, String> getWAEventParams() {
		// fixedIdItem is null for a report built with the no-argument constructor.
		return webAnalyticsService.itemWAEventParams(fixedIdItem);
	}

	@Override
	public boolean reportUseAttachments() {
		return true;
	}
	
	@Override
	public boolean reportMustHavePrintableAttachments() {
		return true;
	}
	
	@Override
	public boolean reportCanPrint(Integer idItem) {
		// The checker receives this model, so it uses this model's answers: attachments are used
		// and at least one printable attachment is required.
		IConditionalReport<Integer> conditionalReport 
				= new ItemConditionalReportOnAttachments(this);
		return conditionalReport.reportCanPrint(idItem);
	}	

	@Override
	public boolean reportCanPrint(Collection<Integer> idsItem) {
		// Returns false at the first item that fails the attachment check.
		IConditionalReport<Integer> conditionalReport 
			= new ItemConditionalReportOnAttachments(this);
		return conditionalReport.reportCanPrint(idsItem);
	}	
}
