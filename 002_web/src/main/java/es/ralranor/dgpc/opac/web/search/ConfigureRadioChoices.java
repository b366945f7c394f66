package es.ralranor.dgpc.opac.web.search;

import org.apache.wicket.markup.html.form.RadioChoice;

public class ConfigureRadioChoices {
	/**
	 * Configura el prefijo y el sufijo de los rotulos de un radiochoice
	 * @param radioChoice el componente a configurar; si es null no se hace nada
	 * @param preffix el valor que se usará como prefijo del texto del componente
	 * @param suffix el valor que se usará como sufijo del texto del componente
	 */
	public static void configureRadioChoiceSuffixAndPrefix(RadioChoice radioChoice, String preffix, String suffix) {
		// A null prefix or suffix leaves the current value; an empty one sets it to blank.
		if (null != radioChoice) {
			if (suffix != null) {
				if (suffix.isEmpty())
					radioChoice.setSuffix("");
				else
					radioChoice.setSuffix(suffix);
			}
			if (preffix != null) {
				if (preffix.isEmpty())
					radioChoice.setPrefix("");
				else
					radioChoice.setPrefix(preffix);
			}
		}		
	}
}
