/*
 * Selects, from an import item, every attribute whose key equals the key given at construction,
 * returning them as an iterator over a freshly collected list.
 */
package es.ralranor.dgpc.desar.importer.filters.selectors;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Selector that selects the {@link Attribute}s from a
 * {@link ImportItem} whose key is equals to the specified.
 */
public class AttributeSelector implements IImportItemSelector<Attribute> {

    private static final Logger log = LoggerFactory.getLogger(AttributeSelector.class);

    /**
     * Compared with equals, so matching is exact and case-sensitive.
     */
    private final String attributeKey;

    public AttributeSelector(final String attributeKey) {
        this.attributeKey = attributeKey;
    }

    @Override
    public Iterator<Attribute> select(final ImportItem importItem) {

        final List<Attribute> attributes = importItem.getAttributes();
        if (log.isDebugEnabled()) {
            log.trace("importItem#{} attributes: {}", importItem.getImportIdInfo(), attributes);
        }

        // The matches are collected into a list before its iterator is returned, so they keep the
        // order of getAttributes. An item with no matching key yields an empty iterator, which
        // GeneralFilter reads as false.
        return importItem.getAttributes().stream().filter(attribute -> attribute.getKey().equals(this.attributeKey))
                .collect(Collectors.collectingAndThen(Collectors.toList(), List::iterator));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("attributeKey=");
        sb.append(this.attributeKey);
        return sb.toString();
    }
}
