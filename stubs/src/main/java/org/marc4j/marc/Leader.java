/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc;

import java.io.Serializable;

/**
 * The 24 characters leader of a MARC record.
 */
public interface Leader extends Serializable {

    /**
     * @return the type of record (leader position 06)
     */
    char getTypeOfRecord();

    void setTypeOfRecord(char typeOfRecord);
}
