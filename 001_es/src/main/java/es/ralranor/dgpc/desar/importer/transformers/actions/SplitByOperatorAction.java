/*
 * Turns a data field whose chosen subfield holds several values joined by a separator into one new
 * data field per value. Each matching subfield's data is split by splitRegex. When more than one
 * part results, each trimmed, non-empty part becomes a new field with the same tag and indicators
 * and a single subfield. The source field is then removed unless removeSplitDataField is false.
 * onBeforeOpen checks that subfieldCode and splitRegex were set.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.utils.Assert;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplitByOperatorAction implements IImportItemTransformAction<DataField>{
		
	
	private static final Logger log = LoggerFactory.getLogger(SplitByOperatorAction.class);
	
	private Boolean trimAfter  = true;
	/**
	 * The char default '\0' means unset and fails the check in onBeforeOpen.
	 */
	private char subfieldCode;
	private String splitRegex;
	/**
	 * Passed to String.split: 0 drops trailing empty parts, and a positive n caps the result at n
	 * parts.
	 */
	private int splitLimit = 0;

	private Boolean removeSplitDataField = true;
	
	/** 
	 * Checks the required parameters are set.
	 */
	@Override
	public void onBeforeOpen() {
		Assert.isTrue(subfieldCode!='\0',"subfieldCode is a required parameter");		
		Assert.notNull(splitRegex, "splitRegex");		
		if (log.isDebugEnabled()){
			log.debug("splitRegex: {}, trimAfter: {}, subfieldCode: {} ", splitRegex, trimAfter, subfieldCode);
        }
	}

	@Override
	public void transform(DataField datafield, ImportItem item) {
		 Record marc = item.getMarc();
		 for(Subfield subfield: datafield.getSubfields(subfieldCode)){
			transformSubfield(marc,datafield,subfield);
		 }
	}

	private void transformSubfield(Record marc, DataField datafield, Subfield subfield) {
		String[] splitValues = getSplitValues(subfield);
		// A single part means there is nothing to split, so the field is left unchanged. For
		// example, 'Madrid ; Toledo' with regex ';' yields two parts, which are added as two new
		// fields holding 'Madrid' and 'Toledo'.
		if(splitValues.length>1){
			for (String splitValue : splitValues){
				transformSubfieldValue(marc, datafield, splitValue);
			}
			if(removeSplitDataField){
				// Runs only after every part has been added as a new field.
				marc.removeVariableField(datafield);
			}
		}
	}

	private void transformSubfieldValue(Record marc, DataField datafield, String splitValue) {
		String trimmedValue = trim(splitValue);
		if(!emptyValue(trimmedValue)){
			marc.addVariableField(createNewDataField(datafield,trimmedValue));
		}
	}

	private String trim(String splitValue) {
		return trimAfter?splitValue.trim(): splitValue;
	}

	private boolean emptyValue(String splitValue) {
		// Parts that are empty, or that consist only of a single quote or a double quote, are
		// dropped.
		return splitValue==null || "".equals(splitValue) || "'".equals(splitValue) || "\"".equals(splitValue);
	}

	private String[] getSplitValues(Subfield subfield) {
		return subfield.getData().split(this.splitRegex,this.splitLimit);
	}
	
	private DataField createNewDataField(DataField srcDataField , String subFieldData){
		log.debug("Creando datafield nuevo con tag: {} ind1: {} ind2: {}",srcDataField.getTag(),srcDataField.getIndicator1(),srcDataField.getIndicator2());
		// Only the split subfield is copied; the source field's other subfields are not carried
		// over.
		return MarcBuilder.get().newDataField(srcDataField.getTag(), srcDataField.getIndicator1(), srcDataField.getIndicator2()).addSubfield(subfieldCode,subFieldData).buildDatafield();
	}

	@Override
	public void onAfterClose() {
		//do nothing
	}
	
	
	public SplitByOperatorAction setSplitRegex(String splitRegex) {
		this.splitRegex = splitRegex;
		return this;
	}

	public String getSplitRegex() {
		return splitRegex;
	}
	
	public SplitByOperatorAction setTrimAfter(Boolean trimAfter){
		this.trimAfter = trimAfter;
		return this;
	}
	
	public Boolean getTrimAfter(){
		return trimAfter;				
	}
	
	public SplitByOperatorAction setSubfieldCode(char subfieldCode) {
		this.subfieldCode = subfieldCode;
		return this;
	}
	
	public char getSubfieldCode(){
		return subfieldCode;
	}

	public SplitByOperatorAction setRemoveSplitDataField(Boolean removeSplitDataField) {
		this.removeSplitDataField = removeSplitDataField;
		return this;
	}

	public int getSplitLimit() {
		return this.splitLimit;
	}
	
	public SplitByOperatorAction setSplitLimit(int splitLimit) {
		this.splitLimit = splitLimit;
		return this;
	}
	
}
