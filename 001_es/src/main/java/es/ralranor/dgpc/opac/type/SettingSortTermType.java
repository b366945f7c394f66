/*
 * Sort keys for settings: by value or by name.
 */
package es.ralranor.dgpc.opac.type;

import java.io.Serializable;

public enum SettingSortTermType implements Serializable {

    VALUE,
    NAME;
}
