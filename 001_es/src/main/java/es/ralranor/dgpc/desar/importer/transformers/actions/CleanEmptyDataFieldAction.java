/*
 * Removes empty datafields from the item's MARC record; the source argument is ignored.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;

import org.marc4j.marc.Record;
import org.marc4j.utils.MarcRecord;

public class CleanEmptyDataFieldAction implements IImportItemTransformAction<Object>{
    @Override
    public void onBeforeOpen() {
    }

    @Override
    public void transform(Object object, ImportItem importItem) {
        Record record = importItem.getMarc();
        MarcRecord.cleanEmptyDataFields(record);
    }

    @Override
    public void onAfterClose() {
    }
}
