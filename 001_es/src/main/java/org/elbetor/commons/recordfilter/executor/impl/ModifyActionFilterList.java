package org.elbetor.commons.recordfilter.executor.impl;

import es.ralranor.utils.filter.Filter;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deja en una lista sólo los elementos que el filtro acepta, en su orden. Devuelve una lista nueva; una
 * lista null queda null.
 *
 * @param <T> tipo de los elementos
 */
public class ModifyActionFilterList<T> implements IModifyAction<List<T>> {

    private static final Logger log = LoggerFactory.getLogger(ModifyActionFilterList.class);

    private final Filter<T> filter;

    public ModifyActionFilterList(Filter<T> filter) {
        // The filter is rejected here, so modify never has to test for it.
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        this.filter = filter;
    }

    @Override
    public List<T> modify(List<T> elements) {
        if (elements == null) {
            return null;
        }
        // The input list is never changed. The new list is sized to the input, the most it can
        // hold, so it never grows.
        List<T> accepted = new ArrayList<T>(elements.size());
        for (T element : elements) {
            if (filter.accept(element)) {
                accepted.add(element);
            }
        }
        // The guard skips building the log arguments when debug is off.
        if (log.isDebugEnabled()) {
            log.debug("modify - {} of {} elements accepted by {}", accepted.size(), elements.size(), filter);
        }
        return accepted;
    }

    public Filter<T> getFilter() {
        return filter;
    }

    @Override
    public String toString() {
        return "ModifyActionFilterList[" + filter + "]";
    }
}
