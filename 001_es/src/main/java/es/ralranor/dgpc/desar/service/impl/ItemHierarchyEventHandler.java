/*
 * Listens to every Spring application event and, when hierarchy resolution is enabled in the
 * settings, hands each ItemDTO about to be inserted or updated to ItemHierarchyService.resolve.
 * The enabled flag is read once in afterPropertiesSet, after injection, so later changes to the
 * setting are not seen by this instance.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.ItemHierarchyService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.service.events.PreInsertEntityEvent;
import es.ralranor.service.events.PreUpdateEntityEvent;

import org.elbetor.core.settings.NUBASettingProperty;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

/**
 * A handler for {@link ApplicationEvent} to control {@link ItemDTO} hierarchy.
 */
class ItemHierarchyEventHandler
        implements ApplicationListener<ApplicationEvent>, InitializingBean {

    private static final Logger log =
            LoggerFactory.getLogger(ItemHierarchyEventHandler.class);

    @Autowired
    private ItemHierarchyService itemHierarchyService;

    @Autowired
    private NubaSetting nubaSetting;

    private boolean isItemHierarchyResolver;

    @Override
    public void onApplicationEvent(ApplicationEvent applicationEvent) {
        // Guarded so the event and source classes are looked up only when trace logging is on.
        if (log.isTraceEnabled()) {
            log.trace("Received event of type {}, source:{}",
                    applicationEvent.getClass(), applicationEvent.getSource().getClass());
        }

        // All three must hold: an ItemDTO source, a pre-insert or pre-update event, and the
        // feature enabled; other events are ignored.
        if (applicationEvent.getSource() instanceof ItemDTO
                && (applicationEvent instanceof PreInsertEntityEvent || applicationEvent instanceof PreUpdateEntityEvent)
                && isItemHierarchyResolver) {

            resolveItemHierarchy(applicationEvent);
        }
    }

    private void resolveItemHierarchy(ApplicationEvent applicationEvent) {
        ItemDTO itemDTO = (ItemDTO) applicationEvent.getSource();
        log.debug("Resolving item#" + itemDTO.getIdEntity());
        itemHierarchyService.resolve(itemDTO);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Runs once after the autowired fields are set, so nubaSetting is available here.
        isItemHierarchyResolver =
                nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_ITEM_HIERARCHY_RESOLVER_ENABLED);
    }
}
