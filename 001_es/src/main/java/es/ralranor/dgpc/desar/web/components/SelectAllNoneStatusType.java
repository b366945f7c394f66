/*
 * The two options offered by SelectAllNoneDropDownChoice; their names form its label keys.
 */
package es.ralranor.dgpc.desar.web.components;

import java.io.Serializable;

public enum SelectAllNoneStatusType implements Serializable {

	ALL, NONE;
	
}
