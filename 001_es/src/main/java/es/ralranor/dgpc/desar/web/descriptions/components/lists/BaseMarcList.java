package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.web.wicket.components.WicketAjaxIndicatorAppender;
import es.ralranor.web.wicket.components.form.IndependentInternalFormValidator;
import es.ralranor.web.wicket.components.form.IndpendentInternalForm;

import java.io.Serializable;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxIndicatorAware;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.feedback.ContainerFeedbackMessageFilter;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.elbetor.web.widgets.interfaces.IAjaxValidationAware;
import org.elbetor.web.widgets.interfaces.IDESARComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *         This is the base class to define lists of values.
 * 
 */
public abstract class BaseMarcList extends Panel implements
		IAjaxValidationAware, IDESARComponent, IAjaxIndicatorAware {
	/**
	 * Lists of values: a form to build a new entry, a list that shows and removes the entries, and
	 * a feedback panel limited to this component's messages.
	 */
	@SuppressWarnings("unused")
	private static final Logger log = LoggerFactory.getLogger(BaseMarcList.class);

	private FeedbackPanel feedbackPanel;
	private WebMarkupContainer container;
	private Form formAdd;
	private Component mainFeedbackPanel;

	private final MarcList values;

	private final WicketAjaxIndicatorAppender ajaxIndicator = new WicketAjaxIndicatorAppender();

	private static final long serialVersionUID = 1L;

	public BaseMarcList(String id, IModel model) {
		this(id, model, true);
	}

	public BaseMarcList(String id, IModel model, boolean isAjaxEnabled) {
		super(id);

		// On submit, the new field built by the subclass is added to the list.
		formAdd = new IndpendentInternalForm("formAdd") {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onIndependentInternalSubmit() {
				values.addItem((Serializable) addNewField());
			}

		};

		formAdd.setOutputMarkupId(true);
		// Called from the superclass constructor, so subclass fields are not yet initialised here;
		// subclasses set up their components inside this method.
		addFieldsEditorComponents(formAdd);

		container = new WebMarkupContainer("container");
		container.setOutputMarkupId(true);
		add(container);

		// Assigned after formAdd is created; the submit handler reads it only when a form is
		// submitted, by which time it is set.
		values = new MarcList("values", model) {
			private static final long serialVersionUID = 1L;

			@Override
			protected String onPopulateDataField(Object populatedField) {
				return populateField(populatedField);
			}

			@Override
			protected void onRemoveItem(Item item, Object removedObject) {
				removeField(removedObject);
			}

			@Override
			protected void afterRemoveItem(AjaxRequestTarget target, Form form) {
				// The target is null when the request came without AJAX, and the whole page is
				// rendered again instead.
				if (target != null) {
					ajaxUpdateComponents(target);
					ajaxUpdateComponentsAfterRemove(target);
				}
			}
		};

		container.add(values);

		if (isAjaxEnabled) {
			AjaxFallbackButton button = new AjaxFallbackButton("add", formAdd) {
                private static final long serialVersionUID = 1L;

                @Override
				protected void onSubmit(AjaxRequestTarget target, Form form) {
					// With no target this is a normal full-page submit, and nothing needs to be
					// added.
					if (target != null) {
						ajaxUpdateComponents(target);
						ajaxUpdateComponentsAfterAdd(target);
					}
				}

				@Override
				protected void onError(AjaxRequestTarget target, Form form) {
					if (target != null) {
						// The outer feedback panel is optional; it is set only through
						// setFeedbackPanel.
						if (mainFeedbackPanel != null) {
							target.addComponent(mainFeedbackPanel);
						}
						target.addComponent(feedbackPanel);
					}
				}
			};
			button.add(ajaxIndicator);
			formAdd.add(button);
		} else {
			// Without AJAX, a plain button submits the form and the page is rendered again.
			formAdd.add(new Button("add"));
		}

		// Form level validator
		IndependentInternalFormValidator formFieldsEditorValidator = formFieldsEditorValidator();
		if (formFieldsEditorValidator != null) {
			formAdd.add(formFieldsEditorValidator);
		}

		add(formAdd);

		feedbackPanel = new FeedbackPanel("feedback");
		// Shows only messages raised by components inside this panel, so messages from other lists
		// on the page stay out of it.
		feedbackPanel.setFilter(new ContainerFeedbackMessageFilter(this));
		feedbackPanel.setOutputMarkupId(true);
		// Keeps a placeholder in the markup while the panel is hidden, so an AJAX update can still
		// find it and show it.
		feedbackPanel.setOutputMarkupPlaceholderTag(true);
		add(feedbackPanel);
	}

	@Override
	public void setFeedbackPanel(Component feedback) {
		this.mainFeedbackPanel = feedback;
	}

	/**
	 * Refreshes the list, the add form, and both feedback panels after an add or a remove.
	 */
	private void ajaxUpdateComponents(AjaxRequestTarget target) {
		target.addComponent(container);
		target.addComponent(formAdd);
		if (mainFeedbackPanel != null) {
			target.addComponent(mainFeedbackPanel);
		}
		target.addComponent(feedbackPanel);
	}

	/**
	 * Hook for updating additional components via AJAX after a new record has
	 * been added.
	 * 
	 * @param target
	 */
	protected void ajaxUpdateComponentsAfterAdd(AjaxRequestTarget target) {
	}

	/**
	 * Hook for updating additional components via AJAX after a record has been
	 * removed.
	 * 
	 * @param target
	 */
	protected void ajaxUpdateComponentsAfterRemove(AjaxRequestTarget target) {
	}

	/**
	 * 
	 * @return The validator or null.
	 */
	protected IndependentInternalFormValidator formFieldsEditorValidator() {
		return null;
	}

	/**
	 * Method to return containing form in case it needs modifications from
	 * subclasses.
	 * 
	 * @return
	 */
	protected Form getFormAdd() {
		return formAdd;
	}

	/**
	 * This method should add all the necessary components for a new record to
	 * the "formAdd" object. In addition, this components must have a
	 * "markupId".
	 * 
	 * @param formAdd
	 */
	protected abstract void addFieldsEditorComponents(Form formAdd);

	/**
	 * This method generates a new field from the data in the previous "formAdd"
	 * object
	 * 
	 * @return
	 */
	protected abstract Object addNewField();

	/**
	 * This method has to return the string representation of a field to be
	 * presented in the list of values.
	 * 
	 * @param populatedField
	 * @return
	 */
	protected abstract String populateField(Object populatedField);

	/**
	 * This method has to remove the specified field from the list of values.
	 * 
	 * @param removedObject
	 */
	protected abstract void removeField(Object removedObject);

	@Override
	public String getAjaxIndicatorMarkupId() {
		return ajaxIndicator.getMarkupId();
	}
}
