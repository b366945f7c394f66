/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.entity.components.list;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.IModel;

/**
 * Repetidor para editar una lista dentro de un formulario: pinta una fila ({@link Item}) por
 * elemento de la lista del modelo y permite añadir ({@link #addItem(Object)}, p.ej. desde un
 * {@link AddButton}) y quitar ({@link #removeItem(Item)}, desde un {@link RemoveButton}) elementos,
 * que se añaden o quitan directamente de esa lista.
 * <p>
 * Las filas se crean una vez y se conservan entre peticiones (con lo que el usuario ha escrito y
 * los mensajes de validación); sólo se rehacen al añadir o quitar elementos, o si la lista ha
 * cambiado de tamaño por otro lado.
 *
 * @param <T> tipo de los elementos
 */
public abstract class ListEditor<T> extends RepeatingView {

	private static final long serialVersionUID = 1L;

	private boolean populated = false;

	public ListEditor(String id, IModel<? extends List<?>> model) {
		super(id, model);
	}

	/**
	 * Añade los componentes de una fila; su modelo es el elemento de la lista.
	 */
	protected abstract void onPopulateItem(Item<T> item);

	@Override
	protected void onBeforeRender() {
		if (!populated || size() != getList().size()) {
			rebuild();
		}
		super.onBeforeRender();
	}

	/**
	 * Añade el valor al final de la lista y su fila al final del repetidor.
	 */
	public void addItem(T value) {
		List<T> list = getList();
		list.add(value);
		keepList(list);
		if (populated) {
			appendItem(getList().size() - 1);
		}
	}

	/**
	 * Quita de la lista el elemento de la fila y vuelve a numerar las filas.
	 */
	public void removeItem(Item<T> item) {
		int index = item.getIndex();
		List<T> list = getList();
		if (index >= 0 && index < list.size()) {
			list.remove(index);
			keepList(list);
		}
		rebuild();
	}

	/** Número de elementos de la lista. */
	public int itemsCount() {
		return getList().size();
	}

	/**
	 * Lista editada: la del modelo (una lista vacía si el modelo no tiene ninguna).
	 */
	@SuppressWarnings("unchecked")
	protected List<T> getList() {
		List<T> list = (List<T>) getDefaultModelObject();
		return list == null ? new ArrayList<T>() : list;
	}

	/**
	 * Deja en el modelo la lista cambiada, si el modelo no la da viva (p.ej. uno que la calcula en cada
	 * lectura y la escribe entera).
	 */
	private void keepList(List<T> list) {
		if (getDefaultModelObject() != list) {
			setDefaultModelObject(list);
		}
	}

	private void rebuild() {
		removeAll();
		int size = getList().size();
		for (int i = 0; i < size; i++) {
			appendItem(i);
		}
		populated = true;
	}

	private void appendItem(int index) {
		Item<T> item = new Item<T>(newChildId(), index, new ElementModel(index));
		add(item);
		onPopulateItem(item);
	}

	/**
	 * Modelo de un elemento de la lista por su posición.
	 */
	private class ElementModel implements IModel<T> {

		private static final long serialVersionUID = 1L;

		private final int index;

		ElementModel(int index) {
			this.index = index;
		}

		public T getObject() {
			List<T> list = getList();
			return index < list.size() ? list.get(index) : null;
		}

		public void setObject(T object) {
			List<T> list = getList();
			list.set(index, object);
			keepList(list);
		}

		public void detach() {
		}
	}
}
