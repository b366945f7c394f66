/*
 * Table column that renders a property value as an external link. The link target is the full
 * value, and the link text is the same value passed through a truncating model with a limit of 80.
 */
package es.ralranor.dgpc.desar.web.archives;

import es.ralranor.web.wicket.model.TruncatingTextModel;

import org.apache.wicket.Component;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;

public class ExternalLinkPropertyColumn<T> extends PropertyColumn<T> {
	private static final long serialVersionUID = -7830706919741937942L;

	IModel labelModel;

	public ExternalLinkPropertyColumn(final IModel displayModel,
			final String propertyExpressions) {
		super(displayModel, propertyExpressions);
	}

	@Override
	public void populateItem(final Item item, final String componentId,
			final IModel model) {
		item.add(new ExternalLinkPanel(componentId, model));
	}

	public class ExternalLinkPanel extends Panel {

		private static final long serialVersionUID = 1L;

		public ExternalLinkPanel(String componentId, IModel model) {
			super(componentId);

			IModel tmpLabelModel;
			// When no label model is set, the cell value comes from the row model and this
			// column's property expression, through createLabelModel.
			if (labelModel == null)
				tmpLabelModel = createLabelModel(model);
			else
				tmpLabelModel = labelModel;

			TruncatingTextModel truncatingTextModelForLabel = new TruncatingTextModel(
					tmpLabelModel, 80);
			// The href uses the untruncated model, so a long URL still points to the full address.
			ExternalLink link = new ExternalLink("link", tmpLabelModel);

			add(link);
			link.add(new Label("label", truncatingTextModelForLabel));
		}
	}
}
