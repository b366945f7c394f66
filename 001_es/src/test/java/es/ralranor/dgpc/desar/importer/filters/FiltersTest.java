/*
 * Runs the read filters over CSV input through TransformersTest.read and compares the ids of the
 * items that get through, taken from their ID_ORIGINAL attribute. Each case builds a new filter
 * and sets its options or selectors before reading. The general filter is checked both by the
 * items it lets through and by the ids it records as rejected.
 */
package es.ralranor.dgpc.desar.importer.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.core.GeneralFilter;
import es.ralranor.dgpc.desar.importer.filters.firstitem.FirstItemReadedFilter;
import es.ralranor.dgpc.desar.importer.filters.firstitem.FirstItemReadedFilterOptions;
import es.ralranor.dgpc.desar.importer.filters.maxreads.MaximumReadsFilter;
import es.ralranor.dgpc.desar.importer.filters.maxreads.MaximumReadsFilterOptions;
import es.ralranor.dgpc.desar.importer.filters.selectors.AttributeSelector;
import es.ralranor.dgpc.desar.importer.filters.selectors.DataFieldSelector;
import es.ralranor.dgpc.desar.importer.filters.selectors.FilteredImportItemSelector;
import es.ralranor.dgpc.desar.importer.filters.selectors.JXPathSelector;
import es.ralranor.dgpc.desar.importer.filters.selectors.SubfieldSelector;
import es.ralranor.dgpc.desar.importer.transformers.TransformersTest;
import es.ralranor.utils.Profiler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Filtros de lectura en la cadena tras el lector de CSV (dos descripciones, la 2 hija de la 1): las
 * primeras descripciones que se saltan, el máximo de lecturas y el filtro general con sus selectores.
 */
public class FiltersTest {

	@Test
	public void firstItemAndMaximumReads() throws Exception {
		FirstItemReadedFilterOptions fromItem2 = new FirstItemReadedFilterOptions();
		fromItem2.setFirstItemReaded(2);
		FirstItemReadedFilterOptions skipOne = new FirstItemReadedFilterOptions();
		skipOne.setSkipFirstReads(1);
		MaximumReadsFilterOptions one = new MaximumReadsFilterOptions();
		one.setMaximumReads(1);

		// Starting at item 2 and skipping one read both leave only the second row, so on this
		// input the two options reach the same result.
		assertEquals(Arrays.asList("2"), ids(TransformersTest.read(firstItem(fromItem2))));
		assertEquals(Arrays.asList("2"), ids(TransformersTest.read(firstItem(skipOne))));
		// The same options object is changed and handed to a new filter. On five rows, skipping 2
		// drops A-1 and A-2 and keeps A-3 to A-5.
		skipOne.setSkipFirstReads(2);
		assertEquals(Arrays.asList("A-3", "A-4", "A-5"),
				ids(TransformersTest.read("idOriginal\nA-1\nA-2\nA-3\nA-4\nA-5\n", firstItem(skipOne))));
		MaximumReadsFilter maximumReads = new MaximumReadsFilter();
		maximumReads.setFilterOptions(one);
		// A maximum of one read stops after the first row, so only "1" comes out.
		assertEquals(Arrays.asList("1"), ids(TransformersTest.read(maximumReads)));
	}

	@Test
	public void generalFilterAndSelectors() throws Exception {
		GeneralFilter rejectActas = generalFilter();
		rejectActas.setRejectSelector(new SubfieldSelector("245$a", "Actas"));
		// Nothing gets through. Item 1 matches 245$a "Actas", and item 2 is rejected with it
		// because the parent rule is left as built, so the rejected set holds both 1 and 2.
		assertEquals(Arrays.asList(), ids(TransformersTest.read(rejectActas)));
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), rejectActas.getRejectedItems());

		GeneralFilter rejectOnlyActas = generalFilter();
		rejectOnlyActas.setSkipItemIfParentIsRejected(false);
		// The JXPath expression matches only a 245 subfield whose data is "Actas". With the parent
		// rule turned off, item 2 is not dropped for its parent and comes through.
		rejectOnlyActas.setRejectSelector(new JXPathSelector<Object>("marc/dataFields[tag='245']/subfields[data='Actas']"));
		assertEquals(Arrays.asList("2"), ids(TransformersTest.read(rejectOnlyActas)));

		// The attribute selector picks each item's visibility attribute, and the predicate keeps
		// only the value PUBLIC. Only item 2 has it, so only item 2 is accepted.
		FilteredImportItemSelector<Attribute> publicItems = new FilteredImportItemSelector<Attribute>();
		publicItems.setSelector(new AttributeSelector("visibility"));
		publicItems.setFilter(attribute -> "PUBLIC".equals(attribute.getValue()));
		GeneralFilter acceptPublic = generalFilter();
		acceptPublic.setAcceptSelector(publicItems);
		acceptPublic.setSkipItemIfParentIsRejected(false);
		assertEquals(Arrays.asList("2"), ids(TransformersTest.read(acceptPublic)));

		GeneralFilter acceptWithSubjects = generalFilter();
		acceptWithSubjects.setAcceptSelector(new DataFieldSelector("650$a"));
		acceptWithSubjects.setSkipItemIfParentIsRejected(false);
		// Both items have a 650$a, so the accept selector keeps both. The next line checks that
		// the selector returns an empty iterator when the first item has no such subfield, here
		// 650$b.
		assertEquals(Arrays.asList("1", "2"), ids(TransformersTest.read(acceptWithSubjects)));
		assertFalse(new DataFieldSelector("650$b").select(TransformersTest.read().get(0)).hasNext());
	}

	private static FirstItemReadedFilter firstItem(FirstItemReadedFilterOptions options) {
		FirstItemReadedFilter filter = new FirstItemReadedFilter();
		filter.setFilterOptions(options);
		return filter;
	}

	/**
	 * Each general-filter case gets its own filter and Profiler, so rejected sets and settings
	 * from one case don't carry into the next.
	 */
	private static GeneralFilter generalFilter() {
		GeneralFilter filter = new GeneralFilter();
		filter.setProfiler(new Profiler());
		return filter;
	}

	private static List<String> ids(List<ImportItem> items) {
		return items.stream().map(item -> item.getAttributeValue(Attribute.ID_ORIGINAL)).collect(Collectors.toList());
	}
}
