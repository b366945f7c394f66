package es.ralranor.dgpc.opac.service.security;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermCondition;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.type.FixedSearchType;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 *
 * Creates and returns a SearchTerm for the fixed conditions. In this case
 * FixedSearchType.SEARCH_ENGINE is the type for the FixedSearchDTOs
 * being turned up from database
 *
 *
 */
public class DataBaseSearchTermsResolver
        extends
            AbstractDataBaseModifyActionsResolver<List<SearchTerm>> {

    private static final Logger log = LoggerFactory
            .getLogger(DataBaseSearchTermsResolver.class);

    @Override
    public List<SearchTerm> resolveModifyActions(List<FixedTermDTO> fixedTermList) {

        List<SearchTerm> filteredTerms = convertFixedTermsToSearchTerms(fixedTermList);

        if (log.isDebugEnabled()) {
            log.debug("resolveFilterCondition() - List<SearchTerm> filteredTerms="
                    + filteredTerms);
        }
        return filteredTerms;
    }

    /**
     * Converts a list of FixedTerms to a list of SearchTerms.
     * <p/>
     * Basically, the property FixedTermDTO.getSearchTermType() must have a
     * valid value in SearchTermType to be able to convert it to the enumerate
     * there, and a non-null FixedTermDTO.getCondition() must be a valid
     * SearchTermCondition.<br/>
     * <br/>
     * Terms that cannot be converted are logged and skipped.
     *
     * @param terms
     *            the fixedTerms that must be converted
     */
    private List<SearchTerm> convertFixedTermsToSearchTerms(List<FixedTermDTO> terms) {
        List<SearchTerm> filterList = new ArrayList<SearchTerm>();
        // Unlike the assembler-based resolver, a bad term is skipped with a warning, so the result
        // may be shorter than the input.
        for (FixedTermDTO fixedTerm : terms) {
            try {
                // valueOf throws for a null or unknown name, which lands in the catch below.
                SearchTermType stt = SearchTermType.valueOf(fixedTerm
                        .getSearchTermType());
                SearchTerm currentSearchTerm = SearchTermFactory
                        .createSearchTerm(stt, fixedTerm.getValue());

                // A null condition keeps whatever default condition the factory gives the term.
                if (fixedTerm.getCondition() != null) {
                    currentSearchTerm.setCondition(SearchTermCondition
                            .valueOf(fixedTerm.getCondition()));
                }

                if (log.isDebugEnabled()) {
                    log.debug(
                            "convertFixedTermsToSearchTerms() - Adding fixed SearchTerm: {} ",
                            currentSearchTerm);
                }

                filterList.add(currentSearchTerm);
            } catch (Exception e) {
                log.warn(
                        "convertFixedTermsToSearchTerms() - Invalid FixedTerm {} or FixedTermCondition {}",
                        fixedTerm.getSearchTermType(), fixedTerm.getCondition());
            }
        }
        return filterList;
    }

    @Override
    public FixedSearchType getFixedSearchType() {
        // Fixed to SEARCH_ENGINE; only fixed searches of that type feed search terms.
        return FixedSearchType.SEARCH_ENGINE;
    }
}
