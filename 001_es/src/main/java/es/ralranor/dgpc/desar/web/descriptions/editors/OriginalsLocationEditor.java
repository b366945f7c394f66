package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * UC41. C38 Nodo objeto que contiene un nodo nota.
 * 
 *            535 $a Localizacion de originales: (formato general) $a La
 *            información de este campo se limitará estrictamente y sin excepción al
 *            indicado por el ordenamiento jurídico archivístico, según
 *            instrucciones muy concretas de la Administración archivística
 *            aragonesa. Cuando las copias se han realizado a partir de registros
 *            contenidos en otro soporte ,se indicará la localización y la
 *            signatura de la fuente original (caben tres posibilidades
 *            excluyentes: fuente analógica, fuente digital o fuente original
 *            intangible). El uso de este tag, haga referencia al tag 562 (Notas
 *            sobre copia y versiones) no sería necesario, pues empleando el tag
 *            542 (Disposiciones limitadoras) bastaría para ello.No obstante
 *            existen casos en los que no es posible la localización exacta de
 *            otro soporte que no sea un tipo intangible, como es la localización
 *            en libro o publicación, es decir, cuando no puede usarse 510 y, por
 *            tanto, debemos emplear esta zona, 535, para dejar constancia del
 *            dato Bibliográfico.Ejemplo 1 Los originales formaban parte de una
 *            colección particular. Los originales de la colección fueron segregados de la
 *            misma y enviados por orden de la DGA al Archivo de Aragón, perdiéndose su
 *            signatura. Realmente son documentos intangibles. Ejemplo 2: Los originales de
 *            este documento forman parte del fondo de la Real Audiencia. Actualmente se
 *            encuentran depositados en el Archivo General de Indias, con signatura (Seguir
 *            empleando Arial) Nota de copias "Reproducción electrónica del original
 *            realizada el 23 de febrero de 2008" (Utilizar Arial
 *            cursiva) El alto comisionado del príncipe Fernando ordena la ejecución del
 *            proyecto del patio.
 * 
 * Deprecated
 */
@Deprecated
public class OriginalsLocationEditor extends AbstractTextEditor {
	private static final long serialVersionUID = 1L;

	public OriginalsLocationEditor(String id, IModel model, 
			String label, boolean required) {
		// The editor is bound to tag 535, subfield a, as a single-line field, even though the
		// notes for it can run long.
		super(id, new MarcModel(model,"535",'a'), label,
				required);

	}

	/**
	 * The display width and the maximum length are both 92. Any text longer than 92 characters is
	 * refused by the field's maximum length, not wrapped.
	 */
	@Override
	protected int getSize() {
		return 92;
	}

	/**
	 * This limit must be kept equal to getSize, so that a value of full length stays fully visible
	 * in the field.
	 */
	@Override
	protected int getMaxLength() {
		return 92;
	}
}
