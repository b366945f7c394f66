/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import org.apache.wicket.extensions.ajax.markup.html.autocomplete.AutoCompleteSettings;
import org.apache.wicket.model.IModel;

/**
 * Campo de texto con autocompletado. El trabajo lo hace el de Wicket Extensions; las subclases
 * dan las sugerencias en {@code getChoices(String)}. Sin ajustes propios, la lista no se abre
 * hasta que el usuario escribe y la primera sugerencia queda preseleccionada.
 */
public abstract class AutoCompleteTextField<T> extends
		org.apache.wicket.extensions.ajax.markup.html.autocomplete.AutoCompleteTextField<T> {

	private static final long serialVersionUID = 1L;

	public AutoCompleteTextField(String id, IModel<T> model) {
		this(id, model, defaultSettings());
	}

	public AutoCompleteTextField(String id, AutoCompleteSettings settings) {
		this(id, null, settings);
	}

	public AutoCompleteTextField(String id, IModel<T> model, AutoCompleteSettings settings) {
		super(id, model, settings);
	}

	/**
	 * @return los ajustes que se usan cuando quien crea el campo no da los suyos
	 */
	protected static AutoCompleteSettings defaultSettings() {
		AutoCompleteSettings settings = new AutoCompleteSettings();
		settings.setPreselect(true);
		settings.setShowListOnEmptyInput(false);
		settings.setShowListOnFocusGain(false);
		settings.setAdjustInputWidth(true);
		return settings;
	}
}
