/*
 * Runs import transformers over a small CSV and checks the items that come out. read() writes the
 * CSV to a temporary file and chains a GenericCSVReader with the given filters in argument order.
 * It then opens the ChainReader and collects items until readNext returns null. transformer()
 * wraps one selector and its actions in a GeneralTransformer, autowired from the shared Spring
 * context. The chain order matters: the assertions expect a later transformer to see what an
 * earlier one added or changed, such as the recordCenter attribute or the unbracketed 260$c.
 */
package es.ralranor.dgpc.desar.importer.transformers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.AbstractChainedReader;
import es.ralranor.dgpc.desar.importer.filters.selectors.AttributeSelector;
import es.ralranor.dgpc.desar.importer.filters.selectors.DataFieldSelector;
import es.ralranor.dgpc.desar.importer.filters.selectors.IImportItemSelector;
import es.ralranor.dgpc.desar.importer.filters.selectors.JXPathSelector;
import es.ralranor.dgpc.desar.importer.filters.selectors.SubfieldSelector;
import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;
import es.ralranor.dgpc.desar.importer.readers.chain.ChainReader;
import es.ralranor.dgpc.desar.importer.readers.csv.GenericCSVReader;
import es.ralranor.dgpc.desar.importer.readers.csv.GenericCSVReaderOptions;
import es.ralranor.dgpc.desar.importer.transformers.actions.*;
import es.ralranor.dgpc.desar.importer.transformers.core.GeneralTransformer;
import es.ralranor.dgpc.desar.importer.transformers.core.HierachicalPopulateTransformer;
import es.ralranor.utils.Profiler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.settings.impl.NubaSettingPropertiesImpl;
import org.junit.Test;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.utils.MarcFieldRef;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Transformaciones de lo leído: cada acción, aplicada por un {@link GeneralTransformer} a lo que
 * elige su selector, en una cadena de lectura tras el lector de CSV, y el relleno de un atributo
 * desde el nivel superior ({@link HierachicalPopulateTransformer}).
 */
public class TransformersTest {

	/**
	 * Two rows, where row 2 names row 1 as its parent through idParent. The assertions read the
	 * columns named like 245$a as MARC subfields and the rest as attributes. Row 1's 260$c "1950"
	 * does not fit dd/MM/yyyy, so it gets no creationDate. Its 650$a "Actas; Plenos" is the one
	 * value split by ";".
	 */
	private static final String CSV = "idOriginal,idParent,visibility,245$a,260$c,650$a,500$a,attachment\n"
			+ "1,,PRIVATE,Actas,1950,Actas; Plenos,DOCUMENTO ELECTRONICO,a.pdf\n"
			+ "2,1,PUBLIC,Acta de 1950,01/02/1950,Actas,nota,\n";

	/**
	 * A single context built from Profiler, created once for the class and used to autowire every
	 * transformer these tests build, including the reused populate transformer.
	 */
	private static final AnnotationConfigApplicationContext SPRING = new AnnotationConfigApplicationContext(
			Profiler.class);

