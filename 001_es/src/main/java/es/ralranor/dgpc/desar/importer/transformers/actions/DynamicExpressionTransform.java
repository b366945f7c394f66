/*
 * Rewrites a selected MARC subfield's data by evaluating the configured dynamic expression through
 * MarcData against that subfield and the item's record; onBeforeOpen checks that the expression is
 * set and non-empty before any item is processed.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.utils.Assert;

import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DynamicExpressionTransform implements IImportItemTransformAction<Subfield>{

	private static final Logger log = LoggerFactory.getLogger(DynamicExpressionTransform.class);
	
	private String dynamicExpression;
	
	@Override
	public void transform(Subfield where, ImportItem importItem) {
		Record record = importItem.getMarc();
		where.setData(MarcData.getSubfieldDataFormatted(this.dynamicExpression, where, record));
		// The guard skips building the log arguments, including the import id lookup, when debug
		// logging is off.
		if(log.isDebugEnabled()){
			log.debug("Setting subfield '{}' value to '{}.  item #{}'", where.getCode(), where.getData(), importItem.getImportIdInfo());
		}
	}
	@Override
	public void onBeforeOpen() {
		Assert.argumentNotNull(dynamicExpression,"dynamicExpression");
		Assert.argumentNotEmpty(dynamicExpression,"dynamicExpression");
		if(log.isDebugEnabled()){
			log.debug("onBeforeOpen() - dynamicExpression: #{}'",this.dynamicExpression);
		}			
	}
	@Override
	public void onAfterClose() {
		//do nothing
	}
	
	public void setDynamicExpression(String dynamicExpression){
		this.dynamicExpression = dynamicExpression;
	}
	
}
