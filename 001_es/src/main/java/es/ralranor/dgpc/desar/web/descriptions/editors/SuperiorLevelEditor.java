/*
 * Single-line text editor bound through a MarcModel to subfield a of tag 999; all behaviour is
 * inherited from AbstractTextEditor.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class SuperiorLevelEditor extends AbstractTextEditor {

	private static final long serialVersionUID = 1L;

	public SuperiorLevelEditor(String id, IModel model, String label, boolean required) {
		super(id, new MarcModel(model, "999", 'a'), label, required);
	}
	
}
