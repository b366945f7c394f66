/*
 * Wicket model for the reports/ISADCompleto.jasper report that supplies a fresh data source on
 * each fill. With a fixed item id, the data source loads that item's MARC record and schema table
 * through ItemService. It wraps them in DataObjectReport and delegates rows and fields to
 * RptISADCompleto's data source. With a QueryDef, it also turns the query into readable archive,
 * description-level and condition parameters. Spring beans are injected in the no-argument
 * constructor, which the other constructors reach first.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.human.HumanSentence;
import es.ralranor.web.wicket.reports.SerializableProvider;
import es.ralranor.web.wicket.reports.jasper.JRDataSourceWithParameters;
import es.ralranor.web.wicket.reports.jasper.JasperReportModel;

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

public class ISADCompletoReportModel extends JasperReportModel
{
	private static final Logger log = LoggerFactory
			.getLogger(ISADCompletoReportModel.class);

	/**
	 * Item that fills the report. When it is null, the data source yields no rows.
	 */
	private Integer fixedIdItem;

	/**
	 * Optional search definition. Only when it is set does setParams add the archives,
	 * descriptionLevels and sentence parameters.
	 */
	private QueryDef queryDef;

	@SpringBean
	private HumanSentence humanSentence;

	@SpringBean(name="itemService")
	private ItemService itemService;
	
	@SpringBean
	private WebAnalyticsService webAnalyticsService;

	/**
	 * Esta clase existe por que necesitamos acceder a un miembro "protected" (getReportDataSource)
	 * Estaria muy bien que el miembro en cuestion fuera publico y asi no tener que hacer esto!!
	 */
	private static class ModifiedRptISADCompleto extends RptISADCompleto
	{
		// Con hacer el metodo visible es suficiente!!
		@Override
		public JRDataSource getReportDataSource(DataObjectReport dataObjectReport)
		{
			return super.getReportDataSource(dataObjectReport);
		}
	}	
	
	private static final long serialVersionUID = -7526695166308485133L;

	public ISADCompletoReportModel(Integer fixedIdItem) 
	{
		this(fixedIdItem, null);
	}

	public ISADCompletoReportModel(Integer fixedIdItem, QueryDef queryDef) 
	{
		// Runs first so the report path and bean injection are done before the fields are
		// assigned.
		this();
		this.fixedIdItem = fixedIdItem;
		this.queryDef = queryDef;
	}

	public ISADCompletoReportModel() 
	{
		super("reports/ISADCompleto.jasper");
		// Fills the @SpringBean fields. Without this call, itemService and humanSentence stay null
		// and setParams fails.
		InjectorHolder.getInjector().inject(this);
	}

	/**
	 * Each get() builds a new provider, and each create() builds a new data source that has no
	 * rows until setParams runs.
	 */
	public SerializableProvider<JRDataSourceProvider> getCustomDataSourceProvider() 
	{
		return new SerializableProvider<JRDataSourceProvider>() 
		{
			private static final long serialVersionUID = 4895426371905279501L;

			@Override
			public JRDataSourceProvider get() 
			{
				return new JRDataSourceProvider() 
				{
					@Override
					public JRDataSource create(JasperReport report) 
					{
						return new JRDataSourceWithParameters() 
						{
							private JRDataSource reportDataSource;

							// Until this runs, reportDataSource is null and next() returns false.
							public void setParams(Map parameters) 
							{
								Integer idItem = fixedIdItem;

								if (idItem != null)
								{
									Record marcRecord = itemService.getMarcRecord(idItem);
									log.debug("marcRecord = {}", marcRecord);
									List<SchemaTableDTO> schemaTableList = itemService.getSchemaTable(idItem);
									log.debug("schemaTableList = {}", schemaTableList);
									DataObjectReport dataObjectReport = new DataObjectReport(marcRecord, schemaTableList);
									// The subclass exists only to reach the protected
									// getReportDataSource, and a new instance is built per fill.
									reportDataSource = new ModifiedRptISADCompleto().getReportDataSource(dataObjectReport);
								}

								//Propagar el parámetro del queryDef...
								if (queryDef != null)
								{
									// ARCHIVOS, NIVELES DE DESCRIPCION Y OTRAS CONDICIONES
									Object o[] = humanSentence.getCompleteHumanSentence(queryDef);

									// These casts assume index 0 holds a list of archive names,
									// index 1 the description-level text and index 2 a list of
									// conditions. Any other shape throws ClassCastException.
									List<String> archivesList = (List<String>) o[0];
									String descriptionLevels = (String) o[1];
									List<String> otherConditions = (List<String>) o[2];

									// Joins with " Y ", so ["A","B","C"] gives "A Y B Y C" and an
									// empty list leaves "". The conditions below use the same
									// join.
									String archives = "";
									boolean isFirst = true;
									for (String term: archivesList)
									{
										if (isFirst)
										{
											archives = term;
											isFirst = false;
										}
										else
										{
											archives += " Y " + term;
										}
									}

									String sentence = "";
									isFirst = true;
									for (String term: otherConditions)
									{
										if (isFirst)
										{
											sentence = term;
											isFirst = false;
										}
										else
										{
											sentence += " Y " + term;
										}
									}

									// Writes into the map passed in, so these values reach the
									// report as its parameters.
									parameters.put("archives", archives);
									parameters.put("descriptionLevels", descriptionLevels);
									parameters.put("sentence", sentence);
								}
							}

							@Override
							public boolean next() throws JRException 
							{
								// A null delegate yields an empty report instead of a
								// NullPointerException.
								return reportDataSource != null && reportDataSource.next();
							}

							@Override
							public Object getFieldValue(JRField jrField)
									throws JRException 
							{
								// This is reached only after next() returned true, which requires
								// a non-null delegate.
								return reportDataSource.getFieldValue(jrField);
							}
						};
					}

					@Override
					public void dispose(JRDataSource dataSource) 
					{
						// no implementation needed
					}

					@Override
					public boolean supportsGetFieldsOperation() 
					{
						// Declares that this provider cannot list fields, which is why getFields
						// returns null.
						return false;
					}

					@Override
					public JRField[] getFields(JasperReport report) throws UnsupportedOperationException
					{
						return null;
					}
				};
			}
		};
	}

	/**
	 * The analytics parameters use fixedIdItem, which is null when the no-argument constructor was
	 * used.
	 */
	public Map<String, String> getWAEventParams()
	{
		return webAnalyticsService.itemWAEventParams(fixedIdItem);
	}
}
