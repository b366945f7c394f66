/*
 * Replaces an attribute's value with the string that ShaUtils.generateSource derives from it. A
 * null attribute or an empty value is left as it is and is never passed to ShaUtils.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.transformers.utils.ShaUtils;
import es.ralranor.utils.Strings;

public class HashAttributeValueAction implements IImportItemTransformAction<Attribute> {

	
	@Override
	public void onBeforeOpen() {
		//do nothing
	}

	@Override
	public void transform(Attribute source, ImportItem importItem) {
		if(null!=source){
			String sourceVvalue = source.getValue();
			if(!Strings.isEmpty(sourceVvalue)){
				source.setValue(ShaUtils.generateSource(sourceVvalue));
			}
		}
	}

	@Override
	public void onAfterClose() {
		//do nothing
	}

}
