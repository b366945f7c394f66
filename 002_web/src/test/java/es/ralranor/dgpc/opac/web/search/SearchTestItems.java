/*
 * Builds the one description the search tests look for and takes it away again; create() and
 * remove() share the static saved list. create() fills an ItemDTO with the first archive, the "PI"
 * description level and the first form. It gives it a MARC record carrying TITLE, PERSON,
 * MORE_PERSONS, PLACE, SUBJECT, the dates and a scope text containing WORD, saves it through the
 * back-office item service, and then runs indexing. remove() deletes each saved description and
 * drops it from the search index. count() turns results-page parameters into search terms and asks
 * the search service how many descriptions match.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.impl.command.ItemCommandType;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.marc4j.marc.MarcFactory;
import org.marc4j.utils.MarcBuilder;

/**
 * A description the search tests look for, saved and indexed through the back office's item service,
 * and removed again.
 */
final class SearchTestItems {

	/** A word that only these descriptions hold. */
	static final String WORD = "zumaquera";

	static final String TITLE = "Pleito de la " + WORD + " de Alcal\u00e1";

	static final String PERSON = "Ruiz de Zumaque, Mart\u00edn";

	/** Persons after PERSON in the index: the last one is past the index window's first page of five. */
	static final String[] MORE_PERSONS = { "Sanz, Ana", "Tello, Blas", "Ulloa, Eva", "Vela, Luis", "Zurbano, Tom\u00e1s" };

	static final String PLACE = "Zumaqueral";

	static final String SUBJECT = "Curtidur\u00eda";

	private static final List<ItemDTO> saved = new ArrayList<ItemDTO>();

	private SearchTestItems() {
	}

	/** Saves one description (title, persons, place, subject, dates 1785-1790, scope and content). */
	static synchronized void create() {
		// A non-empty saved list means create() already ran since the last remove(), so later
		// calls add nothing and all tests share the one description.
		if (!saved.isEmpty()) {
			return;
		}
		ItemService itemService = ProgramContext.bean("desar.itemService", ItemService.class);
		ItemDTO item = new ItemDTO();
		item.setArchive(ProgramContext.bean("archiveService", ArchiveService.class).getArchives().get(0));
		// level() throws IllegalStateException when no description level has the short description
		// "PI", so a missing level stops the setup here.
		item.setDescriptionLevel(level("PI"));
		item.setForm(ProgramContext.bean("desar.formService", FormService.class).getFormsList().get(0));
		item.setState(ItemStateType.DESCRIBED);
		item.setVisibility(VisibilityType.PUBLIC);
		// Field 592 carries the dates in subfields a and b (1785 and 1790), 100 holds PERSON, 651
		// PLACE and 650 SUBJECT.
		MarcBuilder marc = MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
				.newDataField("245").addSubfield('a', TITLE)
				.newDataField("520").addSubfield('a', "Autos sobre el arriendo de la " + WORD + " del cabildo.")
				.newDataField("592").addSubfield('a', "1785").addSubfield('b', "1790")
				.newDataField("100").addSubfield('a', PERSON)
				.newDataField("651").addSubfield('a', PLACE)
				.newDataField("650").addSubfield('a', SUBJECT);
		// Each of the five MORE_PERSONS becomes its own 600 field, so the record names six persons
		// in all.
		for (String person : MORE_PERSONS) {
			marc.newDataField("600").addSubfield('a', person);
		}
		item.setMarcRecord(marc.build());
		// The DTO returned by saveEntity is kept because its getIdEntity() is what remove() uses
		// to find the description again.
		saved.add(itemService.saveEntity(item));
		// Indexing runs only after the save, with an empty term list, so the search sees the new
		// description once create() returns.
		itemService.indexItems(Collections.<SearchTerm> emptyList(), new WorkInProgressListener(ItemCommandType.BUFFERED_INDEX));
	}

	static synchronized void remove() {
		ItemService itemService = ProgramContext.bean("desar.itemService", ItemService.class);
		for (ItemDTO item : saved) {
			// Each description is reloaded by id before it is deleted, and is then removed from
			// the search index as a separate step.
			itemService.deleteEntity(itemService.getItem(item.getIdEntity()));
			ProgramContext.bean("searchIndexer", SearchIndexer.class).indexRemoveItem(item.getIdEntity());
		}
		// Emptying the list lets a later create() save and index a fresh description.
		saved.clear();
	}

	/** How many descriptions the search in these results-page parameters finds. */
	static int count(PageParameters results) {
		QueryPageParameters queryPageParameters = ProgramContext.bean(QueryPageParameters.class);
		return ProgramContext.bean("searchService", SearchService.class)
				.countSearchItems(queryPageParameters.fromPageParameters(results).getSearchTerms());
	}

	private static DescriptionLevelDTO level(String shortDesc) {
		for (DescriptionLevelDTO level : ProgramContext.bean("descriptionLevelService", DescriptionLevelService.class)
				.getDescriptionLevels()) {
			// The first level whose short description matches is returned; the remaining levels
			// are not checked.
			if (shortDesc.equals(level.getShortDesc())) {
				return level;
			}
		}
		throw new IllegalStateException("no level " + shortDesc);
	}
}
