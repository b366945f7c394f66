/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Utilidades de fechas.
 */
public final class Dates {

	private static final DateTimeFormatter ISO_8601_UTC = DateTimeFormatter.ISO_INSTANT;

	private Dates() {
	}

	/**
	 * La fecha en ISO 8601 en UTC con segundos, p.ej. "2014-03-01T10:20:30Z"; null da null.
	 */
	public static String dateToUtcIso8601(Date date) {
		if (date == null) {
			return null;
		}
		return ISO_8601_UTC.format(date.toInstant().truncatedTo(ChronoUnit.SECONDS));
	}
}
