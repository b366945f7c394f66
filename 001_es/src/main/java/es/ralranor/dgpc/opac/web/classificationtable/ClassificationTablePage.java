/*
 * Builds the classification table page from its page parameters. The Spring-injected converter
 * turns the parameters into a request, and when there are no query terms the visitor is sent to
 * the simple search page. Otherwise the main panel is added as a lazily loaded panel that receives
 * the terms and the selected item path. A search head panel showing the same terms is added
 * alongside it.
 */
package es.ralranor.dgpc.opac.web.classificationtable;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.action.request.ClassificationTableActionRequest;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.search.SearchHeadPanel;
import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;
import es.ralranor.web.wicket.components.panel.AjaxFallbackLazyLoadPanel;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassificationTablePage extends NubaBasePage {

    private static final Logger log = LoggerFactory.getLogger(ClassificationTablePage.class);

    @SpringBean
    private ClassificationTablePageParametersConverter classificationTablePageParametersConverter;

    public ClassificationTablePage(final PageParameters params) {
        super("Búsqueda", params);
        if (log.isInfoEnabled()) {
            log.info("ClassificationTablePage() - params=" + params);
        }

        // Relies on the @SpringBean field, which Wicket injection fills before this constructor
        // body reads it.
        final ClassificationTableActionRequest request = classificationTablePageParametersConverter.fromPageParameters(params);
        final QueryDef terms = request.getQueryDef();
        if (log.isInfoEnabled()) {
            log.info("ClassificationTablePage() - terms=" + terms);
        }

        // Returning here leaves both panels unadded; setResponsePage sends the visitor to the
        // search page instead of rendering this one.
        if (null == terms) {
            
            log.info("ClassificationTablePage() - empty terms.  Go home");
            setResponsePage(SimpleSearchPage.class);
            return;
        }

        add(new AjaxFallbackLazyLoadPanel("classificationTableMainPanel") {
            @Override
            protected Component getLazyLoadComponent(String markupId, Object[] lazyComponentParams) {
                // The path is read only when the lazy panel builds its content, from the request
                // captured by this anonymous class.
                final String selectedItemPath = request.getPath();
                return new ClassificationTableMainPanel(markupId, new Model<QueryDef>(terms), selectedItemPath);
            }
        });

        add(new SearchHeadPanel("searchHead", terms) {
            private static final long serialVersionUID = 1L;

            // The help click is handled with an empty body, so it does nothing on this page.
            @Override
            protected void onHelpClick() {
                
            }
        });
    }

}
