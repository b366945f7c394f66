package es.ralranor.dgpc.opac.service.security;

import es.ralranor.utils.filter.Filter;
import es.ralranor.utils.filter.FilterMapValue;
import es.ralranor.utils.filter.MapValue;
import es.ralranor.utils.filter.Select;

import java.util.Collection;
import java.util.List;

import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.elbetor.commons.recordfilter.executor.impl.ModifyActionAssembler;
import org.elbetor.commons.recordfilter.executor.impl.ModifyActionFilterList;

/**
 * This class returns {@link ModifyActionFilterList} based on the values of a condition expression.
 * The parameterized class <code>T</code> must match the Type Information in {@link #value} field.
 */
public class ModifyActionValueListAssembler<T,K> implements ModifyActionAssembler<List<T>> {

	/*
     * Map the values in the record from which the values will be taken
     */
    private final MapValue<T,K> value;

    /*
     * Maps the condition expression to a collection of values
     */
    private final MapValue<String, Collection<K>> toCollection;

    public ModifyActionValueListAssembler( MapValue<T,K> valueMapper, MapValue<String, Collection<K>> conditionExpressionAsCollection ) {
        super();
        this.value = valueMapper;
        this.toCollection = conditionExpressionAsCollection;
    }

    @Override
    public IModifyAction<List<T>> fromFixedTerm( String condition, String conditionExpression ) {
    	// The raw casts bridge the generic types of the library classes. The filter tests the
    	// value that `value` maps from each element, not the element itself.
    	return (IModifyAction) new ModifyActionFilterList( (Filter) new FilterMapValue( value, filter(condition, conditionExpression, toCollection)));
    }

    private Filter<K> filter(String condition, String conditionExpression, MapValue<String, Collection<K>> toCollection) {
        // The condition must be an exact ConditionOperator constant name. Any other string makes
        // valueOf throw instead of yielding a filter.
        ConditionOperator operator = ConditionOperator.valueOf(condition);
        Filter<K> filterListAction = null;
        // Only NOT_EQUALS and NOT_CONTAINS negate the test. Every other operator falls to plain
        // membership in the collection mapped from the expression.
        switch( operator ) {
            case  NOT_EQUALS:
            case  NOT_CONTAINS:
                filterListAction = Select.not( Select.in(toCollection, conditionExpression ));
                break;
            default: filterListAction = Select.in(toCollection, conditionExpression );
                break;
        }

        return filterListAction;
    }
}
