/*
 * Indexes two hand-built items, a parent fonds and its child, then queries them through
 * SearchEngine in several ways before removing both. The item helper builds domain Items whose
 * paths chain the parent and child ids, and ItemIndexAdapter converts each one for SearchIndexer.
 * Every query goes through terms, which prepends an ITEM term restricting matches to the two fixed
 * ids, so the counts and orders asserted here concern only these items. The finally block removes
 * both ids whether or not an assertion fails.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr;

import static es.ralranor.dgpc.opac.sengine.SearchTermFactory.createSearchTerm;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException;
import es.ralranor.dgpc.opac.sengine.facet.FacetResult;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.SearchTermConditions;
import es.ralranor.dgpc.opac.web.results.ResultsTestData;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.elbetor.commons.domain.Archive;
import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.domain.DescriptionLevel;
import org.elbetor.commons.domain.Item;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.elbetor.opac.sengine.adapter.ItemIndexAdapter;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.utils.MarcBuilder;

/**
 * A description and its superior level are indexed through SearchIndexerImpl, SolrAssembler and the
 * extractors of context-search-extractor.xml into Solr (setting solr.server), as the program's context joins
 * them, and found again through SearchEngineImpl: by a title word, a person facet, title order, a date range,
 * a MARC subfield (with exact terms on, each MARC term boosts its own exact field); a query Solr cannot parse
 * gives SyntaxErrorException.
 */
public class SearchIndexSolrTest {

    /**
     * These fixed ids are shared by the items, the ITEM restriction and the cleanup. IDS joins
     * them as "990001,990002", the comma-separated form the ITEM term takes here.
     */
    private static final int PARENT = 990001;
    private static final int CHILD = 990002;
    private static final String IDS = PARENT + "," + CHILD;

    @Test
    public void indexedDescriptionIsSearchedFacetedAndSorted() throws Exception {
        {
            SearchIndexer indexer = ProgramContext.bean(SearchIndexer.class);
            SearchEngine engine = ProgramContext.bean(SearchEngine.class);
            ItemIndexAdapter adapter = new ItemIndexAdapter();
            // The parent has no superior level, so item gives it hierarchy 1 and the path
            // "/990001". Its 592 range, 1800 to 1900, is what the date search later matches.
            Item parent = item(PARENT, null, "Fondo de la Aduana", "FON", marc()
                    .newDataField("245").addSubfield('a', "Fondo de la Aduana")
                    .newDataField("592").addSubfield('a', "1800").addSubfield('b', "1900").build());
            // The child's path becomes "/990001/990002". Its 090 subfields a, b, f and c come back
            // as the reference code "ES.AHP/12/3", and its 592 dates (1873, 21/05/1875) both fall
            // before 1880.
            Item child = item(CHILD, parent, "Carta sobre el puerto de Cádiz", "UDS", marc()
                    .newDataField("090").addSubfield('a', "ES").addSubfield('b', "AHP").addSubfield('f', "12").addSubfield('c', "3")
                    .newDataField("245").addSubfield('a', "Carta sobre el puerto de Cádiz")
                    .newDataField("592").addSubfield('a', "1873").addSubfield('b', "21/05/1875")
                    .newDataField("100").addSubfield('a', "Pérez Galdós, Benito")
                    .newDataField("600").addSubfield('a', "García, Ana")
                    .newDataField("651").addSubfield('a', "Cádiz")
                    .newDataField("650").addSubfield('a', "Comercio").build());
            try {
                indexer.indexItem(adapter.cnv(parent));
                indexer.indexItem(adapter.cnv(child));

                // Only the child's title contains "puerto", so exactly one result comes back
                // within the two ids.
                List<SearchResult> found = engine.search(terms(createSearchTerm(SearchTermType.ANY_TERM, "puerto")),
                        Collections.emptyList(), 0, 10);
                assertEquals(1, found.size());
                SearchResult result = found.get(0);
                assertEquals("Carta sobre el puerto de Cádiz", result.getTitle());
                assertEquals("ES.AHP/12/3", result.getReferenceCode());
                assertEquals(asList("Pérez Galdós, Benito"), result.getCreatorPersons());
                // The superior level in the result is taken from the parent link that item set on
                // the child, and it carries the parent's id.
                assertEquals(Integer.valueOf(PARENT), result.getSuperiorLevel().getIdItem());

                // With only the ITEM restriction, the facets cover both items. The PERSON facet
                // gathers the child's 100 creator and its 600 subject person, one hit each. The
                // terms are sorted as "description:hits" strings, so the assertion does not depend
                // on facet order.
                FacetResult persons = engine.facetSearch(terms()).stream()
                        .filter(f -> f.getCategory().getSearchTermType() == SearchTermType.PERSON).findFirst().get();
                assertEquals(asList("García, Ana:1", "Pérez Galdós, Benito:1"), persons.getTerms().stream()
                        .map(t -> t.getDescription() + ":" + t.getHits()).sorted().collect(Collectors.toList()));

                // Ascending title order puts "Carta..." before "Fondo...", so the child's id comes
                // first.
                assertEquals(asList(CHILD, PARENT), engine.searchItemIds(terms(),
                        asList(new SearchTermOrderBy(SearchTermOrderByField.TITLE_CONTENT, true)), 0, 10));
                // DATE_FROM 1880 keeps only the parent, whose range runs to 1900; the child's
                // dates end in 1875.
                assertEquals(asList(PARENT), engine.searchItemIds(terms(createSearchTerm(SearchTermType.DATE_FROM, "1880")),
                        Collections.emptyList(), 0, 10));
                // The term is lower case and has no accent, yet it matches the stored "Cádiz". The
                // 651$a search therefore ignores both case and accents.
                assertEquals(1, engine.countSearch(terms(SearchTermFactory.createMarcSearchTerm("651$a", "cadiz"))));
                // with exact terms on, each MARC term boosts its own exact field
                ResultsTestData.setting("nuba.search.exactTerms", "true");
                // The finally block resets the setting to null, so the rest of the test runs
                // without exact terms.
                try {
                    List<SearchTerm> twoFields = terms(SearchTermFactory.createMarcSearchTerm("651$a", "cadiz"),
                            SearchTermFactory.createMarcSearchTerm("650$a", "comercio"));
                    // Only the child has either field, so the count stays at 1 with both terms
                    // present.
                    assertEquals(1, engine.countSearch(twoFields));
                    SearchTermConditions conditions = ProgramContext.bean("searchTermConditions", SearchTermConditions.class);
                    String boosts = conditions.getBoostFields(twoFields);
                    // The boost string is also the assertion message, so a failure shows what was
                    // built.
                    assertTrue(boosts, boosts.contains("651$a_tim_exact^2") && boosts.contains("650$a_tim_exact^2"));
                } finally {
                    ResultsTestData.setting("nuba.search.exactTerms", null);
                }
                try {
                    // The unbalanced parenthesis makes the raw query unparseable. The engine is
                    // expected to raise SyntaxErrorException with the parser's error kept as its
                    // cause.
                    engine.countSearch(terms(createSearchTerm(SearchTermType.RAW_SEARCH, "title:(carta")));
                    fail("a query Solr cannot parse");
                } catch (SyntaxErrorException expected) {
                    assertTrue(expected.getCause() != null);
                }
            } finally {
                // Both ids are removed by id even after a failed assertion, the child before the
                // parent.
                indexer.indexRemoveItem(CHILD);
                indexer.indexRemoveItem(PARENT);
            }
        }
    }

