/*
 * Package-private panel that shows a link from a results query to the massive item update action.
 * The constructor stores the QueryDef. newLink wraps that query in a QueryDefActionRequest and
 * asks the Director to build a link to DESARAction.MASSIVE_ITEM_UPDATE under the given id.
 * newLabelLink supplies the link text.
 */
package es.ralranor.dgpc.desar.web.modifications.widgets;

import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.commons.web.LinkLabelPanel;
import org.elbetor.commons.web.wicket.director.impl.Director;

class ModificationResultsLinkLabelPanel extends LinkLabelPanel {

    private final QueryDef queryDef;

    public ModificationResultsLinkLabelPanel(String wicketId,
            QueryDef queryDef) {

        super(wicketId);

        this.queryDef = queryDef;

    }

    @Override
    protected Link<?> newLink(String id) {

        // A new request is built on each call, always from the query captured at construction.
        final QueryDefActionRequest searchTermsRequest = new QueryDefActionRequest(
                this.queryDef);

        Link link = (Link) Director.get().buildLink(
                DESARAction.MASSIVE_ITEM_UPDATE,
                searchTermsRequest, id);

        return link;
    }

    @Override
    protected Label newLabelLink(String id) {

        // ResourceModel resolves the key from the application's resource bundles when the label
        // renders, so the text follows the session locale.
        return new Label(id, (IModel) new ResourceModel(
                "massiveModificationLabel"));
    }
}
