/*
 * Single term kind, TITLE, for monograph portal searches.
 */
package es.ralranor.dgpc.opac.type;

import java.io.Serializable;

public enum MonographPortalTermType implements Serializable {

    TITLE;
}