    /** The terms given, within the two test items. */
    private static List<SearchTerm> terms(SearchTerm... terms) {
        // asList over the varargs array is fixed-size, so it is copied into an ArrayList before
        // the ITEM term is inserted at index 0.
        List<SearchTerm> list = new ArrayList<>(asList(terms));
        list.add(0, createSearchTerm(SearchTermType.ITEM, IDS));
        return list;
    }

    private static MarcBuilder marc() {
        // Each call starts from a new empty marc4j record. The newDataField and addSubfield calls
        // chain onto it, and build returns the Record.
        return MarcBuilder.get().record(MarcFactory.newInstance().newRecord());
    }

    /**
     * Builds a minimal Item. A top-level item, with no parent, gets description level and
     * hierarchy 1, and a child gets 5. The path is the parent's path plus "/" and the id, for
     * example "/990001/990002" for the child. The archive, the DESCRIBED state, PUBLIC visibility
     * and one attachment named after the id are set the same way for every item.
     */
    private static Item item(int id, Item parent, String title, String level, Record marc) {
        Item item = new Item();
        item.setIdItem(id);
        item.setParent(parent);
        item.setPath((parent == null ? "" : parent.getPath()) + "/" + id);
        item.setTitle(title);
        Archive archive = new Archive();
        archive.setIdArchive(1);
        archive.setArchive("Archivo de pruebas");
        item.setArchive(archive);
        DescriptionLevel descriptionLevel = new DescriptionLevel();
        descriptionLevel.setIdDescriptionLevel(parent == null ? 1 : 5);
        descriptionLevel.setHierarchy(parent == null ? 1 : 5);
        descriptionLevel.setShortDesc(level);
        item.setDescriptionLevel(descriptionLevel);
        item.setState(ItemStateType.DESCRIBED);
        item.setVisibility(VisibilityType.PUBLIC);
        Attachment attachment = new Attachment();
        attachment.setSource("carta-" + id + ".pdf");
        item.getAttachments().add(attachment);
        item.setMarcRecord(marc);
        return item;
    }

}