	@Test
	public void attributeActions() throws Exception {
		// The actions are set up on their own and only take effect when transformer() attaches
		// them to a selector below.
		AddAttributeAction archive = new AddAttributeAction();
		archive.setAttributeKey("idArchive");
		archive.setAttributeValue("3");
		AddAttributeFromAttributeAction recordCenter = new AddAttributeFromAttributeAction();
		recordCenter.setAttributeKey("recordCenter");
		FormatAttributeAction format = new FormatAttributeAction();
		// Applied to the selected idOriginal: "1" becomes "A3000-1", as asserted for the first
		// item.
		format.setFormat("A3000-%s");
		SearchAndReplaceAttributeValueAction publicToAll = new SearchAndReplaceAttributeValueAction();
		// The pattern must match from the start, so "PUBLIC" on row 2 becomes "ALL" and "PRIVATE"
		// on row 1 is left alone.
		publicToAll.setRegex("^PUB.*");
		publicToAll.setReplacement("ALL");
		HashAttributeValueAction hash = new HashAttributeValueAction();
		RemoveAttributeAction remove = new RemoveAttributeAction();
		ChangeAttributeValueAction state = new ChangeAttributeValueAction();
		state.setAttributeKey("state");
		state.setAttributeValue("DELETED");

		// recordCenter is only selectable in the last transformer because the first transformer
		// added it, so the transformers must stay in this order.
		List<ImportItem> items = read(transformer(new AttributeSelector("idOriginal"), archive, recordCenter, format),
				transformer(new AttributeSelector("visibility"), publicToAll),
				transformer(new AttributeSelector("attachment"), hash),
				transformer(new AttributeSelector("idParent"), remove),
				transformer(new AttributeSelector("recordCenter"), state));

		ImportItem first = items.get(0);
		assertEquals("3", first.getAttributeValue("idArchive"));
		assertEquals("A3000-1", first.getAttributeValue("idOriginal"));
		assertEquals("DELETED", first.getAttributeValue("recordCenter"));
		assertEquals("DELETED", first.getAttributeValue("state"));
		assertEquals("PRIVATE", first.getAttributeValue("visibility"));
		assertEquals("ALL", items.get(1).getAttributeValue("visibility"));
		// Only the length of the hashed "a.pdf" is checked, 64 characters, not its value.
		assertEquals(64, first.getAttributeValue("attachment").length());
		// Row 2's idParent "1" is removed; row 1's was empty in the CSV.
		assertFalse(items.get(1).hasAttribute("idParent"));
	}

	@Test
	public void subfieldActions() throws Exception {
		AddAttributeFromSubfieldAction title = new AddAttributeFromSubfieldAction();
		title.setAttributeKey("title");
		AddAttributeDateFromSubfieldAction date = new AddAttributeDateFromSubfieldAction();
		date.setAttributeKey("creationDate");
		// "01/02/1950" read as day/month/year gives 1 February 1950, which is expected back as
		// "1950-02-01T00:00:00Z".
		date.setInputFormat("dd/MM/yyyy");
		FormatSubfieldAction brackets = new FormatSubfieldAction();
		brackets.setFormat("[%s]");
		SearchAndReplaceSubfieldDataAction replace = new SearchAndReplaceSubfieldDataAction();
		replace.setRegex(" de ");
		replace.setReplacement(" del ");
		DynamicExpressionTransform expression = new DynamicExpressionTransform();
		// The assertion shows "{}" taking the selected 245$a and "{260$c}" taking that subfield:
		// "Acta del 1950" + " " + "01/02/1950". The date is still unbracketed because the brackets
		// transformer comes later in the chain.
		expression.setDynamicExpression("{} {260$c}");
		AppendSubfieldToSubfieldAction toNote = new AppendSubfieldToSubfieldAction();
		toNote.setTagDest("520$a");
		NestedSelectorAction nested = new NestedSelectorAction();
		// The nested action only reaches a 500$a whose data is exactly "nota", so row 1's
		// "DOCUMENTO ELECTRONICO" stays as it was.
		nested.setNestedSelector(new SubfieldSelector("500$a", "nota"));
		FormatSubfieldAction upper = new FormatSubfieldAction();
		upper.setFormat("NOTA: %s");
		// The cast to the raw interface lets the subfield action pass through setNestedAction's
		// parameter type.
		nested.setNestedAction((IImportItemTransformAction) upper);
		AddOrReplaceAttributeToSubfieldAction signature = new AddOrReplaceAttributeToSubfieldAction();
		signature.setTagDest("090$a");

		// title is taken before replace runs in the same transformer, so the attribute keeps "Acta
		// de 1950" while the subfield becomes "Acta del 1950".
		List<ImportItem> items = read(transformer(new SubfieldSelector("245$a"), title, replace),
				transformer(new SubfieldSelector("260$c"), date),
				transformer(new SubfieldSelector("245$a"), expression),
				transformer(new SubfieldSelector("260$c"), brackets),
				transformer(new SubfieldSelector("500$a"), toNote),
				transformer(new SubfieldSelector("245$a"), nested),
				transformer(new AttributeSelector("idOriginal"), signature));

		ImportItem second = items.get(1);
		assertEquals("Acta de 1950", second.getAttributeValue("title"));
		assertEquals("1950-02-01T00:00:00Z", second.getAttributeValue("creationDate"));
		// Row 1's "1950" does not fit dd/MM/yyyy, so no creationDate is added rather than a
		// failure.
		assertNull(items.get(0).getAttributeValue("creationDate"));
		assertEquals("Acta del 1950 01/02/1950", subfield(second, "245"));
		assertEquals("[01/02/1950]", subfield(second, "260$c"));
		assertEquals("nota", subfield(second, "520"));
		assertEquals("NOTA: nota", subfield(second, "500"));
		assertEquals("DOCUMENTO ELECTRONICO", subfield(items.get(0), "500"));
		// The selected idOriginal "2" is copied into 090$a of the same item.
		assertEquals("2", subfield(second, "090"));
	}

