package org.elbetor.commons.recordfilter.executor.impl;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.elbetor.commons.recordfilter.resolver.IModifyActionsResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Consejo (aop:around) que aplica al valor devuelto por el método interceptado las acciones que
 * resuelve en cada llamada el resolutor configurado (por ejemplo, las listas de archivos o de
 * formularios que se filtran según las búsquedas fijas del usuario). Un valor null se devuelve tal cual.
 *
 * @param <T> tipo del valor devuelto
 */
public class ReturnValueModifier<T> {

    private static final Logger log = LoggerFactory.getLogger(ReturnValueModifier.class);

    private IModifyActionsResolver<List<IModifyAction<T>>> modifyActionsResolver;

    @SuppressWarnings("unchecked")
    public Object modifyReturnedValue(ProceedingJoinPoint pjp) throws Throwable {
        // The target runs first, and any exception it throws passes through unchanged. The actions
        // only ever see what it returned.
        T returned = (T) pjp.proceed();
        // A null result returns before the resolver check, so a missing resolver fails only on
        // calls that return something.
        if (returned == null) {
            return null;
        }
        if (modifyActionsResolver == null) {
            throw new IllegalStateException("No modify actions resolver has been set");
        }
        // Resolved on every call, so changes stored in the database apply at once.
        List<IModifyAction<T>> actions = modifyActionsResolver.resolveModifyActions();
        // Actions run in list order, each on the previous one's result. A null list leaves the
        // value as it is. A null from one action is handed to the next.
        if (actions != null) {
            for (IModifyAction<T> action : actions) {
                if (log.isDebugEnabled()) {
                    log.debug("modifyReturnedValue - {} applying {}", pjp.getSignature().getName(), action);
                }
                returned = action.modify(returned);
            }
        }
        return returned;
    }

    public void setModifyActionsResolver(IModifyActionsResolver<List<IModifyAction<T>>> modifyActionsResolver) {
        this.modifyActionsResolver = modifyActionsResolver;
    }
}
