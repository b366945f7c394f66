/*
 * Label that adds a CSS class derived from its own text, the description level code, to its class
 * attribute.
 */
package es.ralranor.dgpc.opac.web.components;

import java.io.Serializable;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/** Pinta un nivel de descripcion de una forma apropiada */
public class DescriptionLevelLabel extends Label {
	private static final long serialVersionUID = 1L;

	public DescriptionLevelLabel(String id) {
		super(id);
		commonInit();
	}

	public DescriptionLevelLabel(String id, String label) {
		super(id, label);
		commonInit();
	}

	public DescriptionLevelLabel(String id, IModel model) {
		super(id, model);
		commonInit();
	}

	private void commonInit() {
		// The model wraps the label itself and computes the class at render time from the label's
		// current model object, so the class follows changes to that model.
		IModel style = new Model(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public Serializable getObject() {
				Component label = (Component) super.getObject();
				String levelDescription = (String) label.getDefaultModelObject();
				return DescriptionLevelLabel.getAssociatedCSS(levelDescription);
			}
		};

		// AttributeAppender adds to any existing class value, with a space between them.
		add(new AttributeAppender("class", style, " "));
	}

	// ==================================
	// ================ Utils ================
	// ==================================

	public static String getAssociatedCSS(String levelDescription) {
		// For level "A" this returns "descriptionLevelBase descriptionLevelA"; a null level gives
		// "descriptionLevelnull".
		return "descriptionLevelBase descriptionLevel" + levelDescription;
	}
}
