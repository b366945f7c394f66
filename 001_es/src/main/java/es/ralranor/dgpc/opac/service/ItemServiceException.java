/*
 * Service exception whose message resource key is taken from a Cause value, with an optional
 * wrapped cause and message parameters passed on to ServiceException.
 */
package es.ralranor.dgpc.opac.service;

import es.ralranor.service.ServiceException;

public class ItemServiceException extends ServiceException {
    private static final long serialVersionUID = 1L;
    
    public ItemServiceException(final Cause itemServiceExceptionEnum, final Throwable cause, final Object... parameters) {
        super(itemServiceExceptionEnum.getResourceKey(), cause, parameters);
    }
    
    /**
     * A null Cause fails on getResourceKey before the superclass constructor runs.
     */
    public ItemServiceException(final Cause itemServiceExceptionEnum, final Object... parameters) {
        super(itemServiceExceptionEnum.getResourceKey(), parameters);
    }
    
    public enum Cause {
        /**
         * The single constant; its string is the resource key handed to the superclass.
         */
        ITEM_SERVICE_ITEM_NOT_DELETABLE_BECAUSE_HAS_CHILDREN("ItemService.notDeletableItemBecauseHasChildren");
        private final String resourceKey;
        
        Cause(final String resourceKey) {
            this.resourceKey = resourceKey;
        }
        
        public String getResourceKey() {
            return resourceKey;
        }
    }
    
    
}
