/*
 * Prunes each item's MARC record in one of two ways: reject mode removes the listed fields, and
 * accept mode keeps only the listed data fields and subfields. onBeforeOpen chooses the mode and
 * builds the lookup structures from the configured labels once, and transform then applies them to
 * each record. The object passed to transform is ignored. If both lists are set, the rejected list
 * wins.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcData;
import org.marc4j.utils.MarcFieldRef;
import org.marc4j.utils.MarcRecord;

public class FilterMarcFieldsAction implements IImportItemTransformAction<Object> {

	private enum Mode {
		reject, accept
	}

	private Mode mode = Mode.reject;

	private List<String> rejecteds;
	private List<String> accepteds;
	private List<MarcFieldRef> removeMarcFields;
	/**
	 * Holds whole labels such as '245$a', which are later matched against tag + '$' + subfield
	 * code, so labels must be written in exactly that form.
	 */
	private Set<String> subfieldsAccepted = new HashSet<String>();
	/**
	 * Holds tags that were listed only with a subfield code, e.g. '245' from '245$a'. These fields
	 * are kept but trimmed to their listed subfields.
	 */
	private Set<String> datafieldsWithSomeSubFieldsAccepted = new HashSet<String>();
	private Set<String> datafieldsAccepted = new HashSet<String>();


	@Override
	public void onBeforeOpen() {
		if(rejecteds!=null){
			removeMarcFields = initMarcFieldsToRemove();
			mode = Mode.reject;
		}else if(accepteds!=null){
			separateDataFieldsAndSubFields(accepteds);
			mode = Mode.accept;
		}
	}
	
	private void separateDataFieldsAndSubFields(List<String> accepteds) {
		for(String label: accepteds){
			// '650' splits into one part and accepts the whole field; '245$a' splits into two
			// parts and accepts only that subfield.
			String[] tag_code = label.split("\\$");
			MarcFieldRef marcFieldRef = new MarcFieldRef(label);
			if(tag_code.length>1){
				subfieldsAccepted.add(label);
				datafieldsWithSomeSubFieldsAccepted.add(marcFieldRef.getTag());
			}else if (tag_code.length==1){
				datafieldsAccepted.add(label);
			}else{
				throw new RuntimeException("Tag Marc not valid: "+label);
			}
		}
	}

	private List<MarcFieldRef> initMarcFieldsToRemove() {
		List<MarcFieldRef> removeMarcFieldRefs = new ArrayList<MarcFieldRef>();
		for (String rejected : rejecteds) {
			MarcFieldRef marcField = new MarcFieldRef(rejected);
			removeMarcFieldRefs.add(marcField);
		}
		return removeMarcFieldRefs;
	}

	@Override
	public void transform(Object object, ImportItem importItem) {
		switch (mode) {
		case reject:
			rejectChosenMarcLabels(importItem.getMarc());
			break;
		case accept:
			onlyAcceptedMarcLabels(importItem.getMarc());
			break;
		default:
			break;
		}

	}

	private void onlyAcceptedMarcLabels(Record record) {
		List<DataField> dataFields = record.getDataFields();
		Iterator<DataField> iteratorDataFields = dataFields.iterator();
		while(iteratorDataFields.hasNext()){
			DataField dataField = iteratorDataFields.next();
			// Fields accepted whole are left untouched. Control fields are never visited because
			// only data fields are iterated.
			if(!datafieldsAccepted.contains(dataField.getTag())){
				if (datafieldsWithSomeSubFieldsAccepted.contains(dataField.getTag())) {
					onlyAcceptedSubfields(dataField);
				} else {
					// Removal goes through the iterator so the loop can keep walking the same
					// list.
					iteratorDataFields.remove();
				}				
			}
		}
		// Runs after pruning, when fields trimmed by onlyAcceptedSubfields may have no subfields
		// left.
		MarcRecord.cleanEmptyDataFields(record);
	}

	private void onlyAcceptedSubfields(DataField dataField) {
		List<Subfield> subfields = dataField.getSubfields();
		Iterator<Subfield> iteratorSubFields = subfields.iterator();
		while(iteratorSubFields.hasNext()){
			Subfield subfield = iteratorSubFields.next();
			if(!subfieldsAccepted.contains(dataField.getTag()+"$"+subfield.getCode()))
				iteratorSubFields.remove();
		}
	}

	private void rejectChosenMarcLabels(Record record) {
		MarcData.removeMarcFields(record, this.removeMarcFields);
	}

	@Override
	public void onAfterClose() {
	}

	public List<String> getRejecteds() {
		return rejecteds;
	}

	public void setRejecteds(List<String> rejecteds) {
		this.rejecteds = rejecteds;
	}

	public List<String> getAccepteds() {
		return accepteds;
	}

	public void setAccepteds(List<String> accepteds) {
		this.accepteds = accepteds;
	}

}
