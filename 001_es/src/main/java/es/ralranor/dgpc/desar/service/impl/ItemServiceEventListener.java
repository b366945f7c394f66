/*
 * Reacts to item updates by starting background work on the updated item's children. Spring calls
 * `onApplicationEvent` for every application event, and only `PostUpdateEntityEvent`s whose source
 * is an `ItemDTO` are handled. Three independent checks compare the old and new item: path,
 * whole-item hash code, and ISAD title. The hash-code and title checks apply only when their
 * `NubaSetting` flag is on. Each check that fires looks up the child count in `ItemRepository`
 * and, when there are children, sends a command through the `CommandDispatcher`. Index commands
 * get a work-in-progress listener tracked by `WorkStatusService`; the hierarchy review command
 * gets none.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.impl.command.ItemChildrenHierarchyReviewCommand;
import es.ralranor.dgpc.desar.service.impl.command.ItemChildrenIndexCommand;
import es.ralranor.dgpc.desar.service.impl.command.ItemCommandType;
import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.service.events.PostUpdateEntityEvent;

import org.elbetor.commons.cqrs.bus.CommandDispatcher;
import org.elbetor.commons.workstatus.listener.WorkListenerFactory;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.CommandWorkInProgressListener;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.core.settings.NUBASettingProperty;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
class ItemServiceEventListener implements ApplicationListener<ApplicationEvent> {

    private static final Logger log = LoggerFactory.getLogger(ItemServiceImpl.class);


    private final ItemRepository itemRepository;
    private final NubaSetting nubaSetting;
    private final ISADItemFactory isadItemFactory;
    private final WorkListenerFactory workListenerFactory;
    private final WorkStatusService workStatusService;
    private final CommandDispatcher commandDispatcher;

    public ItemServiceEventListener(ItemRepository itemRepository, NubaSetting nubaSetting, ISADItemFactory isadItemFactory, WorkListenerFactory workListenerFactory, WorkStatusService workStatusService, @Qualifier("cqrs.commandDispatcher") CommandDispatcher commandDispatcher) {
        this.itemRepository = itemRepository;
        this.nubaSetting = nubaSetting;
        this.isadItemFactory = isadItemFactory;
        this.workListenerFactory = workListenerFactory;
        this.workStatusService = workStatusService;
        this.commandDispatcher = commandDispatcher;
    }

    @Override
    public void onApplicationEvent(ApplicationEvent applicationEvent) {
        // All other event types fall through and are ignored.
        if (applicationEvent instanceof PostUpdateEntityEvent) {
            PostUpdateEntityEvent postUpdateEntityEvent = (PostUpdateEntityEvent) applicationEvent;

            if (log.isTraceEnabled()) {
                log.trace("Received event of type PostUpdateEntityEvent, oldEntity={}, newEntity:{}",
                        postUpdateEntityEvent.getOldEntity(), postUpdateEntityEvent.getSource());
            }

            // Only the source is type-checked; the old entity is then cast to `ItemDTO` as well.
            if (applicationEvent.getSource() instanceof ItemDTO) {
                ItemDTO oldItemDTO = (ItemDTO) postUpdateEntityEvent.getOldEntity();
                ItemDTO newItemDTO = (ItemDTO) postUpdateEntityEvent.getSource();

                // The three checks do not exclude one another. A path change together with a title
                // change dispatches two separate index-children commands for the same event.
                if (pathHasChanged(oldItemDTO, newItemDTO)) {
                    notifyPathHasChangedToChildren(oldItemDTO, newItemDTO);
                }

                if (hierarchyMustBeReviewed(oldItemDTO, newItemDTO)) {
                    notifyHierarchyChangesToChildren(newItemDTO);
                }

                if (titleHasChanged(oldItemDTO, newItemDTO)) {
                    notifyTitleHasChangedToChildren(newItemDTO);
                }
            }
        }

    }

    /**
     * Titles are compared only when IS_SEARCH_SUPERIOR_LEVELS_TITLE_ENABLED is on; otherwise this
     * returns false without building anything.
     */
    private boolean titleHasChanged(ItemDTO oldItemDTO, ItemDTO newItemDTO) {
        if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_SEARCH_SUPERIOR_LEVELS_TITLE_ENABLED)) {
            // Both titles are taken from ISAD items built from the MARC records, not from fields
            // of the DTO.
            String oldTitle = isadItemFactory.build(oldItemDTO.getMarcRecord()).getTitle();
            String newTitle = isadItemFactory.build(newItemDTO.getMarcRecord()).getTitle();

            boolean titleHasChanged = !oldTitle.equals(newTitle);

            if (titleHasChanged && log.isDebugEnabled()) {
                log.debug("titleHasChanged, oldTitle={}, newTitle={}", oldTitle, newTitle);
            }

            return titleHasChanged;
        }
        return false;
    }

    /**
     * Exact string comparison: for example, "1/4" becoming "1/4/9" counts as a change, while any
     * identical string does not. There is no setting gate here.
     */
    private boolean pathHasChanged(ItemDTO oldItemDTO, ItemDTO newItemDTO) {
        String oldItemDTOPath = oldItemDTO.getPath();
        String newItemDTOPath = newItemDTO.getPath();
        return !oldItemDTOPath.equals(newItemDTOPath);
    }


    /**
     * Runs only when IS_ITEM_HIERARCHY_RESOLVER_ENABLED is on. Any change is detected purely by
     * hash-code inequality, so the result depends on which fields `ItemDTO.hashCode` covers, and
     * two states that hash the same count as unchanged.
     */
    private boolean hierarchyMustBeReviewed(ItemDTO oldItemDTO, ItemDTO newItemDTO) {
        if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_ITEM_HIERARCHY_RESOLVER_ENABLED)) {
            int oldHashCode = oldItemDTO.hashCode();
            int newHashCode = newItemDTO.hashCode();
            boolean itemHasChanged = oldHashCode != newHashCode;

            if (itemHasChanged) {
                log.debug("hierarchyMustBeReviewed, oldHashCode={}, newHashCode={}", oldHashCode, newHashCode);
                log.trace("hierarchyMustBeReviewed, oldItemDTO={}", oldItemDTO);
                log.trace("hierarchyMustBeReviewed, newItemDTO={}", newItemDTO);
            }

            return itemHasChanged;
        }
        return false;
    }

    /**
     * Children are counted by the new item's id. The same listener instance goes into the command
     * and into the `CommandWorkInProgressListener`, so the command's progress is reported through
     * `WorkStatusService`.
     */
    private void notifyTitleHasChangedToChildren(ItemDTO newItemDTO) {
        int countChildren = itemRepository.countChildren(newItemDTO.getIdEntity());
        if (countChildren > 0) {
            WorkInProgressListener workListener = workListenerFactory.newInstance(ItemCommandType.INDEX_CHILDREN);
            commandDispatcher.dispatchCommand(new ItemChildrenIndexCommand(newItemDTO, workListener),
                    new CommandWorkInProgressListener(workStatusService, workListener));

        }
    }

    /**
     * Unlike the title case, children are counted by the old item's id and the old DTO is handed
     * to the index command.
     */
    private void notifyPathHasChangedToChildren(ItemDTO oldItemDTO, ItemDTO newItemDTO) {
        int countChildren = itemRepository.countChildren(oldItemDTO.getIdEntity());

        if (countChildren > 0) {
            log.debug("pathHasChanged, oldEntity.path={}, newEntity.path:{}", oldItemDTO.getPath(),
                    newItemDTO.getPath());

            WorkInProgressListener workListener = workListenerFactory.newInstance(ItemCommandType.INDEX_CHILDREN);
            commandDispatcher.dispatchCommand(new ItemChildrenIndexCommand(oldItemDTO, workListener),
                    new CommandWorkInProgressListener(workStatusService, workListener));
        }
    }

    /**
     * The review command is dispatched without a work-in-progress listener, so no work status is
     * recorded for it here.
     */
    private void notifyHierarchyChangesToChildren(final ItemDTO newItemDTO) {
        int countChildren = itemRepository.countChildren(newItemDTO.getIdEntity());
        if (countChildren > 0) {
            log.debug("Request Item Children Hierarchy Item #{}, children: {}", newItemDTO.getIdEntity(),
                    countChildren);
            commandDispatcher.dispatchCommand(new ItemChildrenHierarchyReviewCommand(newItemDTO));
        }
    }
}
