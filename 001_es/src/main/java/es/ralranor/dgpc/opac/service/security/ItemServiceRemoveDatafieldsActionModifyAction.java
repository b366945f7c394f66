/*
 * Deletes from a MARC Record every data field selected by a JXPath expression given at
 * construction. The expression is compiled once and evaluated against each record passed to
 * modify, which edits that record in place and returns it.
 */
package es.ralranor.dgpc.opac.service.security;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.jxpath.CompiledExpression;
import org.apache.commons.jxpath.JXPathContext;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemServiceRemoveDatafieldsActionModifyAction
        implements
            IModifyAction<Record> {

    private static final Logger log = LoggerFactory
            .getLogger(ItemServiceRemoveDatafieldsActionModifyAction.class);

    private final CompiledExpression compiledExpression;

    public ItemServiceRemoveDatafieldsActionModifyAction(String filterActionXpathValue) {

        if (log.isDebugEnabled()) {
            log.debug(" xpath: {}", filterActionXpathValue);
        }

        // Compiling here parses the expression once per instance and reuses it for every record.
        compiledExpression = JXPathContext.compile(filterActionXpathValue);
    }

    @Override
    public Record modify(Record marcRecord) {
        // A fresh context on each call binds the expression to this record only.
        JXPathContext context = JXPathContext.newContext(marcRecord);

        Iterator iterate = compiledExpression.iterate(context);

        List<DataField> dataFieldsToBeRemoved = new LinkedList<DataField>();

        // first it must iterate over to save the dataFields to be removed,
        // instead of removing them while the xpath iterator is in use
        while (iterate.hasNext()) {
            // Every match must be a DataField, because any other node makes this cast throw
            // ClassCastException.
            dataFieldsToBeRemoved.add((DataField) iterate.next());
        }
        // then iterate over again to remove the dataFields
        for (DataField dataField : dataFieldsToBeRemoved) {
            if (log.isDebugEnabled()) {
                log.debug("Removing dataField: {}, xpath: {}", dataField,
                        compiledExpression);
            }
            marcRecord.removeVariableField(dataField);
        }
        // A record with no matches comes back unchanged.
        return marcRecord;
    }
}
