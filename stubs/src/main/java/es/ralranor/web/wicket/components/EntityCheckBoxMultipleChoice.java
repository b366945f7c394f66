/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import java.util.Collection;
import java.util.List;

import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Lista de casillas de entidades: el modelo es la colección de entidades marcadas. Las opciones
 * las da {@link #getChoicesList()}, que se vuelve a pedir en cada petición, y cómo se muestran,
 * {@link #newChoiceRenderer()}.
 */
public abstract class EntityCheckBoxMultipleChoice<T> extends CheckBoxMultipleChoice<T> {

	private static final long serialVersionUID = 1L;

	public EntityCheckBoxMultipleChoice(String id) {
		super(id);
		init();
	}

	public EntityCheckBoxMultipleChoice(String id, IModel<? extends Collection<T>> model) {
		super(id);
		setDefaultModel(model);
		init();
	}

	private void init() {
		setChoices(new LoadableDetachableModel<List<? extends T>>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<? extends T> load() {
				return getChoicesList();
			}
		});
		setChoiceRenderer(newChoiceRenderer());
	}

	/**
	 * @return cómo se muestra cada entidad y qué valor la identifica en la página
	 */
	protected abstract IChoiceRenderer<T> newChoiceRenderer();

	/**
	 * @return las entidades que se ofrecen
	 */
	protected abstract List<T> getChoicesList();
}
