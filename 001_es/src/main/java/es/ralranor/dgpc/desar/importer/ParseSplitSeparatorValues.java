/*
 * Splits text on a separator; a backslash makes the next character literal and is dropped, so
 * a\,b,c split on comma gives a,b and c.
 */
package es.ralranor.dgpc.desar.importer;

import java.util.ArrayList;
import java.util.List;

public class ParseSplitSeparatorValues {
    public List<String> splitWithEscapeChar(String str, char separator) {
        List<String> parts = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean isEscaped = false;

        for (char ch : str.toCharArray()) {
            if (ch == '\\' && !isEscaped) {
                isEscaped = true;
            } else if (ch == separator && !isEscaped) {
                parts.add(sb.toString());
                sb = new StringBuilder();
            } else {
                sb.append(ch);
                isEscaped = false;
            }
        }
        // Always adds the final part, so empty input gives one empty string and a trailing
        // separator gives a trailing empty part.
        parts.add(sb.toString());
        return parts;
    }

}
