package es.ralranor.dgpc.opac.sengine.impl.solr;

import static es.ralranor.dgpc.opac.sengine.SearchTermFactory.createSearchTerm;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException;
import es.ralranor.dgpc.opac.sengine.extractor.SearchExtractor;
import es.ralranor.dgpc.opac.sengine.facet.FacetResult;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.DateFromTermCondition;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.FacetTermCondition;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.GeneralSearchTermCondition;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.ISearchTermCondition;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.MarcSearchTermCondition;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.RawSearchTermCondition;
import es.ralranor.dgpc.opac.sengine.impl.solr.criteria.SearchTermConditions;
import es.ralranor.dgpc.opac.sengine.impl.solr.field.SolrFieldSimpleResolver;
import es.ralranor.dgpc.opac.sengine.impl.solr.orderby.RelevanceSortFieldResolverImpl;
import es.ralranor.dgpc.opac.sengine.impl.solr.orderby.SearchTermOrderByBuilder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.elbetor.commons.domain.Archive;
import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.domain.DescriptionLevel;
import org.elbetor.commons.domain.Item;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.elbetor.core.settings.impl.NubaSettingChainedImpl;
import org.elbetor.opac.sengine.adapter.ItemIndexAdapter;
import org.junit.Assume;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.utils.MarcBuilder;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.support.GenericApplicationContext;

/**
 * A description and its superior level are indexed through SearchIndexerImpl, SolrAssembler and the
 * extractors of context-search-extractor.xml into the running Solr (setting solr.server), and found
 * again through SearchEngineImpl: by a title word, a person facet, title order, a date range, a MARC
 * subfield; a query Solr cannot parse gives SyntaxErrorException. Skipped when Solr does not answer.
 */
public class SearchIndexSolrTest {

    private static final String SOLR = System.getProperty("solr.server", "http://127.0.0.1:8983/solr/nuba");
    private static final int PARENT = 990001;
    private static final int CHILD = 990002;
    private static final String IDS = PARENT + "," + CHILD;

