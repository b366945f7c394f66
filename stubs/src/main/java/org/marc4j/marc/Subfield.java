/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc;

import java.io.Serializable;

/**
 * A subfield of a data field: a code and its data. The fork adds a payload, a second text the
 * program keeps beside the data (e.g. the original text of an inherited value).
 */
public interface Subfield extends Serializable {

    Long getId();

    void setId(Long id);

    char getCode();

    void setCode(char code);

    String getData();

    void setData(String data);

    String getPayload();

    void setPayload(String payload);

    /**
     * @param pattern a regular expression
     * @return true if the pattern is found in the data
     */
    boolean find(String pattern);
}
