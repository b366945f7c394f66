/*
 * Adds a subfield with the configured code and data to the datafield handed in.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.Objects;

import org.marc4j.marc.DataField;
import org.marc4j.utils.MarcBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//FIXME: change name to AddSubfieldToDatafieldAction
public class AppendSubfieldToDatafieldAction implements IImportItemTransformAction<DataField> {
    private static final Logger log = LoggerFactory.getLogger(AppendSubfieldToDatafieldAction.class);
    private Character code;
    private String data;

    @Override
    public void onBeforeOpen() {}

    public void transform(DataField dataField, ImportItem importItem) {
        // The code is mandatory and checked on every call; data is not checked and may be null.
        Objects.requireNonNull(code, "You must provide a not null 'code' before using this action.");
        // The builder is pointed at the passed datafield, so the subfield is added to that
        // datafield and not to a new one.
        MarcBuilder.get()
        .datafield(dataField)
        .addSubfield(code, data);
        if(log.isDebugEnabled())
            log.debug("Item#{}.  Subfield: '${}={}' added to datafield: {}", importItem.getImportIdInfo(), code, data, dataField);
    }

    public void onAfterClose() {}
    
    public void setCode(Character code) {
        this.code = code;
    }

    public void setData(String value) {
        this.data = value;
    }

}
