package es.ralranor.dgpc.opac.service.security;

import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchConditionDTO;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.type.FixedSearchConditionType;
import es.ralranor.dgpc.opac.type.FixedSearchType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.elbetor.commons.recordfilter.resolver.IConditionChecker;
import org.elbetor.commons.recordfilter.resolver.IModifyActionsResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Abstract parent class that resolves the {@link FixedTermDTO} FixedTerms from
 * the database.
 *
 *
 *
 * @param <T>
 *            the type of the return of the method resolveModifyActions.
 */
public abstract class AbstractDataBaseModifyActionsResolver<T> implements
        IModifyActionsResolver<T> {

    private static final Logger log = LoggerFactory
            .getLogger(AbstractDataBaseModifyActionsResolver.class);

    private Map<FixedSearchConditionType, IConditionChecker<String>> conditionCheckList;

    private FixedSearchService fixedSearchService;

    @Override
    public T resolveModifyActions() {
        // Each call reads the enabled fixed searches again, so changes stored in the database take
        // effect on the next resolution without caching.
        return resolveModifyActions(extractFixedTermsThatMeetConditions());
    }

    /**
     * The argument is ignored; the result always comes from the database, exactly as the
     * no-argument overload.
     */
    public T resolveModifyActions(T sourceConditions) {
        return resolveModifyActions();
    }

    public abstract T resolveModifyActions(List<FixedTermDTO> fixedTermList);

    public abstract FixedSearchType getFixedSearchType();

    /**
     *
     * Extracts the fixedTerms that must be applied
     *
     * @return the list of terms that must be applied
     */
    private List<FixedTermDTO> extractFixedTermsThatMeetConditions() {

        // A null result is tolerated: it is logged as "null" and iterated as an empty list, giving
        // no terms.
        List<FixedSearchDTO> fixedSearchList = fixedSearchService
                .getFixedSearchEnabledByType(getFixedSearchType());

        if (log.isDebugEnabled()) {
            log.debug(
                    "extractFixedTermsThatMeetConditions() - {}, {} FixedSearchDTOs",
                    getFixedSearchType(),
                    fixedSearchList != null ? fixedSearchList.size() : "null");
        }

        List<FixedTermDTO> terms = new ArrayList<FixedTermDTO>();

        // Terms from every fixed search whose conditions all hold are concatenated in service
        // order; duplicates are kept.
        for (FixedSearchDTO fixedSearchDTO : emptyIfNull(fixedSearchList)) {
            if (conditionsAreMeet(fixedSearchDTO.getFixedConditions())) {
                terms.addAll(fixedSearchDTO.getFixedTerms());
                if (log.isDebugEnabled()) {
                    log.debug(
                            "extractFixedTermsThatMeetConditions() - adding fixedSearchDTO {}",
                            fixedSearchDTO);
                }
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("extractFixedTermsThatMeetConditions() - terms={}", terms);
        }

        return terms;
    }

    /**
     * Checks the conditions that must be met so the fixed terms are returned.
     *
     * Each condition is checked with the {@link IConditionChecker} registered for its
     * condition type, using the value in {@link FixedSearchConditionDTO}. Conditions
     * without a registered checker are skipped.
     *
     * @param conditions
     *            the list of conditions for a FixedSearchDTO
     * @return false if the list is null or empty or any checked condition is not met, true elsewhere
     */
    private boolean conditionsAreMeet(List<FixedSearchConditionDTO> conditions) {

        // A fixed search with no conditions never contributes terms, so an unconditioned search is
        // effectively disabled rather than always applied.
        if (conditions == null || conditions.size() == 0) {
            log.debug("Empty or nullNo conditions, filter is not applied. {}",
                    conditions);
            // an empty list of conditions is the same as not getting the saved
            // FixedSearchDTOs for each context
            return false;
        }

        for (FixedSearchConditionDTO fixedSearchConditionDTO : emptyIfNull(conditions)) {

            // The map must be set before use; a missing checker only logs a warning, so a search
            // whose only conditions lack checkers still passes.
            IConditionChecker<String> conditionChecker = conditionCheckList
                    .get(fixedSearchConditionDTO.getConditionType());
            if (conditionChecker != null) {
                if (!conditionChecker.check(fixedSearchConditionDTO
                        .getConditionValue())) {
                    return false;
                }
            } else {
                log.warn("No condition has been found for {}", fixedSearchConditionDTO);
            }
        }

        return true;
    }

    /**
     * Lets the callers loop over a possibly null list without a separate null check.
     */
    public static <T> Iterable<T> emptyIfNull(Iterable<T> iterable) {
        return iterable == null ? Collections.<T>emptyList() : iterable;
    }


    public void setConditionCheckList(Map<FixedSearchConditionType, IConditionChecker<String>> conditionCheckList) {
        this.conditionCheckList = conditionCheckList;
    }

    public void setFixedSearchService(FixedSearchService fixedSearchService) {
        this.fixedSearchService = fixedSearchService;
    }
}
