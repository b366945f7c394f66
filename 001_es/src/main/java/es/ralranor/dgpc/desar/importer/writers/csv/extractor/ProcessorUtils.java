/*
 * Backslash-escapes every occurrence of a string: escape("a#b", "#") returns a\#b.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.extractor;

class ProcessorUtils {
    static String escape(final String data, final String escapedChar) {
        return data.replace(escapedChar, "\\" + escapedChar);
    }
}
