/*
 * Applies the resolved MARC modify actions to the records inside ItemOpacDTO results as AspectJ
 * around advice. Each method runs the intercepted call with proceed, edits the returned DTOs in
 * place through the inherited modify, and returns the same objects.
 */
package es.ralranor.dgpc.opac.service.security;

import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemOpacServiceGetItemFilter extends MarcRecordFilter {

    private static final Logger log = LoggerFactory.getLogger(ItemOpacServiceGetItemFilter.class);

    public final Object changeReturnedItemDTOValue(ProceedingJoinPoint pjp)
            throws Throwable {
        Object returnedObject = pjp.proceed();
        ItemOpacDTO itemDTO = (ItemOpacDTO) returnedObject;
        if (null != itemDTO) {
            if (log.isDebugEnabled()) {
                log.debug("Filtering Item#{}", itemDTO.getIdEntity());
                log.trace("Filtering {}", itemDTO.getMarcRecord());
            }
            // The inherited modify returns without doing anything when the DTO holds a null
            // record.
            modify(itemDTO.getMarcRecord());
            if (log.isTraceEnabled()) {
                log.trace("Filtered {}", itemDTO.getMarcRecord());
            }
        }
        return itemDTO;
    }

    public final Object changeReturnedListItemDTOValue(ProceedingJoinPoint pjp)
            throws Throwable {
        Object returnedObject = pjp.proceed();
        List<ItemOpacDTO> itemDTOList = (List<ItemOpacDTO>) returnedObject;
        if (null != itemDTOList) {
            for (ItemOpacDTO itemDTO : itemDTOList) {
                // Each element's record is edited in place, and the actions are resolved again for
                // every item rather than once for the whole list.
                modify(itemDTO.getMarcRecord());
            }
        }
        return itemDTOList;
    }
}
