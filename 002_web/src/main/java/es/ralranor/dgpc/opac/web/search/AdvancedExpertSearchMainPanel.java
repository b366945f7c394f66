/*
 * Wraps the expert search in a stateless form. The form holds a "searchMessage" component from
 * SearchComponentsFactory, the AddSearchTermSpecialized panel where terms are built up, a feedback
 * panel and a search button. On submit, the QueryDef in the term panel's model is copied without
 * its null values and sent to the results page with the refine panel shown.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermSpecialized;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.util.HashMap;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.StatelessForm;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel that works as a frame or wrapper of the expert search components.
 */
public class AdvancedExpertSearchMainPanel extends Panel {

    private static final long serialVersionUID = -765266528962999927L;
    private static final Logger log = LoggerFactory.getLogger(AdvancedExpertSearchMainPanel.class);

    @SpringBean
    private SearchComponentsFactory searchComponentsFactory;

    public AdvancedExpertSearchMainPanel(String id, IModel<QueryDef> model, HashMap<String, String> settings) {
        super(id, model);

        // Built first so the button's handler can read its model; it is added into the form below,
        // so sharing the id "addSearchTerms" with the form does not clash.
        Panel addSearchTermPanel = new AddSearchTermSpecialized("addSearchTerms", model);

        final StatelessForm<String> form = new StatelessForm<String>("addSearchTerms");
        // The factory adds the message component straight to the form as visible, using the given
        // settings.
        searchComponentsFactory.addComponent("searchMessage", form, model, settings, true);
        form.add(addSearchTermPanel);

        AjaxFallbackButton searchButton = new AjaxFallbackButton("searchButton", form) {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
                // The term panel's model object is an AddSearchTermsSpecializedForm, which holds
                // the accumulated query.
                QueryDef queryDef = ((AddSearchTermsSpecializedForm) addSearchTermPanel.getDefaultModelObject()).getQueryTerms();
                // The query is copied before null values are removed, so the term panel's own
                // QueryDef is not changed.
                QueryDef queryDefCopy = queryDef.makeCopy().removeNullValues();

                if (log.isDebugEnabled()) {
                    log.debug("ExpertSearchMainPanel(String, QueryDef) - QueryDef queryDef=" + queryDefCopy);
                }

                ResultsActionRequest resultsRequest
                        = ResultsActionRequest.builder(queryDefCopy).showRefinePanel(true).build();
                ResponsePageRef pageRef = Director.get().getResponsePageClassAndSettings(OPACAction.SHOW_RESULTS,
                        resultsRequest);
                setResponsePage(pageRef.getResponsePageClass(), pageRef.getResponseParameters());

            }

        };
        // A placeholder tag keeps a DOM element for the button even when it is hidden, so Ajax can
        // later update it.
        searchButton.setOutputMarkupPlaceholderTag(true);

        form.add(new MessageLevelFeedbackPanels("feedback"));
        form.add(searchButton);
        // A markup id is written so this panel can be targeted in Ajax responses.
        setOutputMarkupId(true);
        add(form);

    }

}
