/*
 * A deprecated text editor bound through MarcModel to subfield a of MARC field 300; the label and
 * mandatory flag pass through unchanged.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class ExtensionEditor extends AbstractTextEditor {

	private static final long serialVersionUID = 1L;

	public ExtensionEditor(String id, IModel model, String label, boolean isMandatory) {
		super(id, new MarcModel(model, "300", 'a'), label, isMandatory);
	}
}
