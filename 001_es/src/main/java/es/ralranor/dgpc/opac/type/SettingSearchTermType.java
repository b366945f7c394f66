/*
 * Single search term kind, NAME, for settings searches.
 */
package es.ralranor.dgpc.opac.type;

import java.io.Serializable;

public enum SettingSearchTermType implements Serializable {

    NAME;
}
