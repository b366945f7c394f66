package org.elbetor.commons.recordfilter.selector;

import java.util.Collections;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Consejo (aop:around) que modifica los argumentos de un método interceptado antes de llamarlo: para
 * cada argumento pregunta a los selectores configurados, en orden, qué acción le corresponde y lo
 * sustituye por el resultado de aplicarla. Los argumentos sin acción llegan tal cual.
 */
public class MethodArgumentsModifier {

    private static final Logger log = LoggerFactory.getLogger(MethodArgumentsModifier.class);

    private List<IMethodArgumentSelector<?>> selectors = Collections.emptyList();

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Object modifyArguments(ProceedingJoinPoint pjp) throws Throwable {
        Object[] args = pjp.getArgs();
        // The target is null for static methods, and then the declaring type is used.
        Class<?> type = pjp.getTarget() != null ? pjp.getTarget().getClass() : pjp.getSignature().getDeclaringType();
        String method = pjp.getSignature().getName();
        for (int i = 0; i < args.length; i++) {
            // Every selector that returns an action applies, not only the first. A later selector
            // is given the argument already changed by earlier ones, at the same position.
            for (IMethodArgumentSelector<?> selector : selectors) {
                IModifyAction action = selector.select(type, method, args[i], i);
                if (action != null) {
                    if (log.isDebugEnabled()) {
                        log.debug("modifyArguments - {}.{} argument {} modified by {}", type.getSimpleName(), method, i,
                                action);
                    }
                    args[i] = action.modify(args[i]);
                }
            }
        }
        // The modified copy must be passed on; proceeding without it would call the target with the
        // original arguments.
        return pjp.proceed(args);
    }

    public void setSelectors(List<IMethodArgumentSelector<?>> selectors) {
        // Null means no selectors, so arguments pass unchanged. The list is kept as given, not
        // copied.
        this.selectors = selectors == null ? Collections.<IMethodArgumentSelector<?>>emptyList() : selectors;
    }
}
