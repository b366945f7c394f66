/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * Utilidades de listas.
 */
public final class Lists {

	private static final String DEFAULT_SEPARATOR = ",";

	private Lists() {
	}

	/**
	 * @return lista modificable con los elementos dados
	 */
	@SafeVarargs
	public static <T> List<T> of(T... elements) {
		return elements == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(elements));
	}

	/**
	 * Une los elementos con comas: ["a","b"] da "a,b". Una lista null da "".
	 */
	public static String concatenateList(List<?> list) {
		return concatenateList(list, DEFAULT_SEPARATOR);
	}

	/**
	 * Une los elementos (su toString; los null se omiten) con el separador.
	 */
	public static String concatenateList(List<?> list, String separator) {
		StringBuilder sb = new StringBuilder();
		if (list == null) {
			return "";
		}
		for (Object element : list) {
			if (element == null) {
				continue;
			}
			if (sb.length() > 0 && separator != null) {
				sb.append(separator);
			}
			sb.append(element);
		}
		return sb.toString();
	}

	/**
	 * Une los elementos de varias listas, en orden, con el separador.
	 */
	public static String concatenateLists(String separator, List<?>... lists) {
		List<Object> all = new ArrayList<>();
		if (lists != null) {
			for (List<?> list : lists) {
				if (list != null) {
					all.addAll(list);
				}
			}
		}
		return concatenateList(all, separator);
	}

	/**
	 * Rango de los valores enteros que da la función sobre los elementos, como "[min..max]"
	 * ("[]" si no hay ninguno).
	 */
	public static <T> String rangeInt(List<T> list, Function<? super T, Integer> valueOf) {
		Integer min = null;
		Integer max = null;
		if (list != null) {
			for (T element : list) {
				Integer value = valueOf.apply(element);
				if (value == null) {
					continue;
				}
				min = min == null ? value : Math.min(min, value);
				max = max == null ? value : Math.max(max, value);
			}
		}
		return min == null ? "[]" : "[" + min + ".." + max + "]";
	}
}
