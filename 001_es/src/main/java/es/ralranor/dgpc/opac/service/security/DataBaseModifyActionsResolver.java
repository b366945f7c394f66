/*
 * Turns the fixed terms that the parent class loads for a configured FixedSearchType into
 * IModifyAction objects. The type and a map of assemblers keyed by search term type both come from
 * setters and must be set before resolving. Each term is looked up in the map by its search term
 * type, and its condition and value are handed to the matching assembler.
 */
package es.ralranor.dgpc.opac.service.security;

import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.type.FixedSearchType;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.elbetor.commons.recordfilter.executor.impl.ModifyActionAssembler;

public class DataBaseModifyActionsResolver<T>
        extends
            AbstractDataBaseModifyActionsResolver<List<IModifyAction<T>>> {

    private FixedSearchType fixedSearchType;

    private Map<String, ModifyActionAssembler<T>> modifyActionAssemblers;

    @Override
    public List<IModifyAction<T>> resolveModifyActions(
            List<FixedTermDTO> fixedTermList) {
        LinkedList<IModifyAction<T>> modifyActions = new LinkedList<IModifyAction<T>>();
        // The output keeps the order of the input terms, with one action per term, and an empty
        // list gives an empty result.
        for (FixedTermDTO fixedTerm : fixedTermList) {
            modifyActions.add(resolveModifyAction(fixedTerm));
        }
        return modifyActions;
    }

    private IModifyAction<T> resolveModifyAction(FixedTermDTO fixedTerm) {
        ModifyActionAssembler<T> modifyActionAssembler = modifyActionAssemblers
                .get(fixedTerm.getSearchTermType());

        // A term whose type has no assembler stops the whole resolution with an exception naming
        // the term and the map, instead of being skipped.
        if (null == modifyActionAssembler) {
            throw new RuntimeException("No handler has been defined for "
                    + fixedTerm + " in " + modifyActionAssemblers);
        }

        String condition = fixedTerm.getCondition();
        String value = fixedTerm.getValue();
        return modifyActionAssembler.fromFixedTerm(condition, value);
    }

    public void setFixedSearchType(FixedSearchType fixedSearchType) {
        this.fixedSearchType = fixedSearchType;
    }

    @Override
    public FixedSearchType getFixedSearchType() {
        return fixedSearchType;
    }

    public void setModifyActionAssemblers(
            Map<String, ModifyActionAssembler<T>> modifyActionAssemblers) {
        this.modifyActionAssemblers = modifyActionAssemblers;
    }

}
