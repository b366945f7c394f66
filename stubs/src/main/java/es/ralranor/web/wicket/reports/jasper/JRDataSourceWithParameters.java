/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.reports.jasper;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

/**
 * Fuente de datos de JasperReports que recibe los parámetros del informe antes de rellenarse: con
 * ellos prepara sus filas y puede añadir parámetros al mapa.
 */
public interface JRDataSourceWithParameters extends JRDataSource {

	void setParams(Map<String, Object> parameters);
}
