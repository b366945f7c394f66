/*
 * Builds a CSVHeader from a column string, choosing a MARC-reference extractor or an attribute
 * extractor by whether the string parses as a MARC field reference.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.header;

import es.ralranor.dgpc.desar.importer.writers.csv.extractor.CSVAttributeExtractorImpl;
import es.ralranor.dgpc.desar.importer.writers.csv.extractor.CSVMarcRefExtractorImpl;
import es.ralranor.utils.Args;

import org.marc4j.utils.MarcFieldRef;

public class CSVHeaderFactory {

    public static CSVHeader of(String csvHeader) {
        Args.requireNotEmpty(csvHeader, "csvHeader");
        // A leading "+" is dropped from the reference and from the test but kept in the title, so
        // "+R" yields title "+R" and reference R. CSVHeaderPrependJoin adds this same prefix.
        String ref = csvHeader.startsWith("+") ? csvHeader.substring("+".length()) : csvHeader;
        return MarcFieldRef.isMarcFieldRef(ref) ? marcRef(csvHeader, ref) : attribute(csvHeader, ref);
    }

    public static CSVHeader marcRef(String title, String marcRef) {
        Args.requireNotEmpty(marcRef, "marcRef");
        return new CSVHeader(title, marcRef, new CSVMarcRefExtractorImpl(marcRef));
    }

    public static CSVHeader attribute(String title, String attributeKey) {
        Args.requireNotEmpty(attributeKey, "attributeKey");
        return new CSVHeader(title, attributeKey, new CSVAttributeExtractorImpl(attributeKey));
    }

}
