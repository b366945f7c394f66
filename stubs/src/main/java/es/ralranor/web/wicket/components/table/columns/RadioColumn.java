/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.columns;

import java.io.Serializable;

import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.markup.html.form.Radio;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Columna con un botón de radio por fila para elegir una de ellas. La tabla ha de estar dentro de
 * un {@link org.apache.wicket.markup.html.form.RadioGroup} sobre el mismo modelo que se da aquí: al
 * enviar el formulario el grupo recibe el "token" de la fila marcada.
 *
 * @param <T> tipo de cada fila
 */
public class RadioColumn<T> extends AbstractColumn<T> {

	private static final long serialVersionUID = 1L;

	/** Modelo de la selección, compartido con el RadioGroup. */
	private final IModel<T> selectionModel;

	public RadioColumn(IModel<T> selectionModel) {
		super(new Model<String>(""));
		this.selectionModel = selectionModel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void populateItem(Item<ICellPopulator<T>> cellItem, String componentId, IModel<T> rowModel) {
		Serializable token = getModelObjectToken(rowModel);
		Radio<T> radio = new Radio<T>(RadioCell.RADIO_ID, (IModel<T>) new Model<Serializable>(token));
		customizeRadio(radio, rowModel);
		cellItem.add(new RadioCell(componentId, radio));
	}

	/**
	 * Valor que el grupo recibe al marcar la fila; por omisión el propio objeto de la fila.
	 */
	protected Serializable getModelObjectToken(IModel<T> rowModel) {
		return (Serializable) rowModel.getObject();
	}

	/**
	 * Permite ajustar el radio de cada fila (deshabilitarlo, marcarlo...) antes de añadirlo.
	 */
	protected void customizeRadio(Radio<T> radio, IModel<T> rowModel) {
		radio.setOutputMarkupId(true);
	}

	public IModel<T> getSelectionModel() {
		return selectionModel;
	}

	@Override
	public void detach() {
		super.detach();
		if (selectionModel != null) {
			selectionModel.detach();
		}
	}
}
