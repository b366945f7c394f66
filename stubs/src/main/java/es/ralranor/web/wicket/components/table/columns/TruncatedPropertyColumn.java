/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.columns;

import org.apache.commons.lang3.StringUtils;
import org.apache.wicket.AttributeModifier;
import org.apache.wicket.extensions.markup.html.repeater.data.grid.ICellPopulator;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Columna de propiedad que corta los textos largos a {@code maxLength} caracteres (terminando en
 * "...") y deja el texto completo en el "title" de la celda.
 */
public class TruncatedPropertyColumn<T> extends PropertyColumn<T> {

	private static final long serialVersionUID = 1L;

	private final int maxLength;

	public TruncatedPropertyColumn(IModel<String> displayModel, String sortProperty, String propertyExpression,
			int maxLength) {
		super(displayModel, sortProperty, propertyExpression);
		this.maxLength = maxLength;
	}

	@Override
	public void populateItem(Item<ICellPopulator<T>> item, String componentId, IModel<T> rowModel) {
		Object value = createLabelModel(rowModel).getObject();
		String text = value == null ? "" : value.toString();
		Label label = new Label(componentId, abbreviate(text));
		if (text.length() > maxLength) {
			label.add(new AttributeModifier("title", true, new Model<String>(text)));
		}
		item.add(label);
	}

	private String abbreviate(String text) {
		// abbreviate necesita sitio para los puntos suspensivos
		return maxLength >= 4 ? StringUtils.abbreviate(text, maxLength) : StringUtils.left(text, maxLength);
	}

	public int getMaxLength() {
		return maxLength;
	}
}
