package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.IEntityHierarchicalService;
import es.ralranor.utils.Args;
import es.ralranor.utils.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Service for SchemaTable
 */
public interface SchemaTableService extends IEntityHierarchicalService<SchemaTableDTO> {
    
    /**
     * Returns total children
     *
     * @param parentId The SchemaTable id of the parent
     * @return Number of children
     */
    int countChildren(Integer parentId, Filter filter);
   
    /**
     * The xPath addresses the subtree whose descendants are counted.
     */
    int countDescendants(String xPath);

    int countDescendants(String xPath, Filter filter);

    /**
     * This function returns children of a given Item (if any)
     *
     * @param parentId The SchemaTable id of the parent
     * @param filter applied filter or null if don't apply
     * @param firstResult index of the first result (0-indexed)
     * @param maxResults Max number of results to produce in a page
     * @return A list of the children SchemaTableDTO
     */
    List<SchemaTableDTO> getChildren(Integer parentId, Filter filter, int firstResult, int maxResults);
    
    /** This function returns a SchemaTableDTO
     *
     * @param id The SchemaTable id
     * @return the SchemaTableDTO with the given id
     */
    SchemaTableDTO getById(Integer id);

    /**
     * Returns a list of element's descendants in navigation mode.
     *
     * @param itemId     Item id
     * @param filter     If provided, the action will filter all elements through the values established in it.
     * @param firstResult the index of first element  results of the list. Indexes begins with zero for first element.
     * @param maxResults  the size of the result list.
     * @return List of elements
     */
    List<SchemaTableDTO> navFindDescendants(Integer itemId, Filter filter, int firstResult, int maxResults);

    /**
     * Returns the number of descendants in navigation mode.
     *
     * @param itemId  Item id
     * @param filter If provided, the action will filter all elements through the values established in it.
     * @return Number of descendants
     */
    int navCountDescendants(Integer itemId, Filter filter);

    
    /**
     * Builder-style filter, started with Filter.by(), for child and descendant queries. Include
     * and exclude level lists are mutually exclusive.
     */
    class Filter implements Serializable {
        
        private String title;
        /**
         * Final lists: a filter only ever adds levels, it never replaces the list.
         */
        private final List<String> excludeLevels = new ArrayList<>();
        private final List<String> includeLevels = new ArrayList<>();
        /**
         * Not final, because withAdditionalTerms replaces the list as a whole.
         */
        private List<SearchTerm> additionalTerms = new ArrayList<>();
        
        private Filter() {
        }
        
        public static Filter by() {
            return new Filter();
        }
        
        public Filter title(String title) {
            this.title = title;
            return this;
        }
        
        public String getTitle() {
            return title;
        }
        
        /**
         * Adds each string in turn, so the mutual-exclusion check runs for every element. An empty
         * list changes nothing.
         */
        public Filter excludeShortDescription(final List<String> shortDescriptions) {
            for (String shortDescription : shortDescriptions) {
                excludeShortDescription(shortDescription);
            }
            return this;
        }
        
        public Filter excludeShortDescription(final String shortDescription) {
            // Null is rejected, but an empty string is silently ignored below.
            Args.requireNonNull(shortDescription, "shortDescription");
            // Once include levels are set, any exclude call fails, even an empty one.
            if (!getIncludeLevels().isEmpty()) {
                throw new IllegalArgumentException("Simultaneous filtering by \"includeShortDescription\" and \"excludeShortDescription\" is not allowed");
            }
            if (!Strings.isEmpty(shortDescription)) {
                // A comma list such as "A,B" adds two levels. Duplicates are kept and entries are
                // not trimmed.
                this.excludeLevels.addAll(parseShortDescription(shortDescription));
            }
            return this;
        }
        
        public Filter includeShortDescription(final List<String> shortDescriptions) {
            for (String shortDescription : shortDescriptions) {
                includeShortDescription(shortDescription);
            }
            return this;
        }
        
        public Filter includeShortDescription(final String shortDescription) {
            Args.requireNonNull(shortDescription, "shortDescription");
            // Mirror of the check in excludeShortDescription.
            if (!getExcludeLevels().isEmpty()) {
                throw new IllegalArgumentException("Simultaneous filtering by \"includeShortDescription\" and \"excludeShortDescription\" is not allowed");
            }
            if (!Strings.isEmpty(shortDescription)) {
                this.includeLevels.addAll(parseShortDescription(shortDescription));
            }
            return this;
        }
        
        /**
         * Gives a fixed-size list, which is only ever copied through addAll.
         */
        private List<String> parseShortDescription(final String shortDescription) {
            return Arrays.asList(shortDescription.split(","));
        }
        
        /**
         * Returns the live list, so callers see later changes.
         */
        public List<String> getExcludeLevels() {
            return excludeLevels;
        }
        
        public List<String> getIncludeLevels() {
            return includeLevels;
        }
        
        public List<SearchTerm> getAdditionalTerms() {
            return additionalTerms;
        }
        
        public Filter withAdditionalTerms(final List<SearchTerm> additionalTerms) {
            // Null becomes an immutable empty list, so getAdditionalTerms never returns null.
            this.additionalTerms = Optional.ofNullable(additionalTerms).orElseGet(Collections::emptyList);
            return this;
        }
        
        @Override
        public String toString() {
            return "Filter{" +
                    "title='" + title + '\'' +
                    ", excludeLevels=" + excludeLevels +
                    ", includeLevels=" + includeLevels +
                    ", additionalTerms=" + additionalTerms +
                    '}';
        }
    }
}
