/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.filter;

import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.MarkupStream;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.IFilterStateLocator;

/**
 * Formulario de filtro de una tabla: el de wicket-extensions, que guarda el estado del filtro en el
 * localizador. El de Wicket pide en el marcado del formulario un campo oculto "focus-tracker" y una
 * etiqueta "focus-restore" para recordar el campo con el foco; éste no los pide: pinta él mismo el
 * campo oculto que usan los manejadores de foco de los filtros (sin restaurar el foco). Su formulario
 * raíz es el que diga su formulario padre (el de una ventana modal lo es de los envíos de la ventana).
 *
 * @param <T> tipo del estado del filtro
 */
public class FilterForm<T> extends org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterForm<T> {

	private static final long serialVersionUID = 1L;

	private static final String FOCUS_TRACKER_ID = "focus-tracker";

	private static final String FOCUS_RESTORE_ID = "focus-restore";

	public FilterForm(String id, IFilterStateLocator<T> locator) {
		super(id, locator);
		setOutputMarkupId(true);
		get(FOCUS_TRACKER_ID).setVisible(false);
		get(FOCUS_RESTORE_ID).setVisible(false);
	}

	@Override
	public Form<?> getRootForm() {
		Form<?> parent = findParent(Form.class);
		return parent == null ? this : parent.getRootForm();
	}

	@Override
	protected void onComponentTagBody(MarkupStream markupStream, ComponentTag openTag) {
		super.onComponentTagBody(markupStream, openTag);
		getResponse().write("<input type=\"hidden\" id=\"" + getFocusTrackerFieldCssId() + "\" value=\"\"/>");
	}
}
