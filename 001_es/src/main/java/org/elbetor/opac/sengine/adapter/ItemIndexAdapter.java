package org.elbetor.opac.sengine.adapter;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.domain.Archive;
import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.domain.DescriptionLevel;
import org.elbetor.commons.domain.Item;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.elbetor.sengine.type.ArchiveIndex;
import org.elbetor.sengine.type.AttachmentIndex;
import org.elbetor.sengine.type.DescriptionLevelIndex;
import org.elbetor.sengine.type.IndexTypeAdapter;
import org.elbetor.sengine.type.ItemIndex;
import org.elbetor.sengine.type.ItemStateTypeIndex;
import org.elbetor.sengine.type.VisibilityTypeIndex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Adapta un ítem del catálogo a su forma indexable: the item with its archive, description level,
 * attachments and the whole chain of superior levels, each ancestor adapted the same way. The MARC
 * record is handed over as is (ItemIndex copies take their own clone of it).
 */
@Component
public class ItemIndexAdapter implements IndexTypeAdapter<Item, ItemIndex> {

    private static final Logger log = LoggerFactory.getLogger(ItemIndexAdapter.class);

    @Override
    public ItemIndex cnv(Item item) {
        if (item == null) {
            return null;
        }
        if (log.isTraceEnabled()) {
            log.trace("cnv() #{}", item.getIdItem());
        }
        // The call to cnv on the parent adapts the whole chain of superior levels and ends at the
        // first null parent.
        ItemIndex.Builder builder = ItemIndex.Builder.newItem()
                .idItem(item.getIdItem())
                .timestamp(item.getTimestamp())
                .path(item.getPath())
                .signature(item.getSignature())
                .title(item.getTitle())
                .descriptionLevel(descriptionLevel(item.getDescriptionLevel()))
                .archive(archive(item.getArchive()))
                .marcRecord(item.getMarcRecord())
                .attachments(attachments(item.getAttachments()))
                .parent(cnv(item.getParent()));
        // An item without state or visibility keeps the builder's defaults (RECEIVED, PRIVATE).
        if (item.getState() != null) {
            builder.state(state(item.getState()));
        }
        if (item.getVisibility() != null) {
            builder.visibility(visibility(item.getVisibility()));
        }
        return builder.build();
    }

    private ItemStateTypeIndex state(ItemStateType state) {
        // Matched by constant name. ItemStateTypeIndex needs a constant for every ItemStateType
        // name, or valueOf throws IllegalArgumentException.
        return ItemStateTypeIndex.valueOf(state.name());
    }

    private VisibilityTypeIndex visibility(VisibilityType visibility) {
        // Matched by getKey(), not name(). Each visibility key must equal a VisibilityTypeIndex
        // constant name, or valueOf throws.
        return VisibilityTypeIndex.valueOf(visibility.getKey());
    }

    private DescriptionLevelIndex descriptionLevel(DescriptionLevel descriptionLevel) {
        // A missing level stays null in the index.
        if (descriptionLevel == null) {
            return null;
        }
        return DescriptionLevelIndex.Builder.newDescriptionLevel()
                .idDescriptionLevel(descriptionLevel.getIdDescriptionLevel())
                .descriptionLevel(descriptionLevel.getDescriptionLevel())
                .hierarchy(descriptionLevel.getHierarchy())
                .shortDesc(descriptionLevel.getShortDesc())
                .build();
    }

    private ArchiveIndex archive(Archive archive) {
        // A missing archive stays null in the index.
        if (archive == null) {
            return null;
        }
        return ArchiveIndex.Builder.newArchive()
                .idArchive(archive.getIdArchive())
                .archive(archive.getArchive())
                .build();
    }

    /**
     * A new mutable list, so later additions to the adapted item do not touch the entity.
     */
    private List<AttachmentIndex> attachments(List<Attachment> attachments) {
        List<AttachmentIndex> result = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                // Null entries are skipped, so the index can hold fewer attachments than the item.
                if (attachment != null) {
                    result.add(AttachmentIndex.Builder.newAttachment().source(attachment.getSource()).build());
                }
            }
        }
        return result;
    }

}
