/*
 * Panel that shows only the label string it receives, in a child Label with id "label"; it has no
 * form component or model of its own.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.elbetor.web.widgets.interfaces.IDESARDecoratorEditor;
import org.elbetor.web.widgets.interfaces.IDESAREditor;

public class LabelSeparator extends Panel implements IDESAREditor, IDESARDecoratorEditor{
	private static final long serialVersionUID = 1L;
	
	public LabelSeparator(String id,IModel model,String label,boolean required) {
		super(id);
		add(new Label("label",label));
	}
}
