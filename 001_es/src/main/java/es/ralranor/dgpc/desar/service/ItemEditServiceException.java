/*
 * Service exception whose message is chosen by an enum cause. Each Cause carries a resource key,
 * and both constructors pass that key with the varargs parameters to ServiceException. The second
 * constructor also chains the underlying Throwable.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.service.ServiceException;

public class ItemEditServiceException extends ServiceException {
    /**
     * To add a new error, add a constant here with its resource key. Callers never pass a raw key.
     */
    public enum Cause {
        ITEM_SERVICE_ANOTHER_ITEM_WITH_SAME_SIGNATURE("error.signature.duplicated");

        private final String resourceKey;

        private Cause(String resourceKey) {
            this.resourceKey = resourceKey;
        }

        public String getResourceKey() {
            return resourceKey;
        }
    }

    public ItemEditServiceException(Cause itemServiceExceptionEnum, Object ... parameters) {
        super(itemServiceExceptionEnum.getResourceKey(), parameters);
    }
    
    public ItemEditServiceException(Cause itemServiceExceptionEnum, Throwable cause, Object ... parameters) {
        super(itemServiceExceptionEnum.getResourceKey(), cause, parameters);
    }
}
