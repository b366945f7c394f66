/*
 * A radio-choice editor with two fixed options, Positivo and Negativo. The chosen string is stored
 * at parameter index 0 through RadioChoiceSetValuePanel.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import java.util.ArrayList;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class PositiveNegativeParameterPanel extends RadioChoiceSetValuePanel {

	private static final long serialVersionUID = -1516423632377694919L;

	public PositiveNegativeParameterPanel(final String id, final IModel model) {	
		super(id, model, getChoices());	
	}

	/**
	 * Must be static because it runs inside the super(...) call, before the instance exists.
	 */
	private static IModel getChoices() {
		ArrayList<String> al = new ArrayList<String>();
		al.add("Positivo");
		al.add("Negativo");
		return new Model(al);
	}

}
