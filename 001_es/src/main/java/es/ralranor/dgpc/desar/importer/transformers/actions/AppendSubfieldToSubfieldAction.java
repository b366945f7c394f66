/*
 * Copies the text of a source subfield into the destination tag and code of the item's MARC
 * record. It works on the first field with that tag and picks one of three cases. The text is
 * appended to the first matching subfield if there is one. Otherwise it is added as a new
 * subfield, or a new datafield is created when the tag is absent. The source subfield is kept in
 * an instance field for the call, so the private helpers can read it.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppendSubfieldToSubfieldAction extends BaseNewDataField implements IImportItemTransformAction<Subfield>{
    private static final Logger log = LoggerFactory.getLogger(AppendSubfieldToSubfieldAction.class);
    /**
     * Overwritten on every transform call, and read by all three helpers during that call.
     */
    private Subfield sourceSubfield;

    @Override
    public void transform(Subfield subfield, ImportItem importItem) {
        this.sourceSubfield = subfield;// TODO: Inyectarlo en lugar de asignarlo aquí como variable

        Record marc = importItem.getMarc();
        // Only the first field with the destination tag is examined.
        DataField targetDatafield = (DataField) marc.getVariableField(getDestMarcFieldRef().getTag());
        boolean datafieldExists = null != targetDatafield;
        List<Subfield> subfields = datafieldExists ? 
                targetDatafield.getSubfields(getDestMarcFieldRef().getCode()):
                null;
        // subfieldExists implies datafieldExists, so the final else handles only the case where
        // the tag is missing.
        boolean subfieldExists = datafieldExists && subfields != null && subfields.size() != 0;

        if(log.isDebugEnabled())
            log.debug("Item #{}",importItem.getImportIdInfo());

        if(datafieldExists && subfieldExists){
            // Only the first subfield with the destination code receives the text; any later ones
            // are left as they are.
            appendToSubfield(subfields.get(0));
        }
        else if(datafieldExists && !subfieldExists){
            // assign to new subfield
            assignToNewSubfield(targetDatafield);
        }
        else // anything of the previous ones: datafield not exists
            assignToNewDatafieldAndNewSubfield(marc);
    }
    
    private void appendToSubfield(Subfield targetSubfield) {
        String extraData = sourceSubfield.getData();
        if(log.isDebugEnabled())
            log.debug("Appending '{}' to subfield '{}'", extraData, targetSubfield);
        // Joined with a single space. Example: target "Madrid", source "2010" gives "Madrid 2010".
        targetSubfield.setData(targetSubfield.getData() + " " + extraData);
    }

    private void assignToNewSubfield(DataField targetDatafield) {
        Subfield newSubfield = 
                MarcFactory.newInstance().newSubfield(
                        getDestMarcFieldRef().getCode(), 
                        sourceSubfield.getData()); // FIXME Verificar que este dato es correcto a guardar en subfield, debe ser el index ¿0? ¿1?
        if(log.isDebugEnabled())
            log.debug("Adding new subfield '{}' to datafield '{}'", newSubfield, targetDatafield);
        targetDatafield.addSubfield(newSubfield);
    }

    /**
     * Indicators are set on the built field afterwards and come from BaseNewDataField, blank
     * unless configured.
     */
    private void assignToNewDatafieldAndNewSubfield(Record marc) {
        DataField newDataField = 
                MarcBuilder.get()
                .newDataField(getDestMarcFieldRef().getTag())
                .addSubfield(getDestMarcFieldRef().getCode(), sourceSubfield.getData())
                .buildDatafield();
        newDataField.setIndicator1(getInd1());
        newDataField.setIndicator2(getInd2());
        if(log.isDebugEnabled())
            log.debug("Adding new datafield '{}'", newDataField);
        marc.addVariableField(newDataField);
    }

    @Override
    public void onBeforeOpen() {}

    @Override
    public void onAfterClose() {}
}
