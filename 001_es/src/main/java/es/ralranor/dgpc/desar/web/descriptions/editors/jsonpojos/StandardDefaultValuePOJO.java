/*
 * Wraps a list of PathValuePOJO pairs under defaultValues, typed as ArrayList rather than List.
 * Unknown JSON properties are ignored on deserialization, and the list stays null when absent.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown=true)
public class StandardDefaultValuePOJO implements Serializable{
	private static final long serialVersionUID = -3419790739334483745L;
	private ArrayList<PathValuePOJO> defaultValues;
	
	public ArrayList<PathValuePOJO> getDefaultValues() {
		return defaultValues;
	}
	public void setDefaultValues(ArrayList<PathValuePOJO> defaultValues) {
		this.defaultValues = defaultValues;
	}	

}