	@Test
	public void dataFieldAndRecordActions() throws Exception {
		// The assertions expect row 1's single 650 to become two 650 fields, the second holding
		// "Plenos".
		SplitByOperatorAction split = new SplitByOperatorAction().setSubfieldCode('a').setSplitRegex(";");
		CleanSubFieldAction clean = new CleanSubFieldAction().setTagDest("500$a")
				.setWords(Collections.singletonList("ELECTRONICO"));
		AppendSubfieldToDatafieldAction append = new AppendSubfieldToDatafieldAction();
		append.setCode('b');
		append.setData("actas");
		FilterMarcFieldsAction filter = new FilterMarcFieldsAction();
		filter.setAccepteds(Arrays.asList("245", "650$a", "500$a"));
		ChainedImportItemTransformActions<Object> chained = new ChainedImportItemTransformActions<Object>();
		// The clean-empty action runs before the filter, which keeps only 245, 650$a and 500$a;
		// that is why 260 is gone afterwards.
		chained.setActions(Arrays.asList(new CleanEmptyDataFieldAction(), filter));
		// DiscardAttachmentAction needs a ResourcesStore, so a temporary properties file points
		// the store's folder at the temporary directory.
		File settings = File.createTempFile("store", ".properties");
		settings.deleteOnExit();
		Files.write(settings.toPath(), ("resources.store.folder=" + settings.getParent()).getBytes());
		DiscardAttachmentAction discard = new DiscardAttachmentAction();
		discard.setResourcesStore(new ResourcesStore(new NubaSettingPropertiesImpl(settings.getPath())));
		// PRIVATE weighs 0 and PUBLIC 1. Row 2, PUBLIC under the PRIVATE row 1, is expected to
		// come out PRIVATE.
		Map<String, Integer> weights = new HashMap<String, Integer>();
		weights.put("PRIVATE", 0);
		weights.put("PUBLIC", 1);
		WeightAttributeRestrictionAction restrict = new WeightAttributeRestrictionAction();
		restrict.setAttributeKey("visibility");
		restrict.setWeightTable(weights);
		// "." selects the item itself, so the chained, discard and restriction actions act on
		// whole items.
		JXPathSelector<Object> item = new JXPathSelector<Object>(".");

		List<ImportItem> items = read(transformer(new DataFieldSelector("650$a"), split),
				transformer(new DataFieldSelector("500$a"), clean),
				transformer(new DataFieldSelector("245$a"), append),
				transformer(item, chained, discard, restrict));

		Record first = items.get(0).getMarc();
		assertEquals(2, first.getVariableFields("650").size());
		assertEquals("Plenos", ((DataField) first.getVariableFields("650").get(1)).getSubfield('a').getData());
		// Row 1's only 500 was "DOCUMENTO ELECTRONICO"; after clean and the chained actions no 500
		// field is expected to remain.
		assertTrue(first.getVariableFields("500").isEmpty());
		assertTrue(first.getVariableFields("260").isEmpty());
		assertEquals("actas", ((DataField) first.getVariableField("245")).getSubfield('b').getData());
		assertFalse(items.get(0).hasAttribute("attachment"));
		assertEquals("PRIVATE", items.get(1).getAttributeValue("visibility"));
	}

