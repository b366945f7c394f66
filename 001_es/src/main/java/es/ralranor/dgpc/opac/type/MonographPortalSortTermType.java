/*
 * Sort keys for monograph portal results: by title or by short description.
 */
package es.ralranor.dgpc.opac.type;

import java.io.Serializable;

public enum MonographPortalSortTermType implements Serializable {

    TITLE,
    SHORTDESC;
}
