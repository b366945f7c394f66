/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Desplegable de entidades: el valor del modelo es la propia entidad elegida. Las opciones las
 * da {@link #getChoicesList()}, que se vuelve a pedir en cada petición (así se ven las altas y
 * bajas sin rehacer la página), y cómo se muestran, {@link #newChoiceRenderer()}.
 */
public abstract class EntityDropDownChoice<T> extends DropDownChoice<T> {

	private static final long serialVersionUID = 1L;

	public EntityDropDownChoice(String id) {
		super(id);
		init();
	}

	public EntityDropDownChoice(String id, IModel<T> model) {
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