	@Test
	public void hierarchicalPopulate() throws Exception {
		AddAttributeAction center = new AddAttributeAction();
		center.setAttributeKey("recordCenter");
		center.setAttributeValue("Archivo central");
		// The one instance is reused across three reads; only populateWhenAttributeIsEmpty is
		// switched on before the last one.
		HierachicalPopulateTransformer populate = new HierachicalPopulateTransformer();
		populate.setAttributeKey("recordCenter");
		SPRING.getAutowireCapableBeanFactory().autowireBean(populate);

		// center only matches the 245$a "Actas" of row 1, so row 2 can only get recordCenter from
		// its parent through populate.
		List<ImportItem> items = read(transformer(new SubfieldSelector("245$a", "Actas"), center), populate);

		assertEquals("Archivo central", items.get(1).getAttributeValue("recordCenter"));
		// items that also carry their idItem: the child names its parent by the original id
		items = read("idItem,idOriginal,idParent,245$a\n101,1,,Actas\n102,2,1,Acta de 1950\n",
				transformer(new SubfieldSelector("245$a", "Actas"), center), populate);
		assertEquals("Archivo central", items.get(1).getAttributeValue("recordCenter"));
		// an empty column is filled too when asked, down to the grandchildren
		populate.setPopulateWhenAttributeIsEmpty(true);
		// Rows 2 and 3 carry an empty recordCenter. With the flag on, row 3 gets "Archivo central"
		// from row 1 through row 2.
		items = read("idOriginal,idParent,recordCenter,245$a\n1,,Archivo central,Fondo\n2,1,,Serie\n3,2,,Expediente\n", populate);
		assertEquals("Archivo central", items.get(2).getAttributeValue("recordCenter"));
	}

	/**
	 * The raw casts let one helper accept selectors and actions of any element type.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static GeneralTransformer transformer(IImportItemSelector<?> selector,
			IImportItemTransformAction<?>... actions) {
		GeneralTransformer transformer = new GeneralTransformer();
		transformer.setSelector((IImportItemSelector) selector);
		// The actions go into a new ArrayList rather than the fixed-size list from Arrays.asList.
		transformer.setActions(new ArrayList(Arrays.asList(actions)));
		SPRING.getAutowireCapableBeanFactory().autowireBean(transformer);
		return transformer;
	}

	/**
	 * Reads the shared CSV through the given filters.
	 */
	public static List<ImportItem> read(AbstractChainedReader... filters) throws Exception {
		return read(CSV, filters);
	}

	/**
	 * Each call uses its own temporary file and reader, so repeated calls in one test do not share
	 * state.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static List<ImportItem> read(String csv, AbstractChainedReader... filters) throws Exception {
		File file = File.createTempFile("import", ".csv");
		file.deleteOnExit();
		// The bytes are written as ISO-8859-1.
		Files.write(file.toPath(), csv.getBytes(StandardCharsets.ISO_8859_1));
		GenericCSVReaderOptions options = new GenericCSVReaderOptions();
		options.setInputFilePath(file.getPath());
		GenericCSVReader reader = new GenericCSVReader();
		reader.setReaderOptions(options);
		List<IImportReader> readers = new ArrayList<IImportReader>();
		readers.add(reader);
		readers.addAll(Arrays.asList(filters));
		// Every reader in the chain, the CSV reader included, gets its own fresh
		// GeneralImportOptions before the chain is opened.
		readers.forEach(r -> r.setGeneralOptions(new GeneralImportOptions()));
		ChainReader chain = new ChainReader();
		chain.setReaders(readers);
		chain.open();
		List<ImportItem> items = new ArrayList<ImportItem>();
		// readNext returning null ends the chain; the items come back in CSV row order, which the
		// tests rely on when they index the list.
		for (ImportItem item = chain.readNext(); item != null; item = chain.readNext()) {
			items.add(item);
		}
		chain.close();
		return items;
	}

	private static String subfield(ImportItem item, String ref) {
		// A bare tag such as "245" means its $a; a reference such as "260$c" is used as given.
		// Only the first data field with that tag is read.
		MarcFieldRef field = MarcFieldRef.of(ref.contains("$") ? ref : ref + "$a");
		return ((DataField) item.getMarc().getVariableField(field.getTag())).getSubfield(field.getCode()).getData();
	}
}
