/*
 * Jasper scriptlet that joins a label and a field value with a single space, returning an empty
 * string instead when the field is empty.
 */
package es.ralranor.dgpc.opac.web.reports.scriptlet;

import es.ralranor.utils.Strings;

import net.sf.jasperreports.engine.JRDefaultScriptlet;

public class BuildLabelWithFieldScriptlet extends JRDefaultScriptlet {

	public String concatenateLabelWithField(String label, String field) {
		if (!Strings.isEmpty(field)) {
			return Strings.concatenate(" ", new String[]{label,field});
		} else {
			return "";
		}
		
	}

}
