/*
 * Deletes from a MARC Record the subfields selected by a JXPath expression given at construction,
 * editing the record in place. modify collects the matches and keeps only Subfield objects.
 * removeSubfields then walks every data field of the record, and removeInDataField drops the
 * matched subfields from it. A data field is put back only if it still has subfields.
 */
package es.ralranor.dgpc.opac.service.security;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.jxpath.CompiledExpression;
import org.apache.commons.jxpath.JXPathContext;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemServiceRemoveSubfieldsActionModifyAction implements IModifyAction<Record> {

    private static final Logger log = LoggerFactory
            .getLogger(ItemServiceRemoveSubfieldsActionModifyAction.class);

    private final CompiledExpression compiledExpression;

    public ItemServiceRemoveSubfieldsActionModifyAction(String filterActionXpathValue) {

        if (log.isDebugEnabled()) {
            log.debug(" xpath: {}", filterActionXpathValue);
        }

        compiledExpression = JXPathContext.compile(filterActionXpathValue);
    }

    @Override
    public Record modify(Record marcRecord) {
        JXPathContext context = JXPathContext.newContext(marcRecord);

        Iterator iterate = compiledExpression.iterate(context);

        List<Subfield> subfieldsToRemove = new ArrayList<Subfield>();

        // first it must iterate over to save the subFields to be removed.
        while (iterate.hasNext()) {
            Object object = iterate.next();
            // Matches that are not Subfield objects are ignored.
            if (object instanceof Subfield) {
                Subfield subfield = (Subfield) object;
                subfieldsToRemove.add(subfield);
            }
        }

        // then iterate over again to remove the subfields
        if (subfieldsToRemove.size() > 0) {
            removeSubfields(marcRecord, subfieldsToRemove);
        }
        return marcRecord;
    }

    private void removeSubfields(Record marcRecord, List<Subfield> subfieldsToRemove) {

        for (VariableField variableField : marcRecord.getVariableFields()) {
            if (variableField instanceof DataField) {
                DataField dataField = (DataField) variableField;
                List<Subfield> subfields = new ArrayList<Subfield>();
                subfields.addAll(dataField.getSubfields());
                // iterates over a copy of the dataField's subfields, so they can be
                // removed from the dataField itself; dataFields left empty are dropped
                removeInDataField(subfieldsToRemove, dataField, subfields);
                // Every data field is taken out and re-added, even one with no match, and a field
                // that had no subfields to begin with is dropped too. For example, a field with
                // subfields a and b where only b matched keeps a and goes back in; if both
                // matched, it stays out.
                marcRecord.removeVariableField(dataField);
                if (dataField.getSubfields().size() != 0) {
                    marcRecord.addVariableField(dataField);
                }
            }
        }
    }

    private void removeInDataField(List<Subfield> subfieldsToRemove, DataField dataField,
                                   List<Subfield> subfields) {
        for (Subfield subfield : subfields) {
            // contains compares with equals, so a subfield is removed when it equals any of the
            // matched subfields, whichever data field they came from.
            if (subfieldsToRemove.contains(subfield)) {
                if (log.isDebugEnabled()) {
                    log.debug("Removing subfield: {}, xpath: {}", subfield,
                            compiledExpression);
                }
                dataField.removeSubfield(subfield);
            }
        }
    }
}
