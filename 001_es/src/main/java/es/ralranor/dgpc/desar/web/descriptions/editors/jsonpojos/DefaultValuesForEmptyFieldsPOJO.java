/*
 * Wraps a list of PathValuePOJO path/value pairs under defaultValuesForEmptyFields. The Jackson
 * annotation makes deserialization ignore unknown JSON properties, and the list stays null when
 * the key is absent.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DefaultValuesForEmptyFieldsPOJO implements Serializable{

	private static final long serialVersionUID = 1863125293655718776L;
	private List<PathValuePOJO> defaultValuesForEmptyFields;
	
	public List<PathValuePOJO> getDefaultValuesForEmptyFields() {
		return defaultValuesForEmptyFields;
	}
	public void setDefaultValuesForEmptyFields(
			List<PathValuePOJO> defaultValuesForEmptyFields) {
		this.defaultValuesForEmptyFields = defaultValuesForEmptyFields;
	}

}
