/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.reports.jasper;

import es.ralranor.web.wicket.reports.ReportModel;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.markup.html.DynamicWebResource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Recurso de Wicket que entrega un informe generado (como adjunto, con el nombre de fichero del
 * informe), y utilidades para pasar recursos de la aplicación a JasperReports.
 */
public class JasperWicketResource extends DynamicWebResource {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(JasperWicketResource.class);

	private final ReportModel<?> report;

	private final Map<String, Object> parameterValues;

	public JasperWicketResource(ReportModel<?> report, Map<String, Object> parameterValues) {
		super(report.getFileName());
		this.report = report;
		this.parameterValues = parameterValues == null ? new HashMap<String, Object>()
				: new HashMap<String, Object>(parameterValues);
		setCacheable(false);
	}

	@Override
	protected ResourceState getResourceState() {
		final byte[] data = report.generate(parameterValues);
		final String contentType = report.getContentType();
		return new ResourceState() {
			@Override
			public byte[] getData() {
				return data;
			}

			@Override
			public String getContentType() {
				return contentType;
			}
		};
	}

	/**
	 * URL de un recurso de la aplicación (p.ej. un logotipo) para una imagen de un informe: se busca
	 * junto a la clase dada (ruta relativa a su paquete, o absoluta con "/"); si no está en el
	 * classpath, el nombre se toma como URL o como ruta de fichero. Null si no existe.
	 */
	public static URL getWicketResource(Class<?> scope, String name) {
		if (name == null || name.trim().isEmpty()) {
			return null;
		}
		URL url = scope.getResource(name);
		if (url != null) {
			return url;
		}
		try {
			if (name.contains("://")) {
				return new URL(name);
			}
			File file = new File(name);
			if (file.isFile()) {
				return file.toURI().toURL();
			}
		} catch (MalformedURLException e) {
			log.warn("getWicketResource() - {}: {}", name, e.toString());
			return null;
		}
		log.warn("getWicketResource() - no existe el recurso {} (junto a {})", name, scope.getName());
		return null;
	}
}
