/*
 * Edits one MARC data field: its tag, with a remove button for the whole field, and its list of
 * subfields, each with a required code and data input. It owns an inner form that holds the
 * subfield list and its add buttons. The add button inside a row shows only on the last row, and
 * the standalone one shows only when the list is empty, so at most one add button is visible.
 * Adding appends a blank subfield and re-renders the inner form by Ajax so those visibility rules
 * are applied again.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.components.DataFieldTagTextField;
import es.ralranor.web.wicket.entity.components.list.AddButton;
import es.ralranor.web.wicket.entity.components.list.ListEditor;
import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.feedback.ComponentFeedbackMessageFilter;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Subfield;
import org.elbetor.commons.web.validation.ErrorClassCSSAppender;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class DataFieldEditorPanel extends Panel {

	public DataFieldEditorPanel(String id, IModel<DataField> model) {
		super(id, model);
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();

		// Subfield remove and add buttons act on this inner form, while the tag's remove button
		// uses the enclosing form.
		final Form form = new Form("form");
		add(form);
		
		// getParentForm searches from this panel upward, so it finds the outer form and not the
		// inner "form", which is a child.
		form.add(newValidatedField(
				new DataFieldTagTextField("tag", new PropertyModel<String>(getDefaultModel(), "tag")))
					.add(new RemoveButton("remove", getParentForm())));

		PropertyModel<List<Subfield>> subfieldsModel = new PropertyModel<List<Subfield>>(getDefaultModel(),
				"subfields");
		
		final ListEditor<Subfield> listEditor = new ListEditor<Subfield>("subfields", subfieldsModel) {
			
			protected void onPopulateItem(final Item<Subfield> item) {
				// With a CompoundPropertyModel, the model-less "code" and "data" fields bind by
				// their ids to the subfield's code and data properties.
				item.setModel(new CompoundPropertyModel(item.getModel()));

					item.add(newValidatedField(
						new TextField("code", Character.class).setRequired(true)));
				
				item.add(newValidatedField(
						new TextField<String>("data").setRequired(true))
							.add(new RemoveButton("remove", form))
								.add(new AddSubfieldButton(form, this, "add") {
									@Override
									public boolean isVisible() {
										// With three subfields, itemsCount() is 3, so only the
										// item at index 2 shows this button.
										return super.isVisible() && isLastItem(item);
									}
								}));
			}
		};
		form.add(listEditor);

		//Si el campo está vacío tenemos que habilitar el botón de añadir
		form.add(new AddSubfieldButton(form, listEditor, "add") {
			
			@Override
			public boolean isVisible() {
				// Without this button, an empty field would have no row to add from and no
				// subfield could be entered.
				return super.isVisible() && listEditor.itemsCount()==0;
			}
		});
	}

	private WebMarkupContainer newValidatedField(FormComponent<?> field) {
		WebMarkupContainer container = new WebMarkupContainer(field.getId() + "Validation");

		// componente
		container.add(field);
		// feedback
		container.add(new FeedbackPanel(field.getId() + "Feedback", new ComponentFeedbackMessageFilter(field)));
		// style
		container.add(new ErrorClassCSSAppender("has-error"));

		return container;
	}
	
	private Form<?> getParentForm() {
		return Form.findForm(this);
	}

	private class AddSubfieldButton extends AddButton {
		
		private final ListEditor<Subfield> listEditor;
		
		public AddSubfieldButton(Form form, ListEditor<Subfield> listEditor, String id) {
			super(id, form);

			this.listEditor = listEditor;
		}

		/**
		 * target is null when the request is not Ajax, and then the full page render shows the new
		 * row.
		 */
		public void onSubmit(AjaxRequestTarget target, Form form) {
			addSubfieldItem();

			if (target != null) {
				// Re-rendering the inner form recomputes both add-button visibility rules after
				// the count changes.
				target.addComponent(form);
			}
		}

		private void addSubfieldItem() {
			//create new subfield
			MarcFactory marcFactory = MarcFactory.newInstance();
			
			// The new subfield has code ' ' and empty data, and both inputs are required, so the
			// row fails validation until it is filled in.
			listEditor.addItem(marcFactory.newSubfield(' ', ""));
		}

		@Override
		public boolean isVisible() {
			// The button is hidden, not just greyed out, when it is disabled.
			return super.isVisible() && super.isEnabled();
		}

		protected boolean isLastItem(Item<Subfield> item) {
			return item.getIndex() == listEditor.itemsCount() - 1;
		}
	}
}
