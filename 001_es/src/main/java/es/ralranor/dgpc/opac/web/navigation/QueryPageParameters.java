/*
 * Converts a search query (QueryDef) to and from the Wicket page parameters of a results URL,
 * through per-type converters injected as sorted maps keyed by search term type and payload type.
 * toPageParameters writes each search term, the order-by list under the ob parameter, payload
 * entries and BackTo navigation data. For a logged-in user it first drops archive and
 * description-level parameters that select every entity. fromPageParameters reads them back
 * through getRawTerms, then adds ordering and a default fixed term, falling back to an empty
 * QueryDef when the search is not enough or parsing fails. The setters must be called before
 * conversions, since these look up converters in those maps.
 */
package es.ralranor.dgpc.opac.web.navigation;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.security.ICurrentUserResolver;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryPayloadType;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.utils.Assert;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import org.apache.wicket.PageParameters;
import org.apache.wicket.WicketRuntimeException;
import org.elbetor.commons.recordfilter.resolver.IConditionChecker;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class QueryPageParameters {

    private static final Logger log = LoggerFactory.getLogger(QueryPageParameters.class);

    @Autowired
    private ICurrentUserResolver currentUserResolver;

    @Autowired
    private OPACSettings opacSettings;

    @Autowired
    private ArchiveService archiveService;

    @Autowired
    private DescriptionLevelService descriptionLevelService;

    /**
     * Decides, from the configured monograph portal condition, whether fromPageParameters adds the
     * default fixed term; it is set through its setter rather than autowired.
     */
    private IConditionChecker<String> monographPortalConditionChecker;

    /**
     * Parameter name holding the whole order-by list as a single string produced by
     * OrderByParameters.
     */
    private static final String PARAM_ORDER = "ob";

    /**
     * Being sorted, this map makes extractSearchTerms read parameters in key order, so terms are
     * added to the QueryDef in that order.
     */
    private SortedMap<SearchTermType, ITermParameterConverter> converters;

    private SortedMap<QueryPayloadType, IQueryPayloadParameterConverter> convertersPayLoad;

    /**
     * Throws WicketRuntimeException when a search term or payload key has no converter, so the
     * maps must cover every type a query can hold.
     */
    public PageParameters toPageParameters(QueryDef terms) {
        Assert.argumentNotNull(terms, "QueryDef");
        PageParameters params = new PageParameters();

        for (SearchTerm term : terms.getSearchTerms()) {
            ITermParameterConverter converter = converters.get(term.getKey());
            if (null == converter) {
                throw new WicketRuntimeException("Término de búsqueda desconocido.  No hay parametro web que le dé soporte. (" + term + ")");
            }
            String param = converter.getParamName();

            // A parameter may repeat with several values; a value already stored under the same
            // name is skipped, so two archive terms that both convert to "5" give a single value.
            boolean isNewParameter = true;
            String termValue = converter.toParameterValue(term);

            if (params.containsKey(param)) {
                String[] previousValues = params.getStringArray(param);
                for (String previousValue : previousValues) {
                    if (previousValue.equals(termValue)) {
                        isNewParameter = false;
                        break;
                    }
                }
            }
            if (isNewParameter) params.add(param, termValue);
        }

        // Si hay un usuario registrado y parametros en la URL y no se muestran todos,
        // se eliminan los parametros de archivo y nivel de descripción cuando están todos seleccionados
        if (currentUserResolver.resolveCurrentUser() != null && params.size() > 0 && !opacSettings.isShowSelectionAll()) {
            // Both entity lists are fetched from the services on each call, and a parameter is
            // removed only when its ids match all entities exactly.
            removeArchiveSearchTermTypeIfAllSelected(params);
            removeDescriptionLevelSearchTermTypeIfAllSelected(params);
        }

        // Order By
        List<SearchTermOrderBy> orderTerms = terms.getOrderBy();
        // Added after the all-selected check, so the params.size() test above counts only search
        // term parameters.
        addOrderTermsToPageParameters(params, orderTerms);

        // PayLoad
        for (QueryPayloadType key : terms.getPayload().keySet()) {
            IQueryPayloadParameterConverter converter = convertersPayLoad.get(key);
            if (null == converter) {
                throw new WicketRuntimeException("Término de carga útil desconocido.  No hay parametro web que le dé soporte. (" + key + ")");
            }

            // Each payload value goes under the parameter name its converter gives.
            params.add(converter.getParamName(), terms.getPayload().get(key));
        }

        if (terms.getBackTo() != null) {
            log.debug("Added backTo parameters: {}", terms.getBackTo());
            // putAll merges the BackTo parameters into the map, replacing any entry that has the
            // same name.
            params.putAll(PageParametersConverter.forClass(BackTo.class).toPageParameters(terms.getBackTo()));
        } else {
            log.debug("No backTo parameters has been found");
        }

        return params;
    }

    /**
     * Añadimos la ordenación a los parámetros
     *
     * @param params     parametros de la página de resultados
     * @param orderTerms términos de ordenación
     */
    private void addOrderTermsToPageParameters(PageParameters params, List<SearchTermOrderBy> orderTerms) {
        OrderByParameters orderByParameters = new OrderByParameters();
        for (SearchTermOrderBy orderBy : orderTerms) {
            orderByParameters.addOrderByParam(orderBy);
        }
        // ob is written only when at least one order term was added, keeping it out of URLs
        // without ordering.
        if (orderByParameters.size() > 0) params.add(PARAM_ORDER, orderByParameters.toString());
    }

    /**
     * Si los parametros contienen todos los archivos, procedemos a borrarlos
     *
     * @param params parametros de la página de resultados
     */
    private void removeArchiveSearchTermTypeIfAllSelected(PageParameters params) {
        SearchTermType searchTermType = SearchTermType.ARCHIVE;
        List<ArchiveDTO> entities = archiveService.getArchives();
        removeSearchTermTypeIfAllSelected(params, searchTermType, entities);
    }

    /**
     * Si los parametros contienen todos los niveles de descripción, procedemos a borrarlos
     *
     * @param params parametros de la página de resultados
     */
    private void removeDescriptionLevelSearchTermTypeIfAllSelected(PageParameters params) {
        SearchTermType searchTermType = SearchTermType.DESCRIPTION_LEVEL;
        List<DescriptionLevelDTO> entities = descriptionLevelService.getDescriptionLevels();
        removeSearchTermTypeIfAllSelected(params, searchTermType, entities);
    }

    /**
     * Si los parametros contienen todas las entidades, procedemos a borrarlas
     *
     * @param params         parametros de la página de resultados
     * @param searchTermType tipo de parametro
     * @param entities       listado de entidades
     */
    private void removeSearchTermTypeIfAllSelected(PageParameters params, SearchTermType searchTermType, List entities) {
        // Values of a repeated parameter may each hold comma-separated ids; all are flattened and
        // compared, as a sorted list, with the sorted ids of every entity. Example: values "3,1"
        // and "2" give [1, 2, 3]; with entities 1, 2 and 3 the lists match and the parameter is
        // removed. A duplicate id, as in "1,1,2,3", makes the lists differ, so the parameter
        // stays.
        ITermParameterConverter converter = converters.get(searchTermType);
        String paramName = converter.getParamName();
        String[] values = params.getStringArray(paramName);

        // No parameter of this type is present, so there is nothing to compare or remove.
        if (values == null) {
            return;
        }

        // Pasamos los ids a ArrayList y los separamos por la coma
        ArrayList valuesList = new ArrayList();
        for (String value : values) {
            String[] splits = value.split(",");
            Collections.addAll(valuesList, splits);
        }

        List entityIdsList = new ArrayList();
        for (Object entity : entities) {
            IEntityDTO entityDTO = (IEntityDTO) entity;
            entityIdsList.add(entityDTO.getIdEntity().toString());
        }
        // Both lists are sorted as strings, so the order of ids in the URL does not matter; "10"
        // sorts before "2" on both sides alike.
        Collections.sort(valuesList);
        Collections.sort(entityIdsList);

        // Si la lista de ids de la página y la lista de ids obtenida desde
        // base de datos son iguales entonces eliminamos el parametro
        if (entityIdsList.equals(valuesList)) {
            params.remove(paramName);
        }
    }

    /**
     * Never throws: any exception while reading yields an empty QueryDef and a warning in the log.
     */
    public QueryDef fromPageParameters(PageParameters params) {
        QueryDef terms;
        try {
            if (log.isDebugEnabled()) log.debug("fromPageParameters(PageParameters) - params={}", params); //$NON-NLS-1$
            terms = getRawTerms(params);
            if (!terms.isEnoughSearch()) {
                if (log.isInfoEnabled()) log.info("extractQueryParams() - Not enough terms. terms={}", terms); //$NON-NLS-1$
                // An insufficient search discards everything read, including payload and BackTo,
                // and returns an empty QueryDef.
                terms = new QueryDef();
            } else {

                String orderByPageParameter = params.getString(PARAM_ORDER);
                if (log.isDebugEnabled()) log.info("fromPageParameters(PageParameters) - String orderByPageParameter={}", orderByPageParameter); //$NON-NLS-1$
                // The ob value may be absent, in which case getString gives null; any exception
                // OrderByParameters raises falls to the catch below.
                OrderByParameters orderByPageParameters = new OrderByParameters(orderByPageParameter);
                terms.setOrderBy(orderByPageParameters.asListOfSearchTermOrderBy());

                // The default fixed term is added only when a monograph portal is configured, its
                // condition passes the checker and the URL carried no fixed term, so an explicit
                // one wins.
                if (null != opacSettings.getOpacWebDefaultMonographportal()
                        && monographPortalConditionChecker.check(opacSettings.getOpacWebDefaultMonographportalCondition())) {

                    SearchTerm fixedTerm = terms.getSearchTerm(SearchTermType.FIXED_TERMS);
                    if (fixedTerm == null) {
                        terms.add(SearchTermFactory.createSearchTerm(SearchTermType.FIXED_TERMS, opacSettings.getOpacWebDefaultMonographportal()));
                    }
                }
            }
        } catch (Exception e) {
            terms = new QueryDef();
            log.warn("extractQueryParams() - Error al procesar los parametros de la página. params={}, exception={}", params, e.toString()); //$NON-NLS-1$
        }
        if (log.isDebugEnabled())
            log.debug("fromPageParameters(PageParameters) - QueryDef terms={}", terms); //$NON-NLS-1$
        return terms;
    }

    /**
     * Extracts search terms, payload and BackTo without checking whether the search is enough;
     * with null params the freshly built QueryDef is returned untouched.
     */
    public QueryDef getRawTerms(PageParameters params) {
        QueryDef terms = QueryBuilder.build();
        if (params != null) {
            extractSearchTerms(params, terms);
            extractPayLoadTerms(params, terms);
            extractBackToTerms(params, terms);
        }
        return terms;
    }

    private void extractPayLoadTerms(PageParameters params, QueryDef terms) {
        terms.setPayload(new HashMap<QueryPayloadType, String>());
        // Every payload type is looked up here, so the payload map needs a converter for each
        // QueryPayloadType value.
        for (QueryPayloadType queryPayloadType : QueryPayloadType.values()) {
            IQueryPayloadParameterConverter converter = convertersPayLoad.get(queryPayloadType);
            final String paramName = converter.getParamName();
            if (params.containsKey(paramName)) {
                String paramValue = params.getString(paramName);
                terms.getPayload().put(queryPayloadType, paramValue);
            }
        }
    }

    private void extractBackToTerms(PageParameters params, QueryDef terms) {
        terms.setBackTo(PageParametersConverter.forClass(BackTo.class).fromPageParameters(params));
        log.debug("BackTo: {} for PageParameters: {}", terms.getBackTo(), params);
    }

    /**
     * Walks the converters in key order; only parameters present in the URL produce terms.
     */
    private void extractSearchTerms(PageParameters params, QueryDef terms) {
        for (Map.Entry<SearchTermType, ITermParameterConverter> entry : converters.entrySet()) {
            final ITermParameterConverter converter = entry.getValue();
            final SearchTermType type = entry.getKey();
            final String paramName = converter.getParamName();
            if (params.containsKey(paramName)) {
                final Object paramValue = params.get(paramName);
                String[] termValues;
                // A repeated parameter is stored as a String[], a single one as a plain value;
                // both become an array so one loop handles them.
                if (paramValue.getClass().isArray()) {
                    termValues = (String[]) paramValue;
                } else {
                    termValues = new String[]{paramValue.toString()};
                }
                for (String termValue : termValues) {
                    // A value the converter rejects is logged and dropped, while the other values
                    // of the same parameter are still added.
                    if (converter.isValidTermValue(termValue)) {
                        terms.add(type, converter.fromParameterValue(termValue));
                    } else {
                        log.debug("Invalid term value: {}={}", paramName, termValue);
                    }
                }
            }

        }
    }

    public String getParamFixedCriteria() {
        return getFixedTermParameterConverter().getParamName();
    }

    private ITermParameterConverter getFixedTermParameterConverter() {
        return converters.get(SearchTermType.FIXED_TERMS);
    }

    /**
     * Returns the fixed-criteria value from the URL only if its converter accepts it; null params
     * or a rejected value give null.
     */
    public String getActiveFixedSearch(PageParameters params) {
        if (params == null) {
            return null;
        }
        String termValue = params.getString(getParamFixedCriteria());
        if (getFixedTermParameterConverter().isValidTermValue(termValue)) {
            return termValue;
        } else {
            log.debug("Removing invalid term value: {}={}", SearchTermType.FIXED_TERMS, termValue);
            return null;
        }
    }

    /**
     * The map decides which search term types can be written to and read from URLs.
     */
    public void setConverters(SortedMap<SearchTermType, ITermParameterConverter> converters) {
        this.converters = converters;
    }

    public void setConvertersPayLoad(SortedMap<QueryPayloadType, IQueryPayloadParameterConverter> convertersPayLoad) {
        this.convertersPayLoad = convertersPayLoad;
    }

    public void setMonographPortalConditionChecker(IConditionChecker<String> monographPortalConditionChecker) {
        this.monographPortalConditionChecker = monographPortalConditionChecker;
    }
}
