/*
 * Tells whether a string is acceptable as a search term value.
 */
package es.ralranor.dgpc.opac.web.navigation;

public interface ITermParameterValidator {
    boolean isValidTermValue(String termValue);
}
