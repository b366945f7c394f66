/*
 * Text-area editor bound through a MarcModel to subfield a of tag 520; it overrides only the area
 * size, 4 rows by 70 columns.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class ScopeContentEditor extends AbstractTextAreaEditor {
	
	private static final long serialVersionUID = 1L;

	public ScopeContentEditor(String id, IModel model, String label, boolean required) {
		super(id, new MarcModel(model, "520", 'a'), label, required);
	}

	
	@Override
	protected int getRows() {
		return 4;
	}

	@Override
	protected int getCols() {
		return 70;
	}	

	
}
