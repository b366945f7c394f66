/*
 * Drop-down over all ItemStateType constants in declaration order, loaded into a fresh list by a
 * detachable model, showing each constant's description property and submitting its key property.
 */
package es.ralranor.dgpc.desar.web.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.elbetor.commons.domain.ItemStateType;

public class StateDropDownChoice  extends DropDownChoice<ItemStateType> {

	private static final long serialVersionUID = 1L;
	
	public StateDropDownChoice(String id) {
		super(id);
		init();
	}

	public StateDropDownChoice(String id, IModel<ItemStateType> model) {
		super(id);
		setModel(model);
		init();
	}
	
	private void init() {
		setChoices(new LoadableDetachableModel<List<ItemStateType>>() {

			private static final long serialVersionUID = 1L;

			@Override
			protected List<ItemStateType> load() {
				ItemStateType[] values = ItemStateType.values();
				return new ArrayList<ItemStateType>(Arrays.asList(values));
			}
		});
		
		// ChoiceRenderer reads description and key as bean properties, so ItemStateType must
		// expose them under those names.
		setChoiceRenderer(new ChoiceRenderer<ItemStateType>("description", "key"));
		
	}

}
