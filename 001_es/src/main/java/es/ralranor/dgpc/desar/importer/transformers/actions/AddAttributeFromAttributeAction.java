/*
 * Copies the value of a source attribute into an attribute under the configured key.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;

public class AddAttributeFromAttributeAction extends AbstractAddAttributeAction<Attribute>{
	@Override
	protected String getValue(Attribute sourceAttribute) {
		return sourceAttribute.getValue();
	}
}
