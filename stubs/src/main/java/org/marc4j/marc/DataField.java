/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc;

import java.util.List;

/**
 * A data field: a tag, two indicators and an ordered list of subfields.
 */
public interface DataField extends VariableField {

    char getIndicator1();

    void setIndicator1(char ind1);

    char getIndicator2();

    void setIndicator2(char ind2);

    /**
     * @return the field's own list of subfields (changes to it change the field)
     */
    List<Subfield> getSubfields();

    /**
     * @return a new list with the subfields of the given code, in field order
     */
    List<Subfield> getSubfields(char code);

    /**
     * @return the first subfield of the given code, or null
     */
    Subfield getSubfield(char code);

    void addSubfield(Subfield subfield);

    /**
     * Removes this very subfield instance.
     */
    void removeSubfield(Subfield subfield);

    /**
     * Removes the subfield that has the same id as the given one (fork member).
     */
    void removeSubfieldById(Subfield subfield);
}
