package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * UC30. C16 Propiedades físicas del objeto
 * 
 *            300 $e 16.023 Material antiguo: Nuevo subcampo que estará
 *            activado siempre y cuando provenga de un registro del sistema
 *            antiguo ABSYS. En los materiales antiguos ABSYS no se utilizaba
 *            normalmente un control formal, debido al amplio arco de referencias
 *            tanto de épocas como modelos de documentos en el archivo. En
 *            cualquier caso, en estos subcampos se podrá utilizar la
 *            combinación de letras, números y signos de puntuación que se
 *            requiera, siempre manteniendo una coherencia en la escritura y una
 *            línea ordenada informativa.
 * 
 * 
 * 
 * Deprecated
 */
@Deprecated
public class OldMaterialEditor extends AbstractTextEditor {
	private static final long serialVersionUID = 1L;

	public OldMaterialEditor(String id, IModel model, String label,
			boolean required) {
		// The editor is bound to tag 300, subfield e.
		super(id, new MarcModel(model, "300", 'e'), label, required);

	}

	/**
	 * The display width equals the maximum length of 25, so a full-length value is fully visible.
	 */
	@Override
	protected int getSize() {
		return 25;
	}

	@Override
	protected int getMaxLength() {
		return 25;
	}

}
