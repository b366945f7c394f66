/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Convierte valores de configuración guardados como texto. Un valor null da null en todos los
 * tipos; un valor que no tiene la forma del tipo lanza {@link IllegalArgumentException}.
 */
public final class PropertyParser {

	/**
	 * Formatos de fecha admitidos, en orden (el primero es el que usa el repositorio de ajustes).
	 */
	private static final String[] DATE_FORMATS = { "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd" };

	private PropertyParser() {
	}

	/**
	 * Valores separados por comas, recortados y sin los vacíos.
	 */
	public static List<String> getValueAsListOfString(String value) {
		if (value == null) {
			return null;
		}
		List<String> values = new ArrayList<>();
		for (String part : value.split(",")) {
			if (!part.trim().isEmpty()) {
				values.add(part.trim());
			}
		}
		return values;
	}

	public static Integer getValueAsInteger(String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Not an integer: '" + value + "'", e);
		}
	}

	/**
	 * Constante del enumerado por su nombre (sin distinguir mayúsculas).
	 */
	public static <E extends Enum<E>> E getValueAsEnum(String value, Class<E> enumClass) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		String name = value.trim();
		for (E constant : enumClass.getEnumConstants()) {
			if (constant.name().equalsIgnoreCase(name)) {
				return constant;
			}
		}
		throw new IllegalArgumentException("No " + enumClass.getSimpleName() + " named '" + value + "'");
	}

	public static Date getValueAsDate(String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		for (String format : DATE_FORMATS) {
			SimpleDateFormat parser = new SimpleDateFormat(format);
			parser.setLenient(false);
			try {
				return parser.parse(value.trim());
			} catch (ParseException e) {
				// siguiente formato
			}
		}
		throw new IllegalArgumentException("Not a date: '" + value + "'");
	}

	/**
	 * "true", "yes", "si", "sí", "s" y "1" son verdadero (sin distinguir mayúsculas); otro texto es falso.
	 */
	public static Boolean getValueAsBoolean(String value) {
		if (value == null) {
			return null;
		}
		String v = value.trim().toLowerCase(Locale.ROOT);
		return v.equals("true") || v.equals("yes") || v.equals("si") || v.equals("sí") || v.equals("s") || v.equals("1");
	}
}
