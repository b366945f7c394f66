package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.desar.service.AttachmentService;
import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.test.ProgramContext;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.elbetor.opac.sengine.adapter.ItemIndexAdapter;
import org.marc4j.marc.Record;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Descriptions made for a test as the editor makes them: attachments stored through the attachment
 * service, the item saved through the description service and indexed; {@link #close()} deletes them.
 */
class ItemFixture implements AutoCloseable {

	private final ItemService itemService = ProgramContext.bean("desar.itemService", ItemService.class);
	private final SearchIndexer indexer = ProgramContext.bean(SearchIndexer.class);
	private final AttachmentService attachmentService = ProgramContext.bean(AttachmentService.class);
	private final TransactionTemplate tx = new TransactionTemplate(ProgramContext.bean(PlatformTransactionManager.class));
	private final List<ItemDTO> items = new ArrayList<>();
	private final List<AttachmentDTO> attachments = new ArrayList<>();

	AttachmentDTO attachment(String name, byte[] content) {
		AttachmentDTO attachment = tx.execute(s -> attachmentService.store(name, new ByteArrayInputStream(content)));
		attachments.add(attachment);
		return attachment;
	}

	ItemDTO item(Record marc, AttachmentDTO... attached) {
		ItemDTO item = new ItemDTO();
		item.setMarcRecord(marc);
		item.setArchive(ProgramContext.bean("archiveService", ArchiveService.class).getArchives().get(0));
		DescriptionLevelService levels = ProgramContext.bean(DescriptionLevelService.class);
		DescriptionLevelDTO level = levels.getDescriptionLevels().get(levels.getDescriptionLevels().size() - 1);
		item.setDescriptionLevel(level);
		item.setForm(ProgramContext.bean(FormService.class).getFormsList().get(0));
		item.setState(ItemStateType.DESCRIBED);
		item.setVisibility(VisibilityType.PUBLIC);
		for (AttachmentDTO attachment : attached) {
			item.getAttachments().add(attachment);
		}
		ItemDTO saved = tx.execute(s -> itemService.saveEntity(item));
		items.add(saved);
		tx.execute(s -> {
			indexer.indexItem(new ItemIndexAdapter().cnv(ProgramContext.bean("itemRepository", ItemRepository.class)
					.findById(saved.getIdEntity())));
			return null;
		});
		return saved;
	}

	@Override
	public void close() {
		for (ItemDTO item : items) {
			indexer.indexRemoveItem(item.getIdEntity());
			tx.execute(s -> {
				itemService.deleteEntity(itemService.getItem(item.getIdEntity()));
				return null;
			});
		}
		for (AttachmentDTO attachment : attachments) {
			tx.execute(s -> {
				attachmentService.remove(attachment);
				return null;
			});
		}
	}
}
