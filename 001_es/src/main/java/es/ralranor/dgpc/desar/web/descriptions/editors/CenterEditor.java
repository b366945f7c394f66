package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
//Este marcEditor se encarga del campo 040$a
public class CenterEditor extends AbstractTextAreaEditor {

	


	private static final long serialVersionUID = 1L;

	/**	
	 * @param id
	 * @param model
	 * @param label
	 * @param required
	 */
	public CenterEditor(String id, IModel model,
			String label, boolean required) {
		// Edits 040$a in a 4-row by 70-column text area.
		super(id, new MarcModel(model, "040", 'a'), label, required);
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
