/*
 * Pairs an autocomplete text field for descriptor search terms with a link that opens a modal
 * browse dialog of descriptors. The dialog's panel is a DescriptorBrowsePanel that receives this
 * field's target field as the component to update. When quoteBrowsedResults is set, the link works
 * on the field's model wrapped in a QuotedModel rather than on the model itself.
 */
package es.ralranor.dgpc.opac.web.components.browse.descriptor;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.components.browse.AbstractBrowseField;
import es.ralranor.dgpc.opac.web.components.browse.QuotedModel;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;

public class DescriptorField extends AbstractBrowseField<String> {
	
	private static final long serialVersionUID = 1L;
	
	public DescriptorField(String id, String targetFieldId) {
		// Browsed results are left unquoted by default.
		this(id, targetFieldId, false);
	}
	
	public DescriptorField(String id, String targetFieldId, boolean quoteBrowsedResults) {
		super(id, targetFieldId, quoteBrowsedResults);
	}

	@Override
	protected FormComponent buildTargetField(String id) {
		return FieldBuilder.get().AutoCompleteTextField(id, SearchTermType.DESCRIPTOR);
	}
	
	@Override
	protected Component buildModalBrowseLink(String id, IModel<String> model) {
		ModalBrowseLink.ModalBrowseLinkSettings settings = new ModalBrowseLink.ModalBrowseLinkSettings(true);
        settings.setAllowMoveAndResize(false);
        IModel<String> modalBrowseLinkModel = this.quoteBrowsedResults ?
        		new QuotedModel(model) : model;
		return new ModalBrowseLink<String>(id, modalBrowseLinkModel, settings) {
			private static final long serialVersionUID = 1L;
			@Override
			protected ModalSelectContentPanel getContentPanel(String id, IModel<String> resultModel) {
				// DescriptorField.this is needed because inside the anonymous link a bare this
				// would be the link, not the field.
				return new DescriptorBrowsePanel(id, resultModel, DescriptorField.this.getTargetField()) {
					private static final long serialVersionUID = 1L;
				};
			}
		};
	}

}
