/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Comprobación de argumentos: cada método lanza {@link IllegalArgumentException} si no se cumple y
 * devuelve el valor comprobado.
 */
public final class Args {

	private Args() {
	}

	public static <T> T requireNonNull(T value) {
		return requireNonNull(value, "argument");
	}

	public static <T> T requireNonNull(T value, String name) {
		if (value == null) {
			throw new IllegalArgumentException(name + " must not be null");
		}
		return value;
	}

	/**
	 * Exige una cadena, colección, mapa o array no nulo y no vacío.
	 */
	public static <T> T requireNotEmpty(T value, String name) {
		requireNonNull(value, name);
		if (isEmpty(value)) {
			throw new IllegalArgumentException(name + " must not be empty");
		}
		return value;
	}

	public static <N extends Number> N requireGreaterThanZero(N value, String name) {
		requireNonNull(value, name);
		if (value.doubleValue() <= 0) {
			throw new IllegalArgumentException(name + " must be greater than zero: " + value);
		}
		return value;
	}

	public static <N extends Number> N requirePositiveValueOrZero(N value, String name) {
		requireNonNull(value, name);
		if (value.doubleValue() < 0) {
			throw new IllegalArgumentException(name + " must be zero or positive: " + value);
		}
		return value;
	}

	/**
	 * @param message mensaje, con formato de {@link String#format} si hay argumentos
	 */
	public static void require(boolean condition, String message, Object... args) {
		if (!condition) {
			throw new IllegalArgumentException(args == null || args.length == 0 ? message : String.format(message, args));
		}
	}

	static boolean isEmpty(Object value) {
		if (value instanceof CharSequence) {
			return ((CharSequence) value).length() == 0;
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}
		if (value instanceof Map) {
			return ((Map<?, ?>) value).isEmpty();
		}
		if (value instanceof Object[]) {
			return ((Object[]) value).length == 0;
		}
		return false;
	}
}
