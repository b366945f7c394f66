/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

/**
 * Comprobaciones: las de argumentos ({@code argument*}) lanzan {@link IllegalArgumentException};
 * las de estado ({@code require}, {@code isTrue}, {@code notNull}, {@code requireNonNull}) lanzan
 * {@link IllegalStateException}.
 */
public final class Assert {

	private Assert() {
	}

	public static void argumentNotNull(Object value, String name) {
		if (value == null) {
			throw new IllegalArgumentException(name + " must not be null");
		}
	}

	/**
	 * Exige una cadena, colección, mapa o array no nulo y no vacío.
	 */
	public static void argumentNotEmpty(Object value, String name) {
		argumentNotNull(value, name);
		if (Args.isEmpty(value)) {
			throw new IllegalArgumentException(name + " must not be empty");
		}
	}

	/**
	 * @param nameOrMessage nombre del valor, o mensaje completo si tiene espacios (con formato de
	 *            {@link String#format} si hay argumentos)
	 */
	public static <T> T requireNonNull(T value, String nameOrMessage, Object... args) {
		if (value == null) {
			if (args != null && args.length > 0) {
				throw new IllegalStateException(String.format(nameOrMessage, args));
			}
			throw new IllegalStateException(nameOrMessage != null && nameOrMessage.indexOf(' ') >= 0
					? nameOrMessage : nameOrMessage + " must not be null");
		}
		return value;
	}

	public static void notNull(Object value) {
		notNull(value, "value must not be null");
	}

	public static void notNull(Object value, String message) {
		if (value == null) {
			throw new IllegalStateException(message);
		}
	}

	public static void isTrue(boolean condition) {
		isTrue(condition, "condition must be true");
	}

	public static void isTrue(boolean condition, String message) {
		if (!condition) {
			throw new IllegalStateException(message);
		}
	}

	/**
	 * @param message mensaje, con formato de {@link String#format} si hay argumentos
	 */
	public static void require(boolean condition, String message, Object... args) {
		if (!condition) {
			throw new IllegalStateException(args == null || args.length == 0 ? message : String.format(message, args));
		}
	}
}
