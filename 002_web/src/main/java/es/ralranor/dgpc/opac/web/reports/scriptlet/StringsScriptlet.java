/*
 * Lets Jasper report expressions join any number of strings with a separator by delegating to
 * Strings.concatenate.
 */
package es.ralranor.dgpc.opac.web.reports.scriptlet;

import es.ralranor.utils.Strings;

import net.sf.jasperreports.engine.JRDefaultScriptlet;

public class StringsScriptlet extends JRDefaultScriptlet {

	public String concatenate(String separator, String...str) {
		return Strings.concatenate(separator, str);	
	}

}
