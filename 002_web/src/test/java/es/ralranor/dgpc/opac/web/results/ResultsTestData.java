/*
 * Builds the search fixture. `create` saves a fonds and two documents in one transaction and
 * records each saved item in order. `remove` walks that record backwards, deleting each item and
 * dropping it from the search index. `setting` writes or removes one settings row inside its own
 * transaction. Both titles use `word`, a random word unique to the run, so a search for it finds
 * only these documents.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.marc4j.marc.MarcFactory;
import org.marc4j.utils.MarcBuilder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Descriptions saved through the back office's item service, which indexes them: a fonds and two
 * documents in it, both titled with one word found nowhere else, by different persons and years.
 * {@link #remove()} deletes them again.
 */
public final class ResultsTestData {

	/** Words of letters only, new for each run: one in the documents' titles, one in the fonds'. */
	public final String word = randomWord();
	/**
	 * A separate word for the fonds, so a search for `word` matches only the two documents.
	 */
	public final String fondsWord = randomWord();
	public ItemDTO fonds;
	/**
	 * Items in save order with the fonds first, so a reverse walk deletes the children before
	 * their parent.
	 */
	private final List<ItemDTO> saved = new ArrayList<>();

	/**
	 * "xq" followed by eight random lowercase letters, for example "xqkfbtrmza", giving 26^8
	 * possible words after the prefix.
	 */
	private static String randomWord() {
		Random random = new Random();
		StringBuilder sb = new StringBuilder("xq");
		for (int i = 0; i < 8; i++) {
			sb.append((char) ('a' + random.nextInt(26)));
		}
		return sb.toString();
	}

	public ResultsTestData create() {
		// All three saves share one transaction.
		transaction().executeWithoutResult(status -> {
			// The fonds has no parent and no person, and its dates 1800–1950 span both documents.
			fonds = save(null, "FO", "Fondo " + fondsWord, null, "1800", "1950");
			// The years 1801 and 1902 give the date sort a known order: Carta before Informe.
			save(fonds, "UC", "Carta " + word + " sobre el puerto", "Alonso, Ana", "1801", "1801");
			save(fonds, "UC", "Informe " + word + " de aduanas", "Zurita, Juan", "1902", "1902");
		});
		return this;
	}

	public void remove() {
		ItemService items = ProgramContext.bean("desar.itemService", ItemService.class);
		SearchIndexer indexer = ProgramContext.bean("searchIndexer", SearchIndexer.class);
		// Reverse order removes the documents before the fonds they belong to.
		for (int i = saved.size() - 1; i >= 0; i--) {
			ItemDTO item = saved.get(i);
			// The item is reloaded by id and deleted in its own transaction.
			transaction().executeWithoutResult(status -> items.deleteEntity(items.getItem(item.getIdEntity())));
			// The index entry is removed by id after the delete.
			indexer.indexRemoveItem(item.getIdEntity());
		}
	}

	/**
	 * Stores a setting in the settings table, or removes it when the value is null.
	 */
	public static void setting(String name, String value) {
		SettingsService settings = ProgramContext.bean("settingsService", SettingsService.class);
		transaction().executeWithoutResult(status -> {
			if (value == null) {
				settings.deleteSetting(name);
			} else {
				settings.setValueByName(name, value);
			}
		});
	}

	private ItemDTO save(ItemDTO parent, String level, String title, String person, String from, String to) {
		// Field 592 holds the date range: $a is the start year and $b is the end year.
		MarcBuilder marc = MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
				.newDataField("245").addSubfield('a', title)
				.newDataField("592").addSubfield('a', from).addSubfield('b', to);
		if (person != null) {
			marc.newDataField("600").addSubfield('a', person);
		}
		ItemDTO item = new ItemDTO();
		item.setMarcRecord(marc.build());
		// Each item uses the first archive and the first form returned by the services.
		item.setArchive(ProgramContext.bean("archiveService", ArchiveService.class).getArchives().get(0));
		item.setDescriptionLevel(level(level));
		item.setForm(ProgramContext.bean("desar.formService", FormService.class).getFormsList().get(0));
		item.setState(ItemStateType.DESCRIBED);
		item.setVisibility(VisibilityType.PUBLIC);
		if (parent != null) {
			// The parent is referenced by id only.
			item.setSuperiorLevel(new SchemaTableDTO().setIdItem(parent.getIdEntity()));
		}
		// The returned DTO carries the id that later serves as the parent link and the key for
		// deletion.
		ItemDTO result = ProgramContext.bean("desar.itemService", ItemService.class).saveEntity(item);
		saved.add(result);
		return result;
	}

	/**
	 * Looks up a description level by its short code and throws if none matches.
	 */
	private static DescriptionLevelDTO level(String shortDesc) {
		for (DescriptionLevelDTO level : ProgramContext.bean("descriptionLevelService", DescriptionLevelService.class).getDescriptionLevels()) {
			if (shortDesc.equals(level.getShortDesc())) {
				return level;
			}
		}
		throw new IllegalStateException("No description level " + shortDesc);
	}

	/**
	 * A new template is made on each call, so each use runs in a transaction of its own.
	 */
	private static TransactionTemplate transaction() {
		return new TransactionTemplate(ProgramContext.bean("transactionManager", PlatformTransactionManager.class));
	}
}
