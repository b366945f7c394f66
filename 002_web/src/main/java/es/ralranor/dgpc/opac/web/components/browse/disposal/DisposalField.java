/*
 * Lets a form pick one disposal through a modal browse dialog and stores the choice as a string
 * made of LINK_VALUE followed by the disposal's id. The disabled text field shows that string. The
 * browse link edits disposalValue through a PropertyModel, and model changes in the selector panel
 * rewrite the text field. On first render the stored string is parsed back into a DisposalDTO
 * through the disposal service, and on submit convertInput turns disposalValue back into the
 * stored string.
 */
package es.ralranor.dgpc.opac.web.components.browse.disposal;

import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.FormComponentPanel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.Strings;
import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisposalField extends FormComponentPanel<String> {

    private static final Logger log = LoggerFactory.getLogger(DisposalField.class);

    @SpringBean(name="disposalService")
    private IDisposalService disposalService;

    private TextField<String> disposalField = new TextField<String>("nameDisposal",
            new Model<String>()){

        private static final long serialVersionUID = 1L;

        @Override
        protected void onModelChanged() {
            log.debug("DisposalField.TextField.onModelChanged() - start");

            String disposalNameLabel = getDefaultModelObjectAsString();

            if (Strings.isEmpty(disposalNameLabel)) {
                getDefaultModel().setObject(null);
                disposalValue=null;
            }

            log.debug("DisposalField.TextField.onModelChanged() - end");
        }
    };

    private ModalSelectContentPanel<DisposalDTO> modalSelectContentPanel;

    // Accessed by name through the browse link's PropertyModel
    private DisposalDTO disposalValue;

    /**
     * Prefix of the stored value; a disposal with id 42 is stored as LINK#DISPOSAL#42.
     */
    private static final String LINK_VALUE = "LINK#DISPOSAL#";
    
    private static final long serialVersionUID = 1L;

    public DisposalField(String id) {
    	super(id);
        // Disabled so the text can only come from the dialog; the markup id lets Ajax requests
        // repaint it.
        disposalField.setEnabled(false);
        disposalField.setOutputMarkupId(true);
        add(disposalField);

        ModalBrowseLink.ModalBrowseLinkSettings settings = new ModalBrowseLink.ModalBrowseLinkSettings(true);
        settings.setAllowMoveAndResize(false);

        ModalBrowseLink<DisposalDTO> browseLink =
            new ModalBrowseLink<DisposalDTO>("browseLink", new PropertyModel<DisposalDTO>(this, "disposalValue"), settings) {

                private static final long serialVersionUID = 1L;

                @Override
                protected ModalSelectContentPanel<DisposalDTO> getContentPanel(String id, IModel<DisposalDTO> model) {
                    modalSelectContentPanel = buildDisposalBrowsePanel(id, model);
                    if (log.isDebugEnabled()){
                    	log.debug("DisposalField(String) - ModalSelectContentPanel<DisposalDTO> modalSelectContentPanel=" + modalSelectContentPanel);
                    }
                    return modalSelectContentPanel;
                }
        };
        add(browseLink);
    }

    private DisposalModalSelectorPanel buildDisposalBrowsePanel(String id, final IModel<DisposalDTO> model){
        return new DisposalModalSelectorPanel(id, model){

            private static final long serialVersionUID = 1L;

            @Override
            protected void onModelChanged() {
                super.onModelChanged();

               // A null choice writes an empty string, which also clears disposalValue through the
               // text field's onModelChanged if the text changed; otherwise the text becomes the
               // prefix plus the chosen id.
               DisposalDTO disposalDTO = (DisposalDTO)model.getObject();

               String linkValue = "";
               if (disposalDTO != null){
                   linkValue = LINK_VALUE + disposalDTO.getIdEntity();
               }
               disposalField.setModelObject(linkValue);
            }

            @Override
            protected void onSelect(AjaxRequestTarget target) {
                super.onSelect(target);
                // The target is null outside an Ajax request, in which case nothing is repainted
                // here.
                if (null != target) {
                    target.addComponent(disposalField);
                }
            }
        };
    }

    @Override
    protected void onBeforeRender() {
        // Runs before super.onBeforeRender so the child text field already holds the parsed value
        // when it renders.
        setDisposalValueIfNotRendered();
        super.onBeforeRender();
    }

    private void setDisposalValueIfNotRendered(){
        if (!hasBeenRendered()) {
            String value = (String)getDefaultModelObject();
            if (value != null){
                // Splitting LINK#DISPOSAL#42 on the prefix gives an empty string and 42, so
                // values[1] is the id; a string without the prefix gives one element and leaves an
                // empty DisposalDTO.
                String[] values = value.split(LINK_VALUE);
                DisposalDTO disposalDTO = new DisposalDTO();
                
                if (values.length > 1){
                	// Going through Object allows the cast whatever getEntity's declared return
                	// type is; the object must still be a DisposalDTO at run time.
                	disposalDTO = (DisposalDTO)(Object)disposalService.getEntity(Integer.valueOf(values[1]));
                }
                disposalValue = disposalDTO;
            }
            disposalField.setModelObject(value);
        }
    }

    @Override
    protected void convertInput() {
        if (log.isDebugEnabled()){
        	log.debug("convertInput() - disposalValue={}",disposalValue);
        }
        // With no disposal chosen, no converted input is set here.
        if (disposalValue != null){
        	setConvertedInput(LINK_VALUE + disposalValue.getIdEntity());
        }
    }

	@Override
	public String getInput() {
		// Reports the chosen disposal's title, or an empty string when none is chosen, instead of
		// the raw request text.
		return (disposalValue == null) ? "" : disposalValue.getTitle();
	}

	public FormComponent<String> getTargetField() {
		return disposalField;
	}


}
