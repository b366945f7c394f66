package es.ralranor.dgpc.opac.service.security;

import es.ralranor.utils.Assert;

import org.marc4j.marc.Record;
import org.elbetor.commons.recordfilter.dac.DACFunction;
import org.elbetor.commons.recordfilter.executor.IModifyAction;

/**
 *
 * Object that contains a {@link DACFunction} with its arguments
 * and a {@link IModifyAction} object.
 *
 * It entails a composition used to check a specific condition and depending on that condition
 * apply a modification
 *
 *
 */
public class ItemDTOModify {

    private final DACFunction<Record> dacFunction;
    private final String dacFunctionArguments;
    private final IModifyAction<Record> modifierExecutor;

    public ItemDTOModify(DACFunction<Record> dacFunction,
                         String dacFunctionArguments,
                         IModifyAction<Record> modifierExecutor) {
        // The function and executor are mandatory; the arguments may be null and are passed on
        // unchanged to the check.
        Assert.notNull(dacFunction);
        Assert.notNull(modifierExecutor);

        this.modifierExecutor = modifierExecutor;
        this.dacFunction = dacFunction;
        this.dacFunctionArguments = dacFunctionArguments;
    }

    public DACFunction<Record> getDacFunction() {
        return dacFunction;
    }

    public IModifyAction<Record> getModifierExecutor() {
        return modifierExecutor;
    }

    public String getDacFunctionArguments() {
        return dacFunctionArguments;
    }

    @Override
    public String toString() {
        // Only class names are printed, not the objects themselves.
        return "ItemDTOModify{" +
                "dacFunction=" + (dacFunction != null ? dacFunction.getClass() : "null") +
                ", dacFunctionArguments=" + dacFunctionArguments +
                ", modifierExecutor=" + (modifierExecutor != null ? modifierExecutor.getClass() : "null") +
                '}';
    }
}
