package es.ralranor.dgpc.opac.service.security;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.marc4j.marc.Record;
import org.elbetor.commons.recordfilter.resolver.IModifyActionsResolver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarcRecordFilter {

    private static final Logger log = LoggerFactory.getLogger(MarcRecordFilter.class);

    private IModifyActionsResolver<List<ItemDTOModify>> modifyActionsResolver;

    public final Object changeReturnedMarcRecordValue(ProceedingJoinPoint pjp)
            throws Throwable {

        Object returnedObject = pjp.proceed();

        // Unchecked cast; the advised method must return a Record or null.
        Record record = (Record) returnedObject;
        if (log.isTraceEnabled()) {
            log.trace("Filtering {}", record);
        }

        if (null != record) {
            modify(record);
        }

        if (log.isTraceEnabled()) {
            log.trace("Filtered {}", record);
        }
        return record;
    }

    /**
     * Apply the modify actions to the {@link Record} object.
     * <p/>
     * First the modify actions are resolved with
     * {@link IModifyActionsResolver#resolveModifyActions()}. This method applies
     * all the actions resolved by the method mentioned in the preceding
     * sentence.
     * <br/>
     * <b>Note:</b> Neither resolved actions nor an action will be declared as a
     * field in the class. This is because the list of modification can change
     * while the software is alive, so this should not be dependent on any
     * previous resolution.
     *
     * @param record
     *            the modifying object
     */
    protected void modify(Record record) {

        if (record == null) {
            log.debug("Record is null, nothing to do");
            return;
        }

        log.trace("Filtering {}", record);

        // Actions are resolved for each record, so every call reads the current database state.
        List<ItemDTOModify> modifyActions = modifyActionsResolver
                .resolveModifyActions();

        for (ItemDTOModify modifyAction : modifyActions) {
            modify(record, modifyAction);
        }

        log.trace("Filtered {}", record);
    }


    /**
     * Applies to a {@link Record} the action contained inside
     * {@link es.ralranor.dgpc.opac.service.security.ItemDTOModify}, if the
     * condition contained in its
     * {@link org.elbetor.commons.recordfilter.dac.DACFunction} is met.
     * <p/>
     * If the condition is not met, no action is applied
     *
     * @param record
     * @param modifyAction
     */
    private void modify(Record record, ItemDTOModify modifyAction) {
        if (log.isDebugEnabled()) {
            log.debug("Applying action: {}", modifyAction);
        }
        // The DAC check decides per record; the executor runs only when it passes, and actions
        // apply in list order, each seeing earlier changes.
        if (modifyAction.getDacFunction().check(modifyAction.getDacFunctionArguments(), record)) {
            if (log.isDebugEnabled()) {
                log.debug("DACFunction {} is met, executing modifier {}",
                        modifyAction.getDacFunction().getClass(),
                        modifyAction.getModifierExecutor().getClass());
            }
            modifyAction.getModifierExecutor().modify(record);
        } else {
            if (log.isDebugEnabled()) {
                log.debug("DACFunction {} is not met",
                        modifyAction.getDacFunction().getClass());
            }
        }
    }

    /**
     * This method sets the {@link IModifyActionsResolver} that will resolve the
     * modified actions
     * <p/>
     * If no modified action resolver is set, it will be thrown a {@link RuntimeException}
     * when there is attemp to resolve the modify actions.
     *
     * @param modifyActionsResolver
     */
    public void setModifyActionsResolver(IModifyActionsResolver<List<ItemDTOModify>> modifyActionsResolver) {
        this.modifyActionsResolver = modifyActionsResolver;
    }
}
