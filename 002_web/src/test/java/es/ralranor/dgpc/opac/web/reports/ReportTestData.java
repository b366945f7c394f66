/*
 * Creates a fonds and three documents under it in the constructor, saving each through
 * desar.itemService, and keeps their ids so that query() can ask for the documents and delete()
 * can remove everything. Each document gets its own picture in the resource store, attached as an
 * AttachmentDTO, and MARC fields for the signature, a date, the physical description, the access
 * points in its row of the access table and a press source. The picture names are kept as well,
 * because delete() removes them from the store after the items. Callers must call delete() when
 * done.
 */
package es.ralranor.dgpc.opac.web.reports;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.test.ProgramContext;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.elbetor.core.resources.store.ResourcesStore;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.utils.MarcBuilder;

/**
 * Descriptions for the report tests, made through the program's services (desar.itemService stores and
 * indexes them): a fonds and three documents under it, each with a picture in the resource store, a
 * signature, dates, a press source and access points (persons, places, subjects, institutions, meetings).
 */
public final class ReportTestData {

	/** Titles of the three documents, in title order. */
	public static final String[] TITLES = { "Carta sobre el puerto de C\u00e1diz", "Informe sobre el faro de Tarifa",
			"Plano del muelle de Algeciras" };
	/**
	 * Also the title of the fonds record.
	 */
	static final String FONDS = "Fondo de la Comandancia de Marina";

	/**
	 * Package-visible, so classes in this package can read the ids.
	 */
	final Integer fonds;
	final List<Integer> documents = new ArrayList<>();
	private final List<String> pictures = new ArrayList<>();

	/**
	 * The fonds is saved first, since its id is needed for the superior-level reference that each
	 * document carries.
	 */
	public ReportTestData() throws IOException {
		ItemService items = ProgramContext.bean("desar.itemService", ItemService.class);
		fonds = items.saveEntity(description("FO", null, marc(FONDS).build(), null)).getIdEntity();
		// The fonds as the documents' superior level, with its title and level "FO".
		SchemaTableDTO superior = new SchemaTableDTO(fonds, null, FONDS, "FO");
		// One row per document, with columns in this order: person (600), place (651), subject
		// (650), institution (610), meeting (611). Some values repeat across rows, such as the
		// same person in the first and third rows.
		String[][] access = { { "D\u00edaz, Lope", "C\u00e1diz", "Comercio", "Consulado de C\u00e1diz", "Cortes de C\u00e1diz" },
				{ "Ruiz, Ana", "Tarifa", "Navegaci\u00f3n", "Consulado de C\u00e1diz", "Junta de Faros" },
				{ "D\u00edaz, Lope", "Algeciras", "Comercio", "Capitan\u00eda de Algeciras", "Junta de Faros" } };
		for (int i = 0; i < TITLES.length; i++) {
			// The store returns the name it keeps the file under; the attachment and delete() use
			// that name.
			String picture = store().store("informes/documento-" + (i + 1) + ".png", new ByteArrayInputStream(png(i)));
			pictures.add(picture);
			// For i = 1 the document gets 090 f "11" and c "2", the date 1871 in 592 and a press
			// source dated 1875-05-21.
			Record record = marc(TITLES[i])
					.newDataField("090").addSubfield('g', "CAJ").addSubfield('f', String.valueOf(10 + i)).addSubfield('c', String.valueOf(i + 1))
					.newDataField("592").addSubfield('a', String.valueOf(1870 + i))
					.newDataField("300").addSubfield('a', "Papel")
					.newDataField("600").addSubfield('a', access[i][0])
					.newDataField("651").addSubfield('a', access[i][1])
					.newDataField("650").addSubfield('a', access[i][2])
					.newDataField("610").addSubfield('a', access[i][3])
					.newDataField("611").addSubfield('a', access[i][4])
					.newDataField("773").addSubfield('t', "Diario de C\u00e1diz").addSubfield('g', "1875-05-2" + i)
					.build();
			documents.add(items.saveEntity(description("PI", superior, record, picture)).getIdEntity());
		}
	}

	/**
	 * Documents first, then the fonds, so delete() removes the documents before the fonds above
	 * them.
	 */
	private List<Integer> ids() {
		List<Integer> ids = new ArrayList<>(documents);
		ids.add(fonds);
		return ids;
	}

	private static SearchIndexer indexer() {
		return ProgramContext.bean("searchIndexer", SearchIndexer.class);
	}

	/** The three documents, in title order, as the results page asks for them. */
	public QueryDef query() {
		// An ITEM term with the document ids joined by commas, for example "12,13,14"; the fonds
		// is left out.
		QueryDef query = new QueryDef().add(SearchTermType.ITEM,
				documents.stream().map(String::valueOf).collect(Collectors.joining(",")));
		// Ordered by title, which gives the order of TITLES.
		query.add(new SearchTermOrderBy(SearchTermOrderByField.TITLE_CONTENT, true));
		return query;
	}

	public void delete() throws IOException {
		ItemService items = ProgramContext.bean("desar.itemService", ItemService.class);
		for (Integer id : ids()) {
			// Each item is reloaded by id and deleted, then dropped from the index.
			items.deleteEntity(items.getItem(id));
			indexer().indexRemoveItem(id);
		}
		for (String picture : pictures) {
			store().remove(picture);
		}
	}

	private static ResourcesStore store() {
		return ProgramContext.bean("resourcesStore", ResourcesStore.class);
	}

	private static MarcBuilder marc(String title) {
		return MarcBuilder.get().record(MarcFactory.newInstance().newRecord()).newDataField("245").addSubfield('a', title);
	}

	private static ItemDTO description(String level, SchemaTableDTO superior, Record record, String picture) {
		ItemDTO item = new ItemDTO();
		item.setArchive(ProgramContext.bean("archiveService", ArchiveService.class).getArchives().get(0));
		// The level is chosen by matching short description. With no match the level stays unset;
		// with several matches the last one wins.
		for (DescriptionLevelDTO descriptionLevel : ProgramContext.bean("descriptionLevelService", DescriptionLevelService.class).getDescriptionLevels()) {
			if (level.equals(descriptionLevel.getShortDesc())) {
				item.setDescriptionLevel(descriptionLevel);
			}
		}
		item.setForm(ProgramContext.bean("desar.formService", FormService.class).getFormsList().get(0));
		item.setState(ItemStateType.DESCRIBED);
		item.setVisibility(VisibilityType.PUBLIC);
		item.setSuperiorLevel(superior);
		item.setMarcRecord(record);
		// With no picture the list is empty; otherwise it is a mutable list holding one attachment
		// whose flag is TRUE.
		item.setAttachments(picture == null ? Collections.emptyList()
				: new ArrayList<>(Collections.singletonList(new AttachmentDTO(picture, Boolean.TRUE))));
		return item;
	}

	/** A small picture, a different colour for each document. */
	private static byte[] png(int i) throws IOException {
		BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		// The red part is 0, 60 and 120 for documents 0 to 2, so each picture differs.
		graphics.setColor(new Color(60 * i, 120, 200));
		graphics.fillRect(0, 0, 120, 80);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
