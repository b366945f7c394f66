/*
 * Selects MARC subfields from an import item by turning a list of field references, each
 * optionally paired with a value, into one XPath expression at construction. Every select call is
 * then delegated to a JXPathSelector compiled from that expression. The convenience constructors
 * all funnel into the two-list constructor and fill any missing list with an empty one. Each
 * reference becomes its own expression through the subfield builder, and the pieces are joined as
 * an XPath union, so a subfield matching any reference is selected.
 */
package es.ralranor.dgpc.desar.importer.filters.selectors;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.selectors.builders.XPathSelectSubfield;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcFieldRef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Selector that selects the {@link Subfield}s from a
 * {@link ImportItem} whose tag is the specified and optionally its subfield code. The result
 * can also be filters by a specific value of subfield with the {@link SubfieldSelector#SubfieldSelector(String, String)}
 * constructor.
 *
 */
public class SubfieldSelector implements IImportItemSelector<Subfield> {

    private static final Logger log = LoggerFactory.getLogger(SubfieldSelector.class);

    private final JXPathSelector<Subfield> xpathSelector;

    /**
     * With no references, the built expression is the empty string.
     */
    public SubfieldSelector() {
        this(Collections.<String>emptyList(), Collections.<String>emptyList());
    }

    public SubfieldSelector(final String marcRef) {
        this(Collections.singletonList(marcRef), Collections.<String>emptyList());
    }

    public SubfieldSelector(final String marcRef, final String value) {
        this(Collections.singletonList(marcRef), Collections.singletonList(value));
    }

    public SubfieldSelector(final List<String> marcRefs) {
        this(marcRefs, Collections.<String>emptyList());
    }

    public SubfieldSelector(final List<String> marcRefs, final List<String> values) {
        this.xpathSelector = createXPathSelector(marcRefs, values);
    }

    @Override
    public Iterator<Subfield> select(final ImportItem importItem) {
        return this.xpathSelector.select(importItem);
    }

    private JXPathSelector<Subfield> createXPathSelector(final List<String> marcRefs, final List<String> values) {

        final String xpath = buildXPathExpr(marcRefs, values);

        if (log.isDebugEnabled()) {
            log.debug("Using JXPathSelector: {}", xpath);
        }

        return new JXPathSelector<>(xpath);
    }

    private String buildXPathExpr(final List<String> refs, final List<String> values) {

        final StringBuilder sb = new StringBuilder();
        final Iterator<String> valuesIterator = values.iterator();

        for (final String ref : refs) {

            // The separator goes only between pieces, so one reference gives a bare expression and
            // two give "e1 | e2".
            if (sb.length() > 0) {
                sb.append(" | ");
            }

            // Values pair with references by position, and once the values run out the remaining
            // references get null. For example, refs [r1, r2] with values [v] build r1 with v and
            // r2 with null, and any extra values are ignored.
            final String value = valuesIterator.hasNext() ? valuesIterator.next() : null;
            final String expr = buildXPathExpr(new MarcFieldRef(ref), value);
            sb.append(expr);
        }

        return sb.toString();
    }

    private String buildXPathExpr(final MarcFieldRef ref, final String value) {
        return XPathSelectSubfield.subfields().select(ref, value);
    }

    @Override
    public String toString() {
        return "SubfieldSelector [xpathSelector=" + this.xpathSelector + "]";
    }

}
