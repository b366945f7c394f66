/*
 * Sets a configured value on the source attribute and also adds or replaces it under attributeKey.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;

public class ChangeAttributeValueAction extends AbstractAddAttributeAction<Attribute> {
    private String attributeValue;

    @Override
    protected String getValue(Attribute sourceAttribute) {
        // A null source is skipped here, but the configured value is still returned for the base
        // add logic.
        if (sourceAttribute != null)
            sourceAttribute.setValue(attributeValue);
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
