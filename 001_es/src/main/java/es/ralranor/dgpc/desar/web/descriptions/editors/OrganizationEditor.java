package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * UC40. C37 Estructura administrativa y órganos productores Composición
 * administrativo-orgánica, o estructura organizativa de la dependencia, sección
 * o subsección, o del órgano específico implicado, que tuviera jerarquía y
 * autonomía funcional en los tramites relacionados con los documentos. Se podrá
 * expresar los nombres y categorías profesionales y/o administrativas, de los
 * responsables de elaborar, generar o incorporar la documentación en las
 * distintas divisiones del organismo, al margen de otras personas jurídicas o
 * físicas: 351 $a 37.012 Organización: (formato general) $a Texto libre en
 * formato general. Cuando la sección o subsección haya estado estrechamente
 * relacionada con un órgano, departamento, Consejería o Delegación, Ministerio y
 * otros niveles, se empleará siempre el estilo telegráfico de la ISBD(CF),
 * debiéndose indicar el origen de este nivel organizativo, y las personas
 * físicas relacionadas con la gestión del órgano y producción documental,
 * pudiendo éstas no haber tenido jamás una titularidad, aunque se utilizasen
 * jerarquías jurídicas .Ejemplo: Dirección General de Patrimonio Cultural.
 * archivero (1.8.27-12.3.64), funcionario
 * (30.6.37-24.10.38/9.3.71-22.4.95)Otro ejemplo: Dirección Provincial de
 * Obras Públicas y Urbanismo en Zaragoza. (07.86-11.89)
 * 
 * 
 * Deprecated
 */
@Deprecated
public class OrganizationEditor extends AbstractTextAreaEditor {
	private static final long serialVersionUID = 1L;

	public OrganizationEditor(String id, IModel model, String label,
			boolean required) {
		// The editor is bound to tag 351, subfield a. It is always a text area, never a
		// single-line field.
		super(id, new MarcModel(model, "351", 'a'), label, required);
	}

	/**
	 * The area is fixed at 2 rows by 70 columns, and no init values can change it.
	 */
	@Override
	protected int getRows() {
		return 2;
	}

	/**
	 * The width of 70 columns matches the width used by the other fixed text area editors here.
	 */
	@Override
	protected int getCols() {
		return 70;
	}

}
