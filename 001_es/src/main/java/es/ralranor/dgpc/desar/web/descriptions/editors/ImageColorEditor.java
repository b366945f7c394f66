package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;

/**
 * UC32. C20 Nodo objeto que contiene un nodo de campo de control.
 * UC33. C21 Nodo objeto que contiene un nodo de campo de datos.
 * 
 *            300 $f 20.012 Figuras: (formato general) $f Valores posibles:
 *            Blanco y negro Color Ecografía ... Valores posibles: Valor
 *            Definición - Imagen digital: Fotografía en cualquier formato
 *            digital de 300ppp como mínimo. Si las fotografías continen en
 *            Power Point se atenderá a unos criterios mínimos de calidad de
 *            imagen susceptible de impresión. - Imagen analógica: Fotografía
 *            en soporte papel, fotografía contemporánea o fotograbado. -
 *            Positivo: Impresión fotográfica de lectura directa. - Negativo:
 *            Imagen negativa sobre cualquier soporte. - Estereoscópica o 3D:
 *            Fotografía estereocópica o tridimensional. No se atenderán los
 *            formatos con proyección y otros procedimientos ópticos
 *            complementarios manuales. - Mapa: Callejero, plano topográfico,
 *            mapa numérico o gráfico de provincia,ciudad... No se atenderán
 *            mapas descargados de internet que no dispongan de resolución de
 *            impresión. - Dibujo de planta / sección / alzado
 * 
 */
public class ImageColorEditor extends AbstractComponentLabelEditor {
	private static final String BLACKWHITE = "Blanco y negro";
	private static final String COLOUR = "Color";
	private static final long serialVersionUID = 1L;

	public ImageColorEditor(String id,
			IModel model, String label, boolean required) {
		// The editor reads and writes tag 300, subfield f.
		super(id,
			new MarcModel(model,"300",'f'), label, required);

	}

	@Override
	protected Component newFormComponent(IModel model) {
		// Only these two exact strings are offered. A stored value that matches neither is not
		// among the choices.
		List imageTypes = Arrays.asList(new String[] { ImageColorEditor.BLACKWHITE, ImageColorEditor.COLOUR });
		// No model is passed here, so the selected value depends on a model the RadioChoice can
		// inherit from an enclosing component.
		RadioChoice radioChoice = new RadioChoice("radioColour", imageTypes);
		// An empty suffix replaces Wicket's default line break after each option, which keeps both
		// options on one line.
		radioChoice.setSuffix("");
	    // The required flag is read once, when the component is created.
	    radioChoice.setRequired(isRequired());
		return radioChoice;
	}

	
}
