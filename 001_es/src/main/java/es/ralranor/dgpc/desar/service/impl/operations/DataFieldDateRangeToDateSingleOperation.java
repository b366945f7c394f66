/*
 * Turns a lone range subfield of a tag 592 data field into a single one: when only subfield a or
 * only subfield b exists, its code becomes f, while fields with both, neither or another tag come
 * back untouched.
 */
package es.ralranor.dgpc.desar.service.impl.operations;

import es.ralranor.utils.Args;
import es.ralranor.utils.modifications.PropertyOperation;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;

public class DataFieldDateRangeToDateSingleOperation implements
		PropertyOperation<DataField> {

	@Override
	public DataField operate(DataField dataField, Object[] params) {
		Args.requireNonNull(dataField, "dataField");
		
		if("592".equals(dataField.getTag())){
			Subfield startRange = dataField.getSubfield('a');
			Subfield endRange = dataField.getSubfield('b');
			boolean hasStartRange = (startRange!=null);
			boolean hasEndRange = (endRange!=null);
			if(hasStartRange && !hasEndRange){
				startRange.setCode('f');
			}else if(hasEndRange && !hasStartRange){
				endRange.setCode('f');
			}
		}

		// The same DataField instance is changed in place and returned.
		return dataField;
	}

}
