package es.ralranor.dgpc.opac.web.components;

import es.ralranor.utils.Lists;

import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

/**
 * Se encarga de mostrar una lista de fechas separadas por comas. La propiedad
 * del modelo con el nombre del id debe ser una lista.
 * 
 */

public class DatesPanel extends Panel {
	private static final long serialVersionUID = 1L;

	public DatesPanel(String id, IModel model) {
		super(id);
		// The list is read once, at construction, from the property named like the component id.
		// It is then joined with ", ".
		IModel m = new PropertyModel(model, id);
		List list = (List) m.getObject();
		add(new Label("date", Lists.concatenateList(list, ", ")));
	}

	@Override
	public boolean isVisible() {
		// Hidden when the default model object is null or an empty list.
		List lv = (List) getDefaultModelObject();
		boolean isEmpty = lv == null || lv.size() == 0;
		return !isEmpty;
	}
}
