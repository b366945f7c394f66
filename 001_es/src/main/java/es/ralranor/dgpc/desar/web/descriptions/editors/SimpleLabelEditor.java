/*
 * Abstract editor that asks its subclass for one child component with id child, bound to the
 * editor's model. The child is created and added in the constructor, which runs before subclass
 * field initialisers.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;

public abstract class SimpleLabelEditor extends AbstractLabelEditor {

    private Component childComponent;

    private static final long serialVersionUID = 1L;

    public SimpleLabelEditor(String id, IModel model, String label, boolean required) {
	super(id, model, label, required);

	childComponent = newChildComponent("child", model);
	add(childComponent);
    }

    protected abstract Component newChildComponent(String id, IModel model);

}
