/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.filter;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormSubmitBehavior;
import org.apache.wicket.extensions.markup.html.repeater.data.table.filter.FilterForm;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.model.IModel;

/**
 * Botones "filtrar" y "limpiar" de la barra de filtros (los de wicket-extensions, con sus textos):
 * limpiar devuelve el estado del filtro al que tenía al construirse la tabla. Con JavaScript envían
 * el formulario por Ajax y repintan en su sitio el formulario del filtro con su tabla (así se filtra
 * dentro de una ventana modal sin cerrarla); sin él envían la página.
 */
public class GoAndClearFilter extends org.apache.wicket.extensions.markup.html.repeater.data.table.filter.GoAndClearFilter {

	private static final long serialVersionUID = 1L;

	public GoAndClearFilter(String id, FilterForm<?> form, IModel<String> goModel, IModel<String> clearModel) {
		super(id, form, goModel, clearModel);
		getGoButton().add(new RedrawFormBehavior(form));
		getClearButton().add(new RedrawFormBehavior(form));
	}

	/**
	 * Envío Ajax del formulario por el botón, que repinta el formulario.
	 */
	private static class RedrawFormBehavior extends AjaxFormSubmitBehavior {

		private static final long serialVersionUID = 1L;

		RedrawFormBehavior(Form<?> form) {
			super(form, "onclick");
		}

		@Override
		protected CharSequence getEventHandler() {
			// el botón no envía además la página
			return super.getEventHandler() + "; return false;";
		}

		@Override
		protected void onSubmit(AjaxRequestTarget target) {
			target.addComponent(getForm());
		}

		@Override
		protected void onError(AjaxRequestTarget target) {
			target.addComponent(getForm());
		}
	}
}
