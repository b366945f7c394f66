/*
 * Renders an authority access point as a link, and a platform setting chooses its target. The
 * target is either the results page for the current query narrowed by the authority value, or the
 * authority's detail view. The detail view carries a back request that returns to the results list
 * or item page the user came from. Both targets are built through the Director under the id
 * "authorityLink", and the constructor then puts the caption label inside whichever link was
 * built.
 */
package es.ralranor.dgpc.opac.web.components.links;

import es.ralranor.dgpc.opac.service.dto.AccessPointDTO;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.authorities.service.impl.settings.AuthoritiesSettingProperty;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.authorities.web.action.AuthorityAction;
import org.elbetor.authorities.web.action.request.AuthorityDetailsPageRequest;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.core.settings.NubaSetting;

/**
 * Enlace para las autoridades.
 */
public class AuthorityLink extends Panel {
    
    /**
     * Filled in by Wicket's Spring injection and read once in the constructor to choose the link
     * target.
     */
    @SpringBean
    private NubaSetting nubaSetting;
    private static final long serialVersionUID = 1L;
    
    public AuthorityLink(String id, AccessPointDTO authority, QueryDef terms, Integer page, Integer idItem) {
        super(id);
        Link<?> lnk;
        
        // The if below unboxes this Boolean, so the setting must give a non-null value.
        Boolean showISAARView = nubaSetting.getValueAsBoolean(AuthoritiesSettingProperty.AUTHORITIES_SHOW_ISAARVIEW_ONCLICK);
        
        if (showISAARView) {
            lnk = getLinkToShowISAARView(terms, authority, page, idItem);
        }
        else {
            lnk = getLinkToShowResultsPage(terms, authority, page);
        }

        // The authority value becomes the link text whichever target was chosen.
        lnk.add(new Label("authorityCaption", authority.getValue()));
        add(lnk);
    }
    
    /**
     * Passes the incoming query through QueryBuilder, adds the authority as a further term of its
     * own search term type and value, and keeps the requested page.
     */
    private Link<?> getLinkToShowResultsPage(QueryDef terms, AccessPointDTO authority, Integer page) {
        QueryDef newQueryDef = QueryBuilder.build(terms).add(authority.getSearchTermType(), authority.getValue());

        ResultsActionRequest queryRequest = ResultsActionRequest
                .builder(newQueryDef)
                .page(page)
                .build();

        return Director.get().buildLink(OPACAction.SHOW_RESULTS, queryRequest, "authorityLink");
    }

    /**
     * The back request keeps the original query and page, without the authority term. With no item
     * id it returns to the results list; otherwise it returns to the item view for idItem.
     */
    private Link<?> getLinkToShowISAARView(QueryDef terms, AccessPointDTO authority, Integer page, Integer idItem) {
        ResultsActionRequest.Builder builder = ResultsActionRequest
                .builder(terms)
                .page(page);
        
        OPACAction opacAction;
        
        if (null == idItem) {
            opacAction = OPACAction.SHOW_RESULTS;
        }
        else {
            opacAction = OPACAction.SHOW_ITEM;
            builder.idItem(idItem);
        }
        
        IActionRequest backToActionRequest = builder.build();
        
        // The authority type is looked up by name from the search term type's string form, so the
        // two types' names have to match.
        AuthorityDetailsPageRequest detailsPageRequest = new AuthorityDetailsPageRequest(null, 
                                                                                         null, 
                                                                                         opacAction, 
                                                                                         backToActionRequest, 
                                                                                         AuthorityType.valueOf(authority.getSearchTermType().toString()), 
                                                                                         authority.getValue());
        
        return Director.get().buildLink(AuthorityAction.VIEW_AUTHORITY, detailsPageRequest, "authorityLink");
    }
}
