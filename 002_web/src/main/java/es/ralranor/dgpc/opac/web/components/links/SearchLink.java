/*
 * Builds a panel holding a link to the results page. The query is the given one passed through
 * QueryBuilder with one more term of the given type and value added. The link is created by the
 * Director under the markup id "link" and shows the supplied caption; unlike the authority link,
 * no page number is set.
 */
package es.ralranor.dgpc.opac.web.components.links;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.elbetor.commons.web.wicket.director.impl.Director;

/**
 * Enlace para búsquedas.
 * 
 * 
 */
public class SearchLink extends Panel {

    private static final long serialVersionUID = 1L;

    public SearchLink(String id, SearchTermType termType, String termValue, String caption, QueryDef terms) {
        super(id);
        QueryDef newQueryDef = QueryBuilder.build(terms).add(termType, termValue);

        ResultsActionRequest queryRequest = new ResultsActionRequest(newQueryDef);

        Link<?> lnk = Director.get().buildLink(OPACAction.SHOW_RESULTS, queryRequest, "link");
        lnk.add(new Label("caption", caption));
        add(lnk);
    }
}
