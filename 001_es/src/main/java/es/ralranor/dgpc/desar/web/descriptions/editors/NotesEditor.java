package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * UC41. C38 Nodo objeto que contiene un nodo nota.
 * 
 *            Notas. Incluye información de carácter explicativo o aclaratorio
 *            significativa para la gestión, tratamiento o difusión de la
 *            documentación a la que describe.Contiene dos nodos nota:
 *            observaciones y observaciones para OPAC. Se trata de un registro
 *            que se redacta como un nota, cumpliendo siempre unas normas de
 *            redacción generales:.- no llegó en buen estado .- incluir las
 *            notas en español, catalán (en idioma) y otros idiomas en caso de
 *            que ésto sea posible.
 * 
 *            UC41.1 Nota observaciones. 500 $a 38.012 Observaciones: (formato
 *            general) Texto libre con el que se complementan las notas de la
 *            descripción. Sin embargo, ésta misma información que estaba dentro
 *            de 500$a, se debe separar e ir en 500$9. También incluir el
 *            proyecto del que ha formado o forma parte la documentación descrita
 *            .Ejemplo Proyecto YA-104
 * 
 *            UC41.2 Nota observaciones para OPAC. $9 38.102 Observaciones para
 *            OPAC: (formato general) $9 Texto libre con el que se
 *            complementan las notas de la descripción, en
 *            ISBD(CF).Se copiará la información dejada en el tag 500 $a y se
 *            reconfiguará, eliminando cualquier tipo de lenguaje informático y
 *            empleando las normas bibliográficas de la ISBD(CF). Debe redactarse
 *            todo con un estilo telegráfico, pues son datos muy básicos,
 *            agrupados por zonas y separados los elementos por signos de
 *            puntuación, en este caso un punto, un guion y un punto $ Extensión
 *            del origen - $ 2º. Se empleará el texto original o en formato .pdf
 *            colocando "Véase visor web" Ahora bien, por texto original nos
 *            referimos no sólo al redactado por el tercer cuatrimestre, sino a
 *            los datos previos que estén registrados en 345, 353, 355, etc.,
 *            siempre que se pueden incluir pues forman parte del conjunto de la
 *            información del registro.
 * 
 *            Se necesitará arrastrar la palabra extensión del origen, para tener
 *            un lenguaje natural que enlace las dos expresiones" Extensión del
 *            origen 4 pliegos de 30 x 70 cm. y Añadir "Se ha tomado en cuenta
 *            tanto la solapa como el relieve producido por la estampación.
 *            Escáner de 600ppp.". Ejemplo. Estampado con filigranas (dos
 *            columnas coronelas con una columna de Hércules)
 * 
 */
@Deprecated
public class NotesEditor extends AbstractLabelEditor {
	private static final long serialVersionUID = 1L;

	/**
	 * The text area covers tag 500, subfield a.
	 */
	protected TextArea observaciones;

	/**
	 * These are the only codes offered for tag 500, subfield 9.
	 */
	@SuppressWarnings("unchecked")
	private List<String> choices = Arrays.asList("N01", "N50");

	/**
	 * The model goes to super unwrapped, and each component wraps it in its own MarcModel.
	 */
	public NotesEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
		observaciones = new TextArea("observacionesTa",
				new MarcModel(model, "500", 'a'));
		observaciones
				.setLabel(new ResourceModel("NotesEditor.observaciones"));
		// The label must be set before SimpleFormComponentLabel is built from the text area.
		add(new SimpleFormComponentLabel("observacionesLabel", observaciones));
		add(observaciones);

		// TODO combo hasta definición de valores posibles (N01, N50 )
		DropDownChoice observacionesOpac = new DropDownChoice(
				"observacionesOpacDr", new MarcModel(model, "500", '9'),
				choices);
		observacionesOpac.setLabel(new ResourceModel(
				"NotesEditor.observacionesOpac"));
		// The dropdown is hidden, so it is not rendered and its input is not processed on submit.
		// Subfield 500 $9 keeps whatever value it already had.
		observacionesOpac.setVisible(false);
		add(new SimpleFormComponentLabel("observacionesOpacLabel",
				observacionesOpac));
		add(observacionesOpac);
	}
}
