/*
 * Maps each kind of search term to a definition: the advanced-search field identifiers it matches,
 * a label resource id, a factory that builds its Wicket input component, and whether it may be
 * repeated. Every lookup rebuilds the whole table through registerSearchFieldConfigurations, which
 * registers the fixed term types and then one entry per MARC search field. Incoming terms are
 * first reduced to a key (the term type alone, or the MARC tag with a null value), so a term with
 * any value finds the same definition. getAvailableSearchTermTypes filters that table by
 * editability, archive count, the advanced search page configuration and classification table
 * visibility, then returns sorted copies. Besides the injected services, no state is kept between
 * calls.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.dgpc.opac.type.SearchFieldConfiguration;
import es.ralranor.dgpc.opac.web.classificationtable.ClassificationTableVisibility;
import es.ralranor.dgpc.opac.web.results.CurrentQueryDefSearcher;
import es.ralranor.dgpc.opac.web.results.refine.fields.ArchiveSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.AttachmentSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.AutoCompleteSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.DescriptionLevelSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.DescriptorSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.FacetSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.HierarchicalPlaceSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.InstitutionSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.MapPhotoSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.MarcRecordSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.MeetingSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.PersonSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.PlaceSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.SchemaTableSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.ShortAutoCompleteSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.fields.StateSearchFieldFactory;
import es.ralranor.dgpc.opac.web.search.MarcSearchFieldsConfiguration;
import es.ralranor.dgpc.opac.web.search.fields.MarcFieldsSearchField;
import es.ralranor.dgpc.opac.web.searchConfiguration.SearchConfigurationResolver;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Args;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.components.textfield.NumericPaddingConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@SuppressWarnings("Duplicates")
public class RefineSearchFieldsConfiguration {
    private static final Logger log = LoggerFactory.getLogger(RefineSearchFieldsConfiguration.class);

    /**
     * Used only to count archives, so the archive term can be hidden when there is no choice to
     * make.
     */
    @Autowired
    private ArchiveService archiveService;

    /**
     * Supplies the MARC search field list, their labels and tags, and the field name for a tag
     * used to build "marc." identifiers.
     */
    @Autowired
    private MarcSearchFieldsConfiguration marcSearchFieldsConfiguration;

    /**
     * Handed to every field factory when a component is built, and supplies the padded lengths for
     * box and file numbers.
     */
    @Autowired
    private OPACSettings opacSettings;

    /**
     * Resolves the advanced search page configuration whose declared fields decide which term
     * types are offered.
     */
    @Autowired
    private SearchConfigurationResolver searchConfigurationResolver;

    /**
     * Consulted only for SCHEMA_TABLE, with the terms of the current query.
     */
    @Autowired
    private ClassificationTableVisibility classificationTableVisibility;

    /**
     * Needed only by the facet field factory.
     */
    @Autowired
    private SearchService searchService;

    /**
     * Throws a RuntimeException, via getSearchFieldDef, when the term's type or MARC tag has no
     * registered definition.
     */
    public String getLabelResourceId(SearchTerm searchTerm) {
        return getSearchFieldDef(searchTerm).fieldLabelResourceId;
    }

    private List<String> getFieldIdentifiers(SearchTerm searchTerm) {
        return getSearchFieldDef(searchTerm).fieldIdentifiers;
    }

    /**
     * Looks up the factory for the term currently in the model and delegates to it, passing
     * opacSettings along; an unregistered term fails in getSearchFieldDef before the null check is
     * reached.
     */
    public Component newSearchField(String id, IModel<SearchTerm> model, Component[] ajaxComponentsToUpdate,
        IModel<AddSearchTermsSpecializedForm> generalModel) {
        RefineSearchFieldFactory factory = getFieldFactory(model.getObject());
        if (factory == null) {
            throw new RuntimeException("Couldn't find a ISearchFieldContainerFactory for search term: " + model.getObject());
        }
        return factory.newSearchField(id, model, ajaxComponentsToUpdate, generalModel, opacSettings);
    }

    private RefineSearchFieldFactory getFieldFactory(SearchTerm searchTerm) {
        return getSearchFieldDef(searchTerm).fieldFactory;
    }

    /**
     * Builds a fresh table, drops the excluded types, and returns copies of the registered key
     * terms, which carry no value.
     */
    public List<SearchTerm> getAvailableSearchTermTypes(MarkupContainer markupContainer) {
        List<SearchTerm> availableSearchTermTypes = new LinkedList<>();
        Map<SearchTerm, SearchFieldDef> registerSearchFieldConfigurations = registerSearchFieldConfigurations();
        for (SearchTerm searchTerm : registerSearchFieldConfigurations.keySet()) {
            if (!excludedSearchTermType(searchTerm, markupContainer)) {
                availableSearchTermTypes.add(SearchTermFactory.copyOf(searchTerm));
            }
        }

        // The table is a HashMap with no defined order, so sorting by the type description gives
        // the list a fixed order; Collections.sort is stable, but ties such as MARC terms sharing
        // a type keep the map's unspecified order.
        Collections.sort(availableSearchTermTypes, new Comparator<SearchTerm>() {
            @Override
            public int compare(SearchTerm o1, SearchTerm o2) {
                String desc1 = o1.getKey().getDescription();
                String desc2 = o2.getKey().getDescription();

                return desc1.compareTo(desc2);
            }
        });
        return availableSearchTermTypes;
    }


    public boolean isRepeatable(SearchTerm searchTerm) {
        SearchFieldDef searchFieldDef = getSearchFieldDef(searchTerm);
        return searchFieldDef.repeatable;
    }

    /**
     * The checks run in order and the first match excludes the term. RAW_SEARCH skips the
     * advanced-search check, so it is offered even when the page does not declare it. SCHEMA_TABLE
     * must pass that check and also have a visible classification table.
     */
    private boolean excludedSearchTermType(SearchTerm searchTerm, MarkupContainer markupContainer) {
        if (searchTermTypeNotEditable(searchTerm)) {
            log.debug("Excluded search term type {}. it's not editable", searchTerm);
            return true;
        }

        if (searchTermTypeArchiveExcluded(searchTerm)) {
            log.debug("Excluded search term type {}. There is only one archive", searchTerm);
            return true;
        }

        if (searchTerm.getKey() != SearchTermType.RAW_SEARCH && !searchTermTypeInAdvancedSearch(searchTerm, markupContainer)) {
            log.debug("Excluded search term type {}. It's not declared in advanced search", searchTerm);
            return true;
        }

        if (searchTerm.getKey().equals(SearchTermType.SCHEMA_TABLE) && !classificationTableIsVisible(markupContainer)) {
            log.debug("Excluded search term type {}. It's not declared in advanced search", searchTerm);
            return true;
        }
        return false;
    }

    private boolean classificationTableIsVisible(MarkupContainer markupContainer) {
        // The visibility rule is judged against the terms of the query currently shown in this
        // container, so the answer can change from one query to the next.
        List<SearchTerm> searchTerms = new CurrentQueryDefSearcher().search(markupContainer);
        return classificationTableVisibility.isVisible(searchTerms);
    }

    private boolean searchTermTypeNotEditable(SearchTerm searchTerm) {
        // FACET, ITEM and FIXED_TERMS stay registered so that existing terms still get labels and
        // factories, but they are never offered for editing.
        return SearchTermType.FACET.equals(searchTerm.getKey()) || SearchTermType.ITEM.equals(searchTerm.getKey()) || SearchTermType.FIXED_TERMS.equals(searchTerm.getKey());
    }

    private boolean searchTermTypeArchiveExcluded(SearchTerm searchTerm) {
        // With zero or one archive, an archive filter could not narrow the results.
        return SearchTermType.ARCHIVE.equals(searchTerm.getKey()) && archiveService.getArchivesCount() <= 1;
    }

    /**
     * Resolves the page configuration on every call and gathers its field ids. A "marc.fields"
     * entry expands into one "marc.<name>" id per configured MARC field. A MARC term is matched by
     * "marc." plus the field name for its tag, not by its registered identifier. MAP_PHOTO borrows
     * the ATTACHMENTS identifiers, so it is offered whenever "attachments" is declared. Any other
     * term uses its registered identifiers: ARCHIVE is offered if the page declares any of
     * "archives", "archivesIcons" or "archivesPopup".
     */
    private boolean searchTermTypeInAdvancedSearch(SearchTerm searchTerm, MarkupContainer markupContainer) {
        MonographPortalSearchConfiguration searchConfiguration = searchConfigurationResolver.resolve(SearchConfigurationType.AdvancedSearchPage, markupContainer);
        Set<String> advancedSearchFields = new HashSet<>();
        for (SearchFieldConfiguration searchField : searchConfiguration.getFieldsList()) {
            if (searchField.getId().equals("marc.fields")) {
                expandCustomSearchFields(advancedSearchFields, searchField);
            } else {
                advancedSearchFields.add(searchField.getId());
            }
        }

        List<String> searchTermFieldIdentifiers;
        if (searchTerm instanceof MarcSearchTerm) {
            MarcSearchTerm marcSearchTerm = (MarcSearchTerm) searchTerm;
            searchTermFieldIdentifiers = new ArrayList<>();
            searchTermFieldIdentifiers.add("marc." + marcSearchFieldsConfiguration.getFieldName(marcSearchTerm.getTag()));
        } else if (searchTerm.getKey().equals(SearchTermType.MAP_PHOTO)) {
            searchTermFieldIdentifiers = getFieldIdentifiers(SearchTermFactory.createSearchTerm(SearchTermType.ATTACHMENTS, searchTerm.getValue()));
        } else {
            searchTermFieldIdentifiers = getFieldIdentifiers(searchTerm);
        }

        return containsAny(advancedSearchFields, searchTermFieldIdentifiers);
    }

    /**
     * Each MARC field entry must carry a non-empty "name"; entries without one are logged and
     * contribute no identifier.
     */
    private void expandCustomSearchFields(Set<String> advancedSearchFields, SearchFieldConfiguration searchFieldConfiguration) {
        List<Map<String, String>> fieldsConfiguration = MarcFieldsSearchField.extractMarcSearchFieldsConfiguration(searchFieldConfiguration.getSettings());
        for (Map<String, String> stringMap : fieldsConfiguration) {
            String marcFieldName = stringMap.get("name");

            if (!Strings.isEmpty(marcFieldName)) {
                advancedSearchFields.add("marc." + marcFieldName);
            } else {
                log.warn("Custom SearchFieldConfiguration does not contains 'name' entry: {}", stringMap);
            }
        }
    }

    /**
     * True as soon as one identifier is declared; an empty identifier list yields false.
     */
    private boolean containsAny(Set<String> advancedSearchFields, List<String> searchTermFieldIdentifiers) {
        for (String fieldIdentifier : searchTermFieldIdentifiers) {
            if (advancedSearchFields.contains(fieldIdentifier)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any value in the term is dropped before the lookup, and an unknown key is logged with the
     * whole table and then thrown as a RuntimeException.
     */
    private SearchFieldDef getSearchFieldDef(SearchTerm searchTerm) {
        SearchTerm keySearchTerm = toKeySearchTerm(searchTerm);

        Map<SearchTerm, SearchFieldDef> searchFieldConfigurations = registerSearchFieldConfigurations();
        SearchFieldDef searchFieldDef = searchFieldConfigurations.get(keySearchTerm);

        if (searchFieldDef == null) {
            log.warn("Unable to find SearchFieldDef for SearchTerm {} in {}", keySearchTerm, searchFieldConfigurations);
            throw new RuntimeException("Unable to find SearchFieldDef for SearchTerm" + keySearchTerm);
        }
        return searchFieldDef;
    }

    /**
     * The same reduction is applied when registering and when looking up, so the HashMap lookup
     * succeeds only if terms built this way compare equal whenever their type or tag matches.
     */
    private SearchTerm toKeySearchTerm(SearchTerm searchTerm) {
        if (searchTerm instanceof MarcSearchTerm) {
            MarcSearchTerm marcSearchTerm = (MarcSearchTerm) searchTerm;
            return SearchTermFactory.createMarcSearchTerm(marcSearchTerm.getTag(), null);
        }
        return SearchTermFactory.createSearchTerm(searchTerm.getKey());
    }

    /**
     * HashMap.put replaces any earlier entry, so a later registration with the same key, such as a
     * MARC field whose tags repeat another's, silently wins.
     */
    private HashMap<SearchTerm, SearchFieldDef> registerSearchFieldConfigurations() {
        HashMap<SearchTerm, SearchFieldDef> registeredFields = new HashMap<>();

        // With the five-argument overload, the single string serves as both the field identifier
        // and the label resource id.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.ANY_TERM),
            "anyTerms",
            new AutoCompleteSearchFieldFactory(),
            true);

        // archive
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.ARCHIVE),
            "archives,archivesIcons,archivesPopup",
            "archive",
            new ArchiveSearchFieldFactory());

        // schemaTerm - archive number
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.ARCHIVE_NUMBER),
            "archiveNumber",
            new ShortAutoCompleteSearchFieldFactory(),
            true);

        // schemaTerm - attached objects (images)
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.ATTACHMENTS),
            "attachments",
            new AttachmentSearchFieldFactory(),
            true);

        // schemaTerm - state
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.STATE),
            "states",
            new StateSearchFieldFactory(),
            false);

        // schemaTerm - box number
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.BOX_NUMBER),
            "boxNumber",
            new ShortAutoCompleteSearchFieldFactory(true, String.class, new NumericPaddingConverter(getPaddingChar(), opacSettings.getBoxNumberLength())),
            true);

        // The three date terms share the same plain short autocomplete factory and are repeatable.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.DATE_FROM),
            "dateFrom",
            new ShortAutoCompleteSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.DATE_SINGLE),
            "dateSingle",
            new ShortAutoCompleteSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.DATE_TO),
            "dateTo",
            new ShortAutoCompleteSearchFieldFactory(),
            true);

        // Two identifiers let either declared field make the term available. The six-argument
        // overload without a flag registers it as not repeatable.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.DESCRIPTION_LEVEL),
            "descriptionLevels,descriptionLevelsAllNone",
            "descriptionLevels",
            new DescriptionLevelSearchFieldFactory());

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.DESCRIPTOR),
            "descriptors",
            new DescriptorSearchFieldFactory(),
            true);

        // Same scheme as box number: the converter pads with '0' to the configured file number
        // length.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.FILE_NUMBER),
            "fileNumber",
            new ShortAutoCompleteSearchFieldFactory(true, String.class, new NumericPaddingConverter(getPaddingChar(), opacSettings.getFileNumberLength())),
            true);

        // not an editable search term type
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.FIXED_TERMS),
            "catalogue",
            new AutoCompleteSearchFieldFactory(),
            true);

        // Hierarchical place has a factory of its own, distinct from the plain PLACE term
        // registered below.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.HIERARCHICAL_PLACE),
            "hierarchicalPlace",
            new HierarchicalPlaceSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.INSTITUTION),
            "institution",
            new InstitutionSearchFieldFactory(),
            true);

        // The code terms use upper-case identifiers that double as label resource ids, so the page
        // configuration and the label resources must use these exact strings.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.INSTITUTION_CODE),
            "INSTITUTION_CODE",
            new ShortAutoCompleteSearchFieldFactory(false),
            true);

        // Registered only so that existing ITEM terms resolve; excludedSearchTermType never offers
        // this type.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.ITEM),
            "item",
            new ShortAutoCompleteSearchFieldFactory(false),
            true);

        // The "mapphoto" identifier plays no part in the availability check, which uses the
        // ATTACHMENTS identifiers instead.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.MAP_PHOTO),
            "mapphoto",
            new MapPhotoSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.MEETING),
            "meeting",
            new MeetingSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.MEETING_CODE),
            "MEETING_CODE",
            new ShortAutoCompleteSearchFieldFactory(false),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.PERSON),
            "person",
            new PersonSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.PERSON_CODE),
            "PERSON_CODE",
            new ShortAutoCompleteSearchFieldFactory(false),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.PLACE),
            "place",
            new PlaceSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.PLACE_CODE),
            "PLACE_CODE",
            new ShortAutoCompleteSearchFieldFactory(false),
            true);

        // Besides being declared on the page, this type is offered only when the classification
        // table is visible for the current query.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE),
            "schemaTable",
            new SchemaTableSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.SUPPORT),
            "support",
            new ShortAutoCompleteSearchFieldFactory(),
            true);

        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.TITLE_CONTENT),
            "titleContent",
            new AutoCompleteSearchFieldFactory(),
            true);

        // Not editable, but its factory still builds components for facet terms that are already
        // present.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.FACET),
            "facetTermsLabel",
            new FacetSearchFieldFactory(searchService),
            true);

        // Not repeatable, and offered without any advanced-search declaration.
        register(registeredFields, SearchTermFactory.createSearchTerm(SearchTermType.RAW_SEARCH),
            "rawSearch",
            new AutoCompleteSearchFieldFactory(),
            false);

        //////  fields based on MARC template configuration
        for (String marcSearchFieldId : marcSearchFieldsConfiguration.getMarcSearchFieldList()) {
            // Each configured MARC field is keyed by its tags with a null value, and its label
            // property serves as both identifier and label; availability checks for MARC terms use
            // "marc." names instead.
            String labelResourceId = marcSearchFieldsConfiguration.getLabelProperty(marcSearchFieldId);
            MarcSearchTerm marcSearchTerm = SearchTermFactory.createMarcSearchTerm(
                marcSearchFieldsConfiguration.getMarcTags(marcSearchFieldId), null);
            register(registeredFields, marcSearchTerm, labelResourceId, new MarcRecordSearchFieldFactory(), true);
        }
        return registeredFields;
    }

    /**
     * Fixed padding character for the numeric converters used for box and file numbers.
     */
    private char getPaddingChar() {
        return '0';
    }


    /**
     * Overload for entries whose identifier equals their label resource id.
     */
    private void register(HashMap<SearchTerm, SearchFieldDef> registeredFields, SearchTerm searchTerm, String fieldLabelResourceId, RefineSearchFieldFactory fieldFactory, boolean repeatable) {
        register(registeredFields, searchTerm, fieldLabelResourceId, fieldLabelResourceId, fieldFactory, repeatable);
    }

    /**
     * Overload for entries with separate identifiers; these are always registered as not
     * repeatable.
     */
    private void register(HashMap<SearchTerm, SearchFieldDef> registeredFields, SearchTerm searchTerm, String fieldIdentifiers, String fieldLabelResourceId, RefineSearchFieldFactory fieldFactory) {
        register(registeredFields, searchTerm, fieldIdentifiers, fieldLabelResourceId, fieldFactory, false);
    }

    /**
     * Normalises the key here as well, so a term passed in with a value is stored under its
     * value-free form.
     */
    private void register(HashMap<SearchTerm, SearchFieldDef> registeredFields, SearchTerm searchTerm, String fieldIdentifiers, String fieldLabelResourceId, RefineSearchFieldFactory fieldFactory, boolean repeatable) {
        SearchTerm keySearchTerm = toKeySearchTerm(searchTerm);

        SearchFieldDef searchFieldDef = new SearchFieldDef(fieldIdentifiers, fieldLabelResourceId, fieldFactory, repeatable);
        registeredFields.put(keySearchTerm, searchFieldDef);
        log.debug("registered search field: {} {}", searchTerm, searchFieldDef);
    }

    /**
     * Immutable definition of one registered term type; its public final fields are read directly
     * by the lookup helpers.
     */
    public static final class SearchFieldDef {
        public final List<String> fieldIdentifiers;
        public final String fieldLabelResourceId;
        public final RefineSearchFieldFactory fieldFactory;
        public final boolean repeatable;

        /**
         * Rejects empty identifiers or label and a null factory. The identifier string is parsed
         * as a comma-separated list, so "descriptionLevels,descriptionLevelsAllNone" becomes two
         * identifiers for containsAny.
         */
        private SearchFieldDef(String fieldIdentifiers, String fieldLabelResourceId, RefineSearchFieldFactory fieldFactory, boolean repeatable) {
            Args.requireNotEmpty(fieldIdentifiers, "fieldIdentifiers");
            Args.requireNotEmpty(fieldLabelResourceId, "fieldLabelResourceId");
            Args.requireNonNull(fieldFactory, "fieldFactory");

            this.fieldIdentifiers = Strings.parseListOfValues(fieldIdentifiers, ",");
            this.fieldLabelResourceId = fieldLabelResourceId;
            this.fieldFactory = fieldFactory;
            this.repeatable = repeatable;
        }

        /**
         * Prints the factory's class rather than the factory, so the debug log at registration
         * stays short.
         */
        @Override
        public String toString() {
            return "SearchFieldDef{" +
                "fieldIdentifiers='" + fieldIdentifiers + '\'' +
                "fieldLabelResourceId='" + fieldLabelResourceId + '\'' +
                ", fieldFactory=" + fieldFactory.getClass() +
                ", repeatable=" + repeatable +
                '}';
        }
    }
}
