package org.elbetor.commons.marc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatos de valores MARC para mostrar.
 */
public final class MarcXMLFormat {

    /**
     * Year, then optional month and day: "yyyymmdd", "yyyy-mm-dd", "yyyy/mm/dd", "yyyy.mm", "yyyy".
     */
    private static final Pattern YMD = Pattern.compile("(\\d{4})(?:[-/.]?(\\d{2})(?:[-/.]?(\\d{2}))?)?");

    private MarcXMLFormat() {
    }

    /**
     * Turns a year-month-day date into day-month-year with the given separator: "2021-05-03" and
     * "20210503" give "03-05-2021", "2021-05" gives "05-2021". A text that is no such date is
     * returned as it is (trimmed); null gives null.
     */
    public static String dateYMD2DMY(String date, char separator) {
        if (date == null) {
            return null;
        }
        String value = date.trim();
        // The separators may differ or be left out, so "2021-05/03" matches; "2021-5-3" does not
        // match and comes back unchanged.
        Matcher m = YMD.matcher(value);
        if (!m.matches()) {
            return value;
        }
        StringBuilder sb = new StringBuilder();
        // The day group can only match after a month, so a day is never printed without its month.
        if (m.group(3) != null) {
            sb.append(m.group(3)).append(separator);
        }
        if (m.group(2) != null) {
            sb.append(m.group(2)).append(separator);
        }
        return sb.append(m.group(1)).toString();
    }

}
