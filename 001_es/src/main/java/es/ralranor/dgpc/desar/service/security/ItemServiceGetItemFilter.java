package es.ralranor.dgpc.desar.service.security;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filters permitted data on returned ItemDTO
 */
public class ItemServiceGetItemFilter extends ItemServiceItemDTOFilter {

    private static final Logger log = LoggerFactory.getLogger(ItemServiceGetItemFilter.class);

    /**
     * Filters returned List<ItemDTO> depending on current user permissions
     * @param pjp ProceedingJoinPoint to proceed
     * @return the modified returned value of type List<ItemDTO>
     * @throws Throwable
     */
    public final Object changeReturnedListItemDTOValue(ProceedingJoinPoint pjp) throws Throwable {
        Object returnedObject = pjp.proceed();
        // The unchecked cast assumes the advised method returns a List of ItemDTO; any other
        // return type fails here with ClassCastException.
        @SuppressWarnings("unchecked")
        List<ItemDTO> itemDTOList = (List<ItemDTO>)returnedObject;
        if (null != itemDTOList) {
            // The list is modified in place, so the returned object is the same instance the
            // target method produced.
            modify(itemDTOList);
        }
        return itemDTOList;
    }

    /**
     * Filters returned ItemDTO depending on current user permissions
     * @param pjp ProceedingJoinPoint to proceed
     * @return the modified returned value of type ItemDTO
     * @throws Throwable
     */
    public final Object changeReturnedItemDTOValue(ProceedingJoinPoint pjp) throws Throwable {
        Object returnedObject = pjp.proceed();
        ItemDTO itemDTO = (ItemDTO)returnedObject;
        if (null != itemDTO) {
            // The trace line sits inside the debug check, so with trace enabled and debug disabled
            // nothing is logged before filtering.
            if (log.isDebugEnabled()) {
                log.debug("Filtering Item#{}", itemDTO.getIdEntity());
                log.trace("Filtering {}", itemDTO.getMarcRecord());
            }
            // Only the marc record is filtered; the other fields of the item are returned
            // unchanged.
            modify(itemDTO.getMarcRecord());
        }
        if (log.isTraceEnabled() && null != itemDTO) {
            log.trace("Filtered {}", itemDTO.getMarcRecord());
        }
        return itemDTO;
    }
}
