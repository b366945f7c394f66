/*
 * Drop-down over every FormSubtype constant, with an empty choice allowed; options are identified
 * by each constant's code and labelled by a localized string whose key is built from that code.
 */
package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.desar.type.FormSubtype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;

public class FormSubtypeDropDownChoice extends DropDownChoice<FormSubtype> {

	private static final long serialVersionUID = 1L;
	
	public FormSubtypeDropDownChoice(String id) {
		super(id);
		init();
	}

	public FormSubtypeDropDownChoice(String id, IModel<FormSubtype> model) {
		super(id);
		setModel(model);
		init();
	}
	
	private void init() {
		// Adds a null option so the user can leave the subtype unset or clear it.
		setNullValid(true);
		setChoices(new LoadableDetachableModel<List<FormSubtype>>() {

			private static final long serialVersionUID = 1L;

			@Override
			protected List<FormSubtype> load() {
				FormSubtype[] values = FormSubtype.values();
				// Copies the constants into a fresh list in their declaration order.
				return new ArrayList<FormSubtype>(Arrays.asList(values));
			}
		});
		
		setChoiceRenderer(new IChoiceRenderer<FormSubtype>() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public Object getDisplayValue(FormSubtype object) {
				// The key is FormSubtypeDropDownChoice, then the subtype's code, then .label,
				// resolved through the component's getString.
				return getString("FormSubtypeDropDownChoice." + object.getCode() + ".label");
			}

			@Override
			public String getIdValue(FormSubtype object, int index) {
				return object.getCode();
			}
			
		});
	}
}
