package es.ralranor.dgpc.desar.web.utils;

import es.ralranor.utils.Assert;

import java.util.List;

import org.marc4j.marc.Subfield;

/**
 * Clase de utilidades para el formateo de campos MARC
 */
public class MarcFormatter {

    /**
     * Replaces each "{code}" in fmtstr with the data of the subfield with that code, then removes
     * any "{a}".."{z}" still left. With subfields a="X", b="Y" and "{a} - {b}{c}", the result is
     * "X - Y". subfields must not be null.
     */
    public static String format(List<Subfield> subfields, String fmtstr) {
        Assert.argumentNotNull(fmtstr, "fmtstr");

        StringBuilder sb = new StringBuilder();

        sb.append(fmtstr);

        // When codes repeat, the first subfield replaces every occurrence of its placeholder, so
        // later subfields with the same code find nothing left to replace.
        for (Subfield sf : subfields) {
            String str = "{" + sf.getCode() + '}';
            int i = 0;
            // Searching resumes after the inserted data, so a placeholder contained in the inserted
            // data is not replaced again.
            while ((i = sb.indexOf(str, i)) != -1) {
                sb.replace(i, i + str.length(), sf.getData());
                i += sf.getData().length();
            }
        }

        // Only lowercase letter placeholders are removed; digits or other codes without data stay
        // in the output.
        for (char c = 'a'; c <= 'z'; c++) {
            String str = "{" + c + '}';
            int i = 0;
            while ((i = sb.indexOf(str)) != -1) {
                sb.delete(i, i + str.length());
            }
        }

        return sb.toString();
    }
}
