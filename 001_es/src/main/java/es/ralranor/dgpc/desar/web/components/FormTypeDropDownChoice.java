/*
 * Drop-down over every FormType constant in declaration order, using each constant's code as the
 * submitted id and a localized label found by a key built from that code; null is not made a valid
 * choice here.
 */
package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.desar.type.FormType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;

public class FormTypeDropDownChoice extends DropDownChoice<FormType> {

	private static final long serialVersionUID = 1L;
	
	public FormTypeDropDownChoice(String id) {
		super(id);
		init();
	}

	public FormTypeDropDownChoice(String id, IModel<FormType> model) {
		super(id);
		setModel(model);
		init();
	}
	
	private void init() {
		setChoices(new LoadableDetachableModel<List<FormType>>() {

			private static final long serialVersionUID = 1L;

			@Override
			protected List<FormType> load() {
				FormType[] values = FormType.values();
				return new ArrayList<FormType>(Arrays.asList(values));
			}
		});
		
		setChoiceRenderer(new IChoiceRenderer<FormType>() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public Object getDisplayValue(FormType object) {
				// The key is FormTypeDropDownChoice, then the type's code, then .label, looked up
				// through the component's localizer.
				return getString("FormTypeDropDownChoice." + object.getCode() + ".label");
			}

			@Override
			public String getIdValue(FormType object, int index) {
				// Codes must be distinct per constant so that a submitted value maps back to one
				// type.
				return object.getCode();
			}
		});
	}

}