    @Test
    public void indexedDescriptionIsSearchedFacetedAndSorted() throws Exception {
        Assume.assumeTrue("Solr answers at " + SOLR, answers());
        try (GenericApplicationContext context = context()) {
            SearchIndexerImpl indexer = context.getBean(SearchIndexerImpl.class);
            SearchEngineImpl engine = context.getBean(SearchEngineImpl.class);
            ItemIndexAdapter adapter = new ItemIndexAdapter();
            Item parent = item(PARENT, null, "Fondo de la Aduana", "FON", marc()
                    .newDataField("245").addSubfield('a', "Fondo de la Aduana")
                    .newDataField("592").addSubfield('a', "1800").addSubfield('b', "1900").build());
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

                List<SearchResult> found = engine.search(terms(createSearchTerm(SearchTermType.ANY_TERM, "puerto")),
                        Collections.emptyList(), 0, 10);
                assertEquals(1, found.size());
                SearchResult result = found.get(0);
                assertEquals("Carta sobre el puerto de Cádiz", result.getTitle());
                assertEquals("ES.AHP/12/3", result.getReferenceCode());
                assertEquals(asList("Pérez Galdós, Benito"), result.getCreatorPersons());
                assertEquals(Integer.valueOf(PARENT), result.getSuperiorLevel().getIdItem());

                FacetResult persons = engine.facetSearch(terms()).stream()
                        .filter(f -> f.getCategory().getSearchTermType() == SearchTermType.PERSON).findFirst().get();
                assertEquals(asList("García, Ana:1", "Pérez Galdós, Benito:1"), persons.getTerms().stream()
                        .map(t -> t.getDescription() + ":" + t.getHits()).sorted().collect(Collectors.toList()));

                assertEquals(asList(CHILD, PARENT), engine.searchItemIds(terms(),
                        asList(new SearchTermOrderBy(SearchTermOrderByField.TITLE_CONTENT, true)), 0, 10));
                assertEquals(asList(PARENT), engine.searchItemIds(terms(createSearchTerm(SearchTermType.DATE_FROM, "1880")),
                        Collections.emptyList(), 0, 10));
                assertEquals(1, engine.countSearch(terms(SearchTermFactory.createMarcSearchTerm("651$a", "cadiz"))));
                try {
                    engine.countSearch(terms(createSearchTerm(SearchTermType.RAW_SEARCH, "title:(carta")));
                    fail("a query Solr cannot parse");
                } catch (SyntaxErrorException expected) {
                    assertTrue(expected.getCause() != null);
                }
            } finally {
                indexer.indexRemoveItem(CHILD);
                indexer.indexRemoveItem(PARENT);
            }
        }
    }

    /** The terms given, within the two test items. */
    private static List<SearchTerm> terms(SearchTerm... terms) {
        List<SearchTerm> list = new ArrayList<>(asList(terms));
        list.add(0, createSearchTerm(SearchTermType.ITEM, IDS));
        return list;
    }

    private static MarcBuilder marc() {
        return MarcBuilder.get().record(MarcFactory.newInstance().newRecord());
    }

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

    /** The search beans as the search-engine context joins them, around context-search-extractor.xml. */
    private static GenericApplicationContext context() {
        GenericApplicationContext context = new GenericApplicationContext();
        AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
        new XmlBeanDefinitionReader(context).loadBeanDefinitions("classpath:es/ralranor/dgpc/opac/context-search-extractor.xml");
        context.registerBean("solrServer", HttpSolrServer.class, () -> new HttpSolrServer(SOLR));
        context.registerBean("solrFieldResolver", SolrFieldSimpleResolver.class);
        context.registerBean("nubaSetting", NubaSettingChainedImpl.class, () -> new NubaSettingChainedImpl(Collections.emptyList()));
        context.registerBean("relevanceSortFieldResolver", RelevanceSortFieldResolverImpl.class);
        context.registerBean("searchTermOrderByBuilder", SearchTermOrderByBuilder.class,
                bd -> ((AbstractBeanDefinition) bd).setInitMethodName("initSearchTermOrderByBuilder"));
        context.registerBean("facetTermCondition", FacetTermCondition.class);
        context.registerBean("anyTermCondition", GeneralSearchTermCondition.class, () -> general("anyTerm", null));
        context.registerBean("itemCondition", GeneralSearchTermCondition.class, () -> general("id", ","));
        context.registerBean("marcCondition", MarcSearchTermCondition.class);
        context.registerBean("dateFromCondition", DateFromTermCondition.class);
        context.registerBean("searchTermConditions", SearchTermConditions.class, () -> {
            Map<SearchTermType, ISearchTermCondition> conditions = new EnumMap<>(SearchTermType.class);
            conditions.put(SearchTermType.ANY_TERM, context.getBean("anyTermCondition", ISearchTermCondition.class));
            conditions.put(SearchTermType.ITEM, context.getBean("itemCondition", ISearchTermCondition.class));
            conditions.put(SearchTermType.MARC_SUBFIELD, context.getBean("marcCondition", ISearchTermCondition.class));
            conditions.put(SearchTermType.DATE_FROM, context.getBean("dateFromCondition", ISearchTermCondition.class));
            conditions.put(SearchTermType.FACET, context.getBean(FacetTermCondition.class));
            conditions.put(SearchTermType.RAW_SEARCH, new RawSearchTermCondition());
            SearchTermConditions searchTermConditions = new SearchTermConditions();
            searchTermConditions.setSearchTermConditions(conditions);
            return searchTermConditions;
        });
        context.registerBean("solrAssembler", SolrAssembler.class, () -> {
            SolrAssembler assembler = new SolrAssembler();
            assembler.setIndexedDataExtractor(context.getBean("searchExtractor", SearchExtractor.class));
            assembler.setOpacIndexedField2SolrField(context.getBean("opacIndexedField2SolrField", Map.class));
            return assembler;
        });
        context.registerBean("searchIndexer", SearchIndexerImpl.class, () -> {
            SearchIndexerImpl indexer = new SearchIndexerImpl();
            indexer.setSolrServer(context.getBean(HttpSolrServer.class));
            indexer.setSolrAssembler(context.getBean(SolrAssembler.class));
            return indexer;
        });
        context.registerBean("searchEngine", SearchEngineImpl.class, () -> {
            SearchEngineImpl engine = new SearchEngineImpl();
            engine.setSolrServer(context.getBean(HttpSolrServer.class));
            engine.setSolrAssembler(context.getBean(SolrAssembler.class));
            engine.setSolrFieldResolver(context.getBean(SolrFieldSimpleResolver.class));
            return engine;
        });
        context.refresh();
        return context;
    }

    private static GeneralSearchTermCondition general(String field, String valueDelimiter) {
        GeneralSearchTermCondition condition = new GeneralSearchTermCondition();
        condition.setFields(field);
        condition.setValueDelimiter(valueDelimiter);
        return condition;
    }

    private static boolean answers() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SOLR + "/admin/ping").openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
