package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
//Este marcEditor se encarga de las materias registradas en 600$a 
public class AuthorityEditor extends AbstractTextEditor {



	private static final long serialVersionUID = 1L;

	/**	
	 * @param id
	 * @param model
	 * @param label
	 * @param required
	 */
	public AuthorityEditor(String id, IModel model,
			String label, boolean required) {
		super(id, new MarcModel(model, "600", 'a'), label, required);
	}

	@Override
	protected int getSize() {
		return 50;
	}

	@Override
	protected int getMaxLength() {
		return 50;
	}

}
