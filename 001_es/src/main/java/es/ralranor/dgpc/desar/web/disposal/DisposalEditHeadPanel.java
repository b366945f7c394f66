package es.ralranor.dgpc.desar.web.disposal;

import es.ralranor.web.wicket.components.panel.FormHeadPanel;

import org.apache.wicket.model.IModel;

/**
 * Panel que contiene la cabecera para la edicion de un estudio.
 */
public class DisposalEditHeadPanel extends FormHeadPanel {

	/**
	 * Constructor de la clase.
	 * 
	 * @param id
	 *            Identificador del panel.
	 * @param labelModel
	 *            Etiqueta que se pondrá en la cabecera del panel.
	 */
	public DisposalEditHeadPanel(final String id,
			final IModel<String> labelModel) {
		// The settings are built in a static helper because no instance method can be called
		// before super.
		super(id, labelModel, buildHeadSettings());
	}

	/**
	 * Metodo auxiliar para construir el objeto con los parametros de la cabecera.
	 * 
	 * @return Parametros con los que se construira la cabecera.
	 */
	private static FormHeadSettings buildHeadSettings() {
		FormHeadSettings formHeadSettings = new FormHeadSettings();
		// Help, home and print buttons are all turned off in the header of disposal pages.
		formHeadSettings.setHelp(false);
		formHeadSettings.setHome(false);
		formHeadSettings.setPrintButton(false);

		return formHeadSettings;
	}
}
