package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * UC41. C38 Nodo objeto que contiene un nodo nota.
 * 
 * 545 $a Historial institucional: Se indicarán los cambios orgánicos e
 * históricos y los nombres desempeñados por los productores de la
 * documentación. Los nombres serán los oficiales establecidos por el
 * ordenamiento jurídico de la época en que tuvieron la titularidad y se
 * expresarán los datos sobre las fechas que delimitan éste. Se seguirá en todo
 * caso el orden cronológico en el que se sucedieron en el tiempo cada uno de
 * los distintos nombres institucionales hasta el nivel jerarquizado
 * correspondiente, ya sea general o parcial, que mejor identifique a la
 * Administración, órgaano o dependencia.
 * 
 * 
 * Deprecated
 */
@Deprecated
public class InstitutionalHistoryEditor extends AbstractTextAreaEditor {
	private static final long serialVersionUID = 1L;

	public InstitutionalHistoryEditor(String id, IModel model, String label,
			boolean required) {
		// The editor is bound to tag 545, subfield a.
		super(id, new MarcModel(model, "545", 'a'), label, required);

	}

	/**
	 * The area is fixed at 4 rows by 70 columns, and no init values can change it.
	 */
	@Override
	protected int getRows() {
		return 4;
	}

	@Override
	protected int getCols() {
		return 70;
	}
}
