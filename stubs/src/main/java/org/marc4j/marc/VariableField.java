/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc;

import java.io.Serializable;

/**
 * A field of a MARC record: a control field or a data field, known by its tag.
 * The id is the one the field had where it was stored (null for a field not stored yet).
 */
public interface VariableField extends Serializable {

    Long getId();

    void setId(Long id);

    String getTag();

    void setTag(String tag);
}
