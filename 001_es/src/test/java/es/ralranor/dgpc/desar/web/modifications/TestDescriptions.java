package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.test.ProgramContext;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.marc4j.marc.MarcFactory;
import org.marc4j.utils.MarcBuilder;

/**
 * Descriptions saved (and indexed) through the back office's item service, in the first archive, form and
 * description level of the database, for the tests of this area to modify and then delete (database and
 * index).
 */
final class TestDescriptions {

	/**
	 * Only static helpers.
	 */
	private TestDescriptions() {
	}

	static ItemService items() {
		return ProgramContext.bean("desar.itemService", ItemService.class);
	}

	/**
	 * @return a public, described description with the title and the place (651$a) given
	 */
	static ItemDTO save(String title, String place) {
		ItemDTO item = new ItemDTO();
		// Each get(0) throws when the database has no archive, form or description level.
		item.setArchive(ProgramContext.bean("archiveService", ArchiveService.class).getArchives().get(0));
		item.setForm(ProgramContext.bean("desar.formService", FormService.class).getFormsList().get(0));
		item.setDescriptionLevel(ProgramContext.bean("descriptionLevelService", DescriptionLevelService.class)
				.getDescriptionLevels().get(0));
		item.setState(ItemStateType.DESCRIBED);
		item.setVisibility(VisibilityType.PUBLIC);
		// The title goes in 245$a and the place in 651$a. No other field is set.
		item.setMarcRecord(MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
				.newDataField("245").addSubfield('a', title)
				.newDataField("651").addSubfield('a', place).build());
		// The returned DTO carries the id that delete uses.
		return items().saveEntity(item);
	}

	/** Deletes the descriptions from the database and from the index. */
	static void delete(ItemDTO... saved) {
		for (ItemDTO item : saved) {
			// Null entries are skipped.
			if (item != null) {
				// The description is reloaded by id, so the stored state is deleted and not the
				// copy the test holds.
				items().deleteEntity(items().getItem(item.getIdEntity()));
				// The index is cleaned separately, because deleting from the database does not do
				// it here.
				ProgramContext.bean("searchIndexer", SearchIndexer.class).indexRemoveItem(item.getIdEntity());
			}
		}
	}
}
