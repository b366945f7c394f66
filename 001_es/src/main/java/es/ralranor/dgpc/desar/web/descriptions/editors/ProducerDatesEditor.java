/*
 * Labelled editor whose only change is the child component: newChildComponent returns a
 * ProducerDates component built on the same model that the constructor received unchanged.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.components.lists.ProducerDates;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;

public class ProducerDatesEditor extends SimpleLabelEditor {

	private static final long serialVersionUID = 1L;

	public ProducerDatesEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
	}

	@Override
	protected Component newChildComponent(String id, IModel model) {
		return new ProducerDates(id, model);
	}
}
