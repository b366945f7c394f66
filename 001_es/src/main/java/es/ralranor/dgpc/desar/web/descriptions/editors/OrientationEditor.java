package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * UC30. C16 Propiedades físicas del objeto
 * 
 * 300 $b 16.012 Orientación (formato general): $b Sin decidir Sin valor
 * orientativo. Será rellenado directamente por los operarios Horizontal Vertical.
 * 
 * Deprecated
 */
@Deprecated
public class OrientationEditor extends AbstractTextEditor {
	private static final long serialVersionUID = 1L;

	public OrientationEditor(String id, IModel model, String label,
			boolean required) {
		// The editor is bound to tag 300, subfield b.
		super(id, new MarcModel(model, "300", 'b'), label, required);

	}

	/**
	 * The display width equals the maximum length of 15.
	 */
	@Override
	protected int getSize() {
		return 15;
	}

	@Override
	protected int getMaxLength() {
		return 15;
	}

}
