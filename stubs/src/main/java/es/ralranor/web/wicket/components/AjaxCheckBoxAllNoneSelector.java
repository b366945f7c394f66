/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxCheckBox;
import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Casilla "todos / ninguno" de una lista de casillas: marcada selecciona todas las opciones de
 * la lista, desmarcada las quita todas. Se ve marcada cuando todas las opciones de la lista están
 * seleccionadas.
 */
public class AjaxCheckBoxAllNoneSelector extends AjaxCheckBox {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AjaxCheckBoxAllNoneSelector.class);

	private final CheckBoxMultipleChoice<?> checkBoxMultipleChoice;

	private Boolean checked;

	public AjaxCheckBoxAllNoneSelector(String id, final CheckBoxMultipleChoice<?> checkBoxMultipleChoice) {
		super(id);
		this.checkBoxMultipleChoice = checkBoxMultipleChoice;
		setDefaultModel(new SelectorModel());
		// La lista se repinta por Ajax al cambiar la casilla.
		checkBoxMultipleChoice.setOutputMarkupId(true);
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void onUpdate(AjaxRequestTarget target) {
		boolean selectAll = Boolean.TRUE.equals(getModelObject());
		log.debug("onUpdate() - selectAll={}", selectAll);
		// Se olvida lo que el usuario hubiera enviado en la lista para que se pinte el modelo.
		checkBoxMultipleChoice.clearInput();
		Collection selection = (Collection) checkBoxMultipleChoice.getDefaultModelObject();
		if (selection == null) {
			// Sin colección en el modelo se pone una nueva.
			selection = new ArrayList();
			if (selectAll) {
				selection.addAll(checkBoxMultipleChoice.getChoices());
			}
			checkBoxMultipleChoice.setDefaultModelObject(selection);
		} else {
			// La colección del modelo se cambia en su sitio, como hace la propia lista al enviarse.
			checkBoxMultipleChoice.modelChanging();
			selection.clear();
			if (selectAll) {
				selection.addAll(checkBoxMultipleChoice.getChoices());
			}
			checkBoxMultipleChoice.modelChanged();
		}
		// A partir de aquí la casilla vuelve a seguir a la lista.
		checked = null;
		if (target != null) {
			target.addComponent(checkBoxMultipleChoice);
		}
	}

	/**
	 * Estado de la casilla: el que acaba de enviar el usuario mientras se aplica y, si no, si la
	 * lista tiene todas sus opciones seleccionadas.
	 */
	private class SelectorModel implements IModel<Boolean> {

		private static final long serialVersionUID = 1L;

		public Boolean getObject() {
			if (checked != null) {
				return checked;
			}
			Collection<?> selection = (Collection<?>) checkBoxMultipleChoice.getDefaultModelObject();
			List<?> choices = checkBoxMultipleChoice.getChoices();
			return selection != null && !choices.isEmpty() && selection.containsAll(choices);
		}

		public void setObject(Boolean object) {
			checked = object;
		}

		public void detach() {
		}
	}
}
