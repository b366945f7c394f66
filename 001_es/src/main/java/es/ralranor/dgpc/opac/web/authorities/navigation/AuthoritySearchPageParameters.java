/*
 * Converts an authority search request to and from Wicket page parameters. The query definition
 * goes through a QueryDefPageParameters converter built when the instance is created, and the page
 * number is stored under its own key. After Spring has set up the bean, afterPropertiesSet
 * registers this instance with PageParametersConverter, so lookups for AuthoritySearchPageRequest
 * reach it.
 */
package es.ralranor.dgpc.opac.web.authorities.navigation;

import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.PageParameters;
import org.nubarachiva.commons.web.pageparameters.QueryDefPageParameters;
import org.elbetor.authorities.type.AuthoritySearchTermType;
import org.elbetor.authorities.type.AuthoritySortTermType;
import org.elbetor.authorities.web.action.request.AuthoritySearchPageRequest;
import org.elbetor.commons.type.QueryDef;
import org.springframework.beans.factory.InitializingBean;

public class AuthoritySearchPageParameters implements
        IPageParametersConverter<AuthoritySearchPageRequest>, InitializingBean {

    private final String PARAM_AUTHORITY_PAGE = "p";

    /**
     * Built once per instance by buildQueryDefConverter during field initialisation, so it exists
     * before the constructor body runs.
     */
    private final IPageParametersConverter<QueryDef<AuthoritySearchTermType, AuthoritySortTermType>> authoritiesQryDefconverter = buildQueryDefConverter();

    public AuthoritySearchPageParameters() {
    }

    @Override
    public PageParameters toPageParameters(AuthoritySearchPageRequest request) {
        PageParameters params = new PageParameters();
        // Query terms and sort are copied in first, so the page entry written after them replaces
        // any value the query converter put under the same key.
        params.putAll(authoritiesQryDefconverter.toPageParameters(request.getAuthoritiesQryDef()));
        // A null page is written as a null value rather than a number; on the way back, a missing
        // page parameter falls to the default 0.
        params.put(PARAM_AUTHORITY_PAGE, request.getPage() != null ? request.getPage().toString() : null);
        return params;
    }

    @Override
    public AuthoritySearchPageRequest fromPageParameters(PageParameters params) {
        Integer page = params.getAsInteger(PARAM_AUTHORITY_PAGE, 0);

        return new AuthoritySearchPageRequest(authoritiesQryDefconverter.fromPageParameters(params), page);
    }

    private QueryDefPageParameters<AuthoritySearchTermType, AuthoritySortTermType> buildQueryDefConverter() {
        QueryDefPageParameters<AuthoritySearchTermType, AuthoritySortTermType> converter =
                new QueryDefPageParameters<AuthoritySearchTermType, AuthoritySortTermType>(AuthoritySearchTermType.class, AuthoritySortTermType.class);
        // The locator is set before the converter is returned, so it is in place for every
        // conversion this class makes.
        converter.setSearchTermPageParameterValueConverterLocator(new AuthoritiySearchTermTypePageParameterValueConverterLocator());
        return converter;
    }

    @Override
    public void afterPropertiesSet() {
        // Makes this instance the converter PageParametersConverter uses for
        // AuthoritySearchPageRequest.
        PageParametersConverter.setClassConverter(AuthoritySearchPageRequest.class, this);
    }
}
