/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Utilidades de cadenas.
 */
public final class Strings {

	private static final String QUOTE = "\"";

	private static final String DEFAULT_LIST_SEPARATOR = ",";

	private Strings() {
	}

	/**
	 * @return true si es null o no tiene caracteres (los blancos cuentan como contenido)
	 */
	public static boolean isEmpty(CharSequence value) {
		return value == null || value.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence value) {
		return !isEmpty(value);
	}

	/**
	 * @return true si la cadena es sólo de dígitos y cabe en un int
	 */
	public static boolean isInteger(String value) {
		if (isEmpty(value) || !StringUtils.isNumeric(value)) {
			return false;
		}
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Rodea el valor de comillas dobles: {@code abc} da {@code "abc"}.
	 */
	public static String addQuotes(String value) {
		if (value == null) {
			return null;
		}
		return QUOTE + value + QUOTE;
	}

	/**
	 * @return true si el valor empieza y acaba por comillas dobles
	 */
	public static boolean isQuoted(String value) {
		return value != null && value.length() >= 2 && value.startsWith(QUOTE) && value.endsWith(QUOTE);
	}

	/**
	 * Lista de valores separados por comas, sin recortar blancos y sin los valores vacíos.
	 */
	public static List<String> parseListOfValues(String values) {
		return parseListOfValues(values, DEFAULT_LIST_SEPARATOR);
	}

	/**
	 * Lista de valores separados por el separador indicado (texto literal), sin recortar blancos y
	 * sin los valores vacíos. Una cadena null o vacía da una lista vacía modificable.
	 */
	public static List<String> parseListOfValues(String values, String separator) {
		List<String> result = new ArrayList<>();
		if (isEmpty(values)) {
			return result;
		}
		for (String value : StringUtils.splitByWholeSeparatorPreserveAllTokens(values, separator)) {
			if (!isEmpty(value)) {
				result.add(value);
			}
		}
		return result;
	}

	/**
	 * Parte la cadena por el carácter, conservando las piezas vacías ({@code "x;;y"} da x, "", y).
	 * Una cadena null da null y una vacía un array vacío.
	 */
	public static String[] split(String value, char separator) {
		return StringUtils.splitPreserveAllTokens(value, separator);
	}

	/**
	 * Une las partes no vacías con el separador: (" ", "Ficha", "(copia)") da "Ficha (copia)".
	 */
	public static String concatenate(String separator, String... parts) {
		if (parts == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (isEmpty(part)) {
				continue;
			}
			if (sb.length() > 0 && separator != null) {
				sb.append(separator);
			}
			sb.append(part);
		}
		return sb.toString();
	}

	/**
	 * Corta la cadena para que su codificación UTF-8 no pase de maxBytes, sin partir caracteres.
	 */
	public static String truncateBytes(String value, int maxBytes) {
		if (value == null || value.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
			return value;
		}
		int bytes = 0;
		int end = 0;
		while (end < value.length()) {
			int codePoint = value.codePointAt(end);
			int length = new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8).length;
			if (bytes + length > maxBytes) {
				break;
			}
			bytes += length;
			end += Character.charCount(codePoint);
		}
		return value.substring(0, end);
	}

	/**
	 * Quita los caracteres que XML 1.0 no admite.
	 */
	public static String removeInvalidXMLChars(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		value.codePoints().filter(Strings::isValidXMLChar).forEach(sb::appendCodePoint);
		return sb.toString();
	}

	private static boolean isValidXMLChar(int c) {
		return c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD)
				|| (c >= 0x10000 && c <= 0x10FFFF);
	}

	/**
	 * Quita tildes y diacríticos carácter a carácter ("José" da "Jose"), conservando la longitud.
	 */
	public static String removeAccents(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 128) {
				sb.append(c);
			} else {
				String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
				sb.append(decomposed.charAt(0));
			}
		}
		return sb.toString();
	}

	/**
	 * Acorta el valor a maxLength caracteres dejando visible el fragmento buscado: la ventana empieza
	 * en la palabra donde aparece el fragmento (sin tener en cuenta mayúsculas, tildes ni los
	 * comodines * y %). Si el fragmento no aparece se conserva el principio.
	 */
	public static String prune(String value, String fragment, int maxLength) {
		if (value == null || maxLength <= 0 || value.length() <= maxLength) {
			return value;
		}
		int start = 0;
		String search = fragment == null ? "" : fragment.replaceAll("[%*]", "").trim();
		if (!search.isEmpty()) {
			String normalizedValue = removeAccents(value).toLowerCase(Locale.ROOT);
			int idx = normalizedValue.indexOf(removeAccents(search).toLowerCase(Locale.ROOT));
			if (idx > 0) {
				// Retrocede hasta el principio de la palabra.
				while (idx > 0 && Character.isLetterOrDigit(value.charAt(idx - 1))) {
					idx--;
				}
				start = Math.min(idx, value.length() - maxLength);
			}
		}
		return value.substring(start, start + maxLength).trim();
	}
}
