/*
 * Wraps callback arguments of an intercepted call so that each batch of items the callback
 * receives is first filtered by the inherited item list filter. The advice rewrites the argument
 * array and then proceeds with it. The wrapper keeps the original callback and forwards the
 * filtered batch to it.
 */
package es.ralranor.dgpc.desar.service.security;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.service.dto.EntityDTOIterator;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filters arguments of type EntityDTOIterator.IterateEntitiesCallback<ItemDTO> with FilteredIterateEntitiesCallback
 */
public class ItemEntityDTOIteratorCallbackArgumentFilter extends ItemServiceItemDTOFilter {

    private static final Logger log = LoggerFactory.getLogger(ItemEntityDTOIteratorCallbackArgumentFilter.class);

    /**
     * Filters arguments of type EntityDTOIterator.IterateEntitiesCallback<ItemDTO> with FilteredIterateEntitiesCallback before methods invocation
     * @param pjp ProceedingJoinPoint to proceed
     * @return the result of pjp.proceed()
     * @throws Throwable
     */
    @SuppressWarnings("unchecked")
    public Object beforeMethodInvocation(ProceedingJoinPoint pjp) throws Throwable {
        Object[] args = pjp.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // The match uses the runtime class, so any implementation of the callback interface
            // gets wrapped. Null arguments are passed through unchanged.
            if (arg != null && EntityDTOIterator.IterateEntitiesCallback.class.isAssignableFrom(arg.getClass())) {
                log.debug("beforeMethodInvocation() - filtering argument {} of type '{}')", i, arg.getClass());
                // The element type cannot be checked at runtime, so every matching callback is
                // treated as one that takes ItemDTO.
                args[i] = new FilteredIterateEntitiesCallback((EntityDTOIterator.IterateEntitiesCallback<ItemDTO>)arg);
            }
        }
        // The target method receives the wrapper only because the call proceeds with the rewritten
        // array rather than the original arguments.
        return pjp.proceed(args);
    }


    /**
     * Callback that modifies {@link ItemDTO} List before delegation
     */
    private class FilteredIterateEntitiesCallback implements EntityDTOIterator.IterateEntitiesCallback<ItemDTO> {

        /**
         * This is the original callback, and each batch reaches it only after filtering.
         */
        private final EntityDTOIterator.IterateEntitiesCallback<ItemDTO> innerCallback;

        public FilteredIterateEntitiesCallback(EntityDTOIterator.IterateEntitiesCallback<ItemDTO> innerCallback) {
            this.innerCallback = innerCallback;
        }

        @Override
        public void onReadEntitiesDTO(List<ItemDTO> entities) {
            // This calls the outer instance's list filter, which edits each item's MARC record in
            // place and returns the same list.
            List<ItemDTO> filteredEntities = ItemEntityDTOIteratorCallbackArgumentFilter.this.modify(entities);
            innerCallback.onReadEntitiesDTO(filteredEntities);
        }

    }
}
