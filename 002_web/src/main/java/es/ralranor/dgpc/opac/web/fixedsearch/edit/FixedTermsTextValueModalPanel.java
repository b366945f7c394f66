package es.ralranor.dgpc.opac.web.fixedsearch.edit;

import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;

/** The Class FixedTermsTextValueModalPanel. 
 * All SearchTermType keys are allowed. 
 * There are no Query definition restrictions
 *
 */
public abstract class FixedTermsTextValueModalPanel extends FixedTermsModalPanel {
	
	/**
	 * Instantiates a new fixed terms text value modal panel.
	 *
	 * @param id the id
	 * @param fixedTermsModel the fixed terms model
	 * @param formMode the form mode
	 */
	public FixedTermsTextValueModalPanel(String id,IModel<FixedTermDTO> fixedTermsModel, FormMode formMode) {
		// This variant binds both fields as free text, so any key and condition text the user
		// types are accepted without checking against the enums.
		super(id,fixedTermsModel,formMode);
	}	
	
	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.web.fixedsearch.edit.FixedTermsModalPanel#addFixedTermConditionsEditField()
	 */
	@Override
	protected FormComponent addFixedTermConditionsEditField() {
		// condition => textarea		
		return new TextArea<String>("condition");
	}    
	
	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.web.fixedsearch.edit.FixedTermsModalPanel#addFixedTermTypeEditField(org.apache.wicket.model.IModel)
	 */
	@Override
	protected FormComponent addFixedTermTypeEditField(IModel<FixedTermDTO> fixedTermsModel) {
		// searchTermType => textfield
		return new TextField<String>("searchTermType");
	}    
}
