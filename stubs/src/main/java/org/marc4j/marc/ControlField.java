/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc;

/**
 * A control field (tags 001 to 009): a tag and its data, no indicators nor subfields.
 */
public interface ControlField extends VariableField {

    String getData();

    void setData(String data);
}
