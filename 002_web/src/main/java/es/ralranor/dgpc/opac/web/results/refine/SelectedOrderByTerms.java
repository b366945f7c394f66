/*
 * Wicket panel that lists the orderings of a query. Each row shows the field description, the
 * direction and a link that reopens the results without that ordering and with the refine panel
 * shown. When there are no orderings, a "noOrderBy" marker is shown.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;

import java.util.List;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.PropertyListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class SelectedOrderByTerms extends Panel {

    private static final long serialVersionUID = 1L;

    public SelectedOrderByTerms(String id, final QueryDef terms) {
        super(id);

        // The list is read once at construction and shared with the list view and the empty check
        // below.
        List<SearchTermOrderBy> ordersBy = terms.getOrderBy();

        add(new PropertyListView<SearchTermOrderBy>("list", ordersBy) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void populateItem(final ListItem<SearchTermOrderBy> item) {
                SearchTermOrderBy orderBy = (SearchTermOrderBy) item.getDefaultModelObject();
                item.add(new Label("field", orderBy.getField().getDescription()));
                // The direction labels are fixed Spanish strings, not resource lookups.
                item.add(new Label("ascDesc", orderBy.isAscending()? "Ascendentemente":"Descendentemente"));

                //Borrar este Order by
                QueryDef newQryDef = QueryBuilder.build(terms).remove(orderBy);
                // The removal query is rebuilt from the original terms for each row, so each link
                // drops only its own ordering. Keeping the refine panel open lets the user keep
                // adjusting.
                ResultsActionRequest resultsRequest = ResultsActionRequest.builder(newQryDef).showRefinePanel(true).build();

                Link<?> removeLink = Director.get().buildLink(OPACAction.SHOW_RESULTS, resultsRequest, "remove");
                item.add(removeLink);
            }

        });
        // The marker is visible only when the query has no orderings, so it never appears
        // alongside list rows.
        add(new WebMarkupContainer("noOrderBy").setVisible(ordersBy.size()==0));

    }

}
