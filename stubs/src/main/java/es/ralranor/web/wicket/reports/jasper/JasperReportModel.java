/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.reports.jasper;

import es.ralranor.web.wicket.reports.ReportModel;
import es.ralranor.web.wicket.reports.SerializableProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRDataSourceProvider;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Informe de JasperReports compilado ({@code .jasper}) que se carga del classpath. Sus parámetros
 * para el usuario son los "for prompting" que no son del sistema; el tipo de cada uno es su
 * propiedad "type" o, si no tiene, el nombre de su clase. Se rellena con la fuente de datos del
 * proveedor de {@link #getCustomDataSourceProvider()} (que recibe antes los parámetros si es una
 * {@link JRDataSourceWithParameters}) y se exporta a PDF.
 */
public abstract class JasperReportModel extends ReportModel<JRDataSourceProvider> {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(JasperReportModel.class);

	/** Propiedad de un parámetro con su tipo para el formulario de parámetros. */
	public static final String PARAMETER_TYPE_PROPERTY = "type";

	private final String reportPath;

	private transient JasperReport jasperReport;

	/**
	 * @param reportPath ruta del {@code .jasper} en el classpath, p.ej. "reports/Informe.jasper"
	 */
	public JasperReportModel(String reportPath) {
		this.reportPath = reportPath;
	}

	public String getReportPath() {
		return reportPath;
	}

	/** El informe compilado (se carga la primera vez). */
	public JasperReport getJasperReport() {
		if (jasperReport == null) {
			InputStream in = openReport();
			if (in == null) {
				throw new IllegalStateException("No se encuentra el informe " + reportPath + " en el classpath");
			}
			try {
				jasperReport = (JasperReport) JRLoader.loadObject(in);
			} catch (JRException e) {
				throw new IllegalStateException("No se puede cargar el informe " + reportPath, e);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					log.debug("getJasperReport() - {}", e.toString());
				}
			}
		}
		return jasperReport;
	}

	private InputStream openReport() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		InputStream in = loader == null ? null : loader.getResourceAsStream(reportPath);
		if (in == null) {
			in = JasperReportModel.class.getClassLoader().getResourceAsStream(reportPath);
		}
		return in;
	}

	@Override
	public String getName() {
		return getJasperReport().getName();
	}

	@Override
	public LinkedList<ReportParameter> getParameters() {
		LinkedList<ReportParameter> parameters = new LinkedList<ReportParameter>();
		for (JRParameter parameter : getJasperReport().getParameters()) {
			if (parameter.isSystemDefined() || !parameter.isForPrompting()) {
				continue;
			}
			String type = parameter.hasProperties() ? parameter.getPropertiesMap().getProperty(PARAMETER_TYPE_PROPERTY)
					: null;
			if (type == null) {
				type = parameter.getValueClassName();
			}
			JRExpression defaultExpression = parameter.getDefaultValueExpression();
			String defaultValue = defaultExpression == null ? null : defaultExpression.getText();
			parameters.add(new ReportParameter(parameter.getName(), type, parameter.getValueClass(),
					parameter.getDescription(), defaultValue));
		}
		return parameters;
	}

	/**
	 * Rellena el informe y lo exporta a PDF.
	 */
	@Override
	public byte[] generate(Map<String, Object> parameterValues) {
		JasperReport report = getJasperReport();
		Map<String, Object> parameters = new HashMap<String, Object>();
		if (parameterValues != null) {
			parameters.putAll(parameterValues);
		}
		SerializableProvider<JRDataSourceProvider> providerFactory = getCustomDataSourceProvider();
		JRDataSourceProvider provider = providerFactory == null ? null : providerFactory.get();
		JRDataSource dataSource = null;
		try {
			if (provider != null) {
				dataSource = provider.create(report);
				if (dataSource instanceof JRDataSourceWithParameters) {
					((JRDataSourceWithParameters) dataSource).setParams(parameters);
				}
			}
			JasperPrint print = JasperFillManager.fillReport(report, parameters,
					dataSource != null ? dataSource : new JREmptyDataSource(1));
			log.debug("generate() - {}: {} páginas", reportPath, print.getPages().size());
			return JasperExportManager.exportReportToPdf(print);
		} catch (JRException e) {
			throw new IllegalStateException("No se puede generar el informe " + reportPath, e);
		} finally {
			if (provider != null && dataSource != null) {
				try {
					provider.dispose(dataSource);
				} catch (JRException e) {
					log.warn("generate() - {}", e.toString());
				}
			}
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + reportPath + "]";
	}
}
