/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.reports;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Map;

/**
 * Un informe que la aplicación ofrece: su nombre, los parámetros que se piden al usuario y cómo se
 * genera (a PDF) con los valores de esos parámetros. Los datos los da el proveedor de
 * {@link #getCustomDataSourceProvider()}.
 *
 * @param <T> tipo del proveedor de datos del motor de informes
 */
public abstract class ReportModel<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Nombre del informe para el usuario. */
	public abstract String getName();

	/** Parámetros que se piden al usuario antes de generar el informe. */
	public abstract LinkedList<ReportParameter> getParameters();

	/** Proveedor de los datos del informe, o null para usar los del propio informe. */
	public abstract SerializableProvider<T> getCustomDataSourceProvider();

	/**
	 * Genera el informe.
	 *
	 * @param parameterValues valores de los parámetros por nombre
	 * @return el documento generado
	 */
	public abstract byte[] generate(Map<String, Object> parameterValues);

	/** Tipo MIME del documento generado. */
	public String getContentType() {
		return "application/pdf";
	}

	/** Nombre de fichero del documento generado. */
	public String getFileName() {
		return getName().replaceAll("[^\\p{L}\\p{N}_-]+", "_") + ".pdf";
	}

	/**
	 * Un parámetro de un informe: su nombre, su tipo (con el que se elige el campo del formulario),
	 * su clase de valor, su descripción y su valor por omisión (texto).
	 */
	public static class ReportParameter implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String name;
		private final String type;
		private final Class<?> valueClass;
		private final String description;
		private final String defaultValue;

		public ReportParameter(String name, String type, Class<?> valueClass, String description,
				String defaultValue) {
			this.name = name;
			this.type = type;
			this.valueClass = valueClass;
			this.description = description;
			this.defaultValue = defaultValue;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public Class<?> getValueClass() {
			return valueClass;
		}

		public String getDescription() {
			return description;
		}

		public String getDefaultValue() {
			return defaultValue;
		}

		@Override
		public String toString() {
			return "ReportParameter [name=" + name + ", type=" + type + "]";
		}
	}
}
