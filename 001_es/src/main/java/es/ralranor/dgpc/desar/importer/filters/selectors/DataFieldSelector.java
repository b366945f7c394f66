/*
 * Selects MARC data fields of an import item for one or more references by turning them, once at
 * construction, into a single XPath expression and delegating each select call to a JXPathSelector
 * built from it.
 */
package es.ralranor.dgpc.desar.importer.filters.selectors;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.selectors.builders.XPathSelectDataField;

import java.util.Arrays;
import java.util.Iterator;

import org.marc4j.marc.DataField;

public class DataFieldSelector implements IImportItemSelector<DataField> {

    private final JXPathSelector<DataField> xpathSelector;

    public DataFieldSelector(final String... marcRefs) {
        // The builder receives all references as one list and returns one expression covering
        // them.
        final String xpath = XPathSelectDataField.dataFields().select(Arrays.asList(marcRefs));
        this.xpathSelector = new JXPathSelector<>(xpath);
    }

    @Override
    public Iterator<DataField> select(final ImportItem importItem) {
        return this.xpathSelector.select(importItem);
    }

    @Override
    public String toString() {
        return "DataFieldSelector [xpathSelector=" + this.xpathSelector + "]";
    }

}
