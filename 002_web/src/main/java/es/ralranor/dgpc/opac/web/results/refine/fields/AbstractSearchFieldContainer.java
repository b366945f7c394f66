/*
 * Base panel for one field of the refine-search form. It asks the subclass for the field
 * component, finds the form component inside it, attaches Ajax model updates and a label to that
 * component, and adds a remove button. Subclasses supply the field through getSearchField and
 * decide what removal does through onRemoveSearchFieldPanel. getComponentConverter can be
 * overridden to change how typed text is converted. Because getSearchField is called from this
 * constructor, it runs before the subclass constructor body, so it must not rely on fields the
 * subclass constructor sets.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableField;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;

import java.util.Locale;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.form.AbstractChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.LabeledWebMarkupContainer;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.convert.converters.AbstractConverter;

public abstract class AbstractSearchFieldContainer <M> extends Panel{

	private static final long serialVersionUID = -5139462754622924997L;

	/**
	 * Constructor, it build a form field and a label container for that field.
	 * In addition, it build a link to remove the field container.
	 * 
	 * @param id
	 * @param model
	 * @param ajaxComponentsToUpdate
	 * @param generalModel 
	 */
	public AbstractSearchFieldContainer(final String id, IModel<M> model, final Component[] ajaxComponentsToUpdate, final IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model);
		
		// The panel writes its markup id so it can be repainted through an Ajax target.
		setOutputMarkupId(true);

		// The field is built before any child is added, and its resolved form component receives
		// the behaviors and label below.
		Component searchField = getSearchField("searchField", model, getComponentConverter());
				
		final FormComponent<?> targetField;
		// Browse fields and schema-table fields wrap the real input, so the label and behaviors go
		// on their target field. A plain FormComponent is used directly, and any other component
		// stops construction with a RuntimeException.
		if(searchField instanceof AbstractBrowseField){
			targetField =((AbstractBrowseField) searchField).getTargetField();
		}else if(searchField instanceof SchemaTableField){
			targetField = ((SchemaTableField) searchField).getTargetField();
		}else if(searchField instanceof FormComponent){
			targetField = (FormComponent<?>) searchField;
		}else{
			throw new RuntimeException("El campo del panel de filtrado no es un tipo al que se le pueda añadir una etiqueta.");
		}		
		
		// Choice components, such as the archive check boxes and attachment radios, need the
		// choice variant of the update behavior because their value changes on click. Either
		// behavior pushes the new input into the field's model, and onUpdate adds nothing further.
		if(targetField instanceof AbstractChoice){		    
			targetField.add(new AjaxFormChoiceComponentUpdatingBehavior() {

				private static final long serialVersionUID = 1L;

				@Override
				protected void onUpdate(AjaxRequestTarget target) {
					
				}
			});
		}else{			
			// Other inputs send their value on the onchange event, so the field's model changes as
			// soon as the user leaves the field.
			targetField.add(new AjaxFormComponentUpdatingBehavior("onchange") {
				private static final long serialVersionUID = 1L;

				@Override
				protected void onUpdate(AjaxRequestTarget target) {
					
				}				
			});
		}
		
		
		SimpleFormComponentLabel searchFieldLabel = new SimpleFormComponentLabel("searchFieldLabel",(LabeledWebMarkupContainer)targetField);
		// The remove button submits the enclosing form and falls back to a normal submit without
		// JavaScript. In that case target is null, and removeRefineSearchField then skips Ajax
		// repainting.
		final AjaxFallbackButton removeSearchFieldLink = new AjaxFallbackButton("removeSearchField", Form.findForm(this)) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> form) {

				onRemoveSearchFieldPanel(target, ajaxComponentsToUpdate, generalModel);
			}
		};

		add(searchFieldLabel);
		add(removeSearchFieldLink);
		add(searchField);
	}

	public abstract void onRemoveSearchFieldPanel(AjaxRequestTarget target, final Component[] ajaxComponentsToUpdate,
			final IModel<AddSearchTermsSpecializedForm> generalModel);

	/**
	 * Instantiate the responsible component.
	 * 
	 * @param id
	 * @param model
	 * @param converter 
	 * @return
	 */
	public abstract Component getSearchField(String id, IModel<M> model, IConverter converter);

	/**
	 * Default implementation. To be overriden.
	 * @return
	 */
	protected IConverter getComponentConverter() {
		// The default converter returns the submitted text unchanged, so fields built with it keep
		// a String value.
		return new AbstractConverter() {
			
			private static final long serialVersionUID = 2121054938420800515L;

			@Override
			protected Class<?> getTargetType() {
				return null;
			}
			
			@Override
			public Object convertToObject(String value, Locale locale) {
				return value;
			}
		};
	}	 
}
