/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractToolbar;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

/**
 * Barra de una tabla con un mensaje en una celda que ocupa todas las columnas; los que la usan
 * deciden cuándo se ve sobrescribiendo {@link #isVisible()}.
 */
public class MessageToolbar extends AbstractToolbar {

	private static final long serialVersionUID = 1L;

	public MessageToolbar(final DataTable<?> table, IModel<String> messageModel) {
		super(table);

		WebMarkupContainer td = new WebMarkupContainer("td");
		add(td);
		td.add(new AttributeModifier("colspan", true, new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return String.valueOf(table.getColumns().length);
			}
		}));
		td.add(new Label("msg", messageModel));
	}
}
