package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * UC41. C38 Nodo objeto que contiene un nodo nota.
 * 
 *            546 $a Notas sobre idioma. Se indicará simplemente si la
 *            documentación se explican cada uno de los idiomas en el caso de
 *            documentación mixta o al menos en el idioma predominante. Los
 *            posibles valores son: a.e. Documentación en idioma español y
 *            catalán b.f. Documentación en idioma francés e inglés c.l.c.o.
 *            Documentación en idioma latín, castellano y otros
 * 
 *            Deprecated
 */
@Deprecated
public class LanguageEditor extends AbstractTextEditor {
	private static final long serialVersionUID = 1L;

	public LanguageEditor(String id,
			IModel model, String label, boolean required) {
		// The editor is bound to tag 546, subfield a.
		super(id, new MarcModel(model, "546", 'a'), label, required);

	}

	/**
	 * The display width equals the maximum length of 50, so a full-length value fits without
	 * scrolling.
	 */
	@Override
	protected int getSize() {
		return 50;
	}

	@Override
	protected int getMaxLength() {
		return 50;
	}

}
