/*
 * Writes a value from getData into the subfield named by the destination field reference of the
 * item's MARC record. If the first field with the destination tag is missing, a new one is built
 * with the configured indicators. If the field exists, the value is added as a subfield, or it
 * replaces the existing subfield when replaceIfExist is set. setTagDest must be called before
 * transform, or the field reference is null.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcBuilder;
import org.marc4j.utils.MarcData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractAddOrReplaceSubfield<T> extends BaseNewDataField implements IImportItemTransformAction<T> {
	private static final Logger log = LoggerFactory.getLogger(AbstractAddOrReplaceSubfield.class);
	private boolean replaceIfExist = false;

	@Override
	public void transform(T t, ImportItem importItem) {
		Record marc = importItem.getMarc();
		
		// Only the first variable field with the destination tag is considered; later fields with
		// the same tag are never touched.
		DataField destDatafield = (DataField) marc.getVariableField(getDestMarcFieldRef().getTag());
		
		boolean datafieldExist = null != destDatafield;
		List<Subfield> subfields = datafieldExist ? destDatafield.getSubfields(getDestMarcFieldRef().getCode()) : null;
		// An empty or null subfield list counts as "no subfield".
		boolean subfieldExist = datafieldExist && ((subfields != null) && (subfields.size() != 0));

		if (log.isDebugEnabled())
			log.debug("item #{}", importItem.getImportIdInfo());

		if (datafieldExist && subfieldExist && replaceIfExist) {
			replaceSubfield(destDatafield); 
		}
		else if (datafieldExist && subfieldExist && !replaceIfExist) {
			addSubfield(destDatafield);  
		}
		else if (datafieldExist && !subfieldExist) {
			addSubfield(destDatafield); //añadir sólo el subfield al datafield
		} else if(!datafieldExist) {
			addNewDatafieldAndNewSubfield(marc); 
		}
	}

	private void replaceSubfield(DataField datafield) {
		if(log.isDebugEnabled())
            log.debug("Reemplazando subfield: {} en {}", getDestMarcFieldRef(), datafield);
        MarcData.addOrUpdateSubfield(datafield, getDestMarcFieldRef().getCode(), getData());
	}
	
	private void addSubfield(DataField datafield) {
		if(log.isDebugEnabled())
			log.debug("Añadiendo subfield: {} a {}", getDestMarcFieldRef(), datafield);
		MarcBuilder.get()
		.datafield(datafield)
		.addSubfield(getDestMarcFieldRef().getCode(), getData())
		.buildDatafield();
	}

	private void addNewDatafieldAndNewSubfield(Record marc) {
		DataField dataField = MarcBuilder.get()
		.newDataField(getDestMarcFieldRef().getTag(), getInd1(), getInd2())
		.addSubfield(getDestMarcFieldRef().getCode(), getData())
		.buildDatafield();
		marc.addVariableField(dataField);
	}

	@Override
	public void onBeforeOpen() {
	}

	@Override
	public void onAfterClose() {
	}

    /**
     * Supplies the subfield value; it is called once in whichever branch runs.
     */
    public abstract String getData();
	public void setReplaceIfExist(boolean replaceIfExist) {
		this.replaceIfExist = replaceIfExist;
	}
}
