/*
 * Builds a text field for a MARC refine term, bound to the "value" property of the MarcSearchTerm
 * model. Every conversion uses the container's own component converter, input longer than 2048
 * characters fails validation, and the label text comes from getLabelString, which each subclass
 * must provide.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.validation.validator.StringValidator;

/**
 * Panel for searching by MARC number.
 *
 */
@SuppressWarnings("serial")
public abstract class MarcFieldContainer extends AbstractSearchFieldContainer<MarcSearchTerm> {

	private static final long serialVersionUID = -4380976181824068693L;

	public MarcFieldContainer(String id, IModel<MarcSearchTerm> model, final Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Component getSearchField(String id, final IModel<MarcSearchTerm> model, IConverter converter) {
		// The raw PropertyModel reads and writes the term's value property, so valid input is
		// stored directly on the MarcSearchTerm.
		FormComponent<String> marcField = new TextField<String>(id, new PropertyModel(model, "value"), String.class) {

			private static final long serialVersionUID = 1724611398259531583L;

			@Override
			public IConverter getConverter(Class<?> type) {
				// Whatever type is requested, this returns the container's converter; the
				// converter argument passed to getSearchField is not used.
				return MarcFieldContainer.this.getComponentConverter();
			}
		};
		// A value over 2048 characters fails validation on submit and is not written to the term.
		marcField.add(new StringValidator.MaximumLengthValidator(2048));
		// The label is the literal string from the subclass and is not looked up as a resource
		// key.
		marcField.setLabel(new Model(getLabelString()));
		return marcField;
	}
	
	/**
	 * Returns the visible label text for the MARC field; it appears in validation messages for
	 * this field.
	 */
	public abstract String getLabelString();
}
