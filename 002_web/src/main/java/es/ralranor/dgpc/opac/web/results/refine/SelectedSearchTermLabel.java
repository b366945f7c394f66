/*
 * Wicket panel that shows a caption next to a link to the results of the given query, opening
 * those results with the refine panel shown.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class SelectedSearchTermLabel extends Panel {

    private static final long serialVersionUID = 1L;

    public SelectedSearchTermLabel(String id, String caption, final QueryDef queryDef) {
        super(id);

        add(new Label("label", caption));
        // The request is built once when the panel is constructed, so the link keeps pointing at
        // that query even if the QueryDef changes later.
        ResultsActionRequest resultsRequest = ResultsActionRequest.builder(queryDef).showRefinePanel(true).build();

        Link<?> linkToResults = Director.get().buildLink(OPACAction.SHOW_RESULTS, resultsRequest, "link" );
        add(linkToResults);
    }

}
