/*
 * Common contract for index field identifiers: each one supplies its field name as a string.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

public interface IndexedField {
    String getField();
}
