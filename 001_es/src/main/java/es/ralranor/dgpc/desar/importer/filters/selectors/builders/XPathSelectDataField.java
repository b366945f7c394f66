/*
 * Builds XPath strings that select data-field nodes by tag, optionally also by a subfield code and
 * a data value. One shared instance serves all callers, and the list overloads join the
 * per-reference expressions with " | ".
 */
package es.ralranor.dgpc.desar.importer.filters.selectors.builders;

import java.util.Iterator;
import java.util.List;

import org.marc4j.utils.MarcFieldRef;

public class XPathSelectDataField extends AbstractXPathSelect {
    private static final XPathSelectDataField selectDataFields = new XPathSelectDataField();

    private XPathSelectDataField() {
    }

    public static XPathSelectDataField dataFields() {
        return selectDataFields;
    }

    public String select(List<String> refs) {
        return orExpressions(refs, this::select);
    }

    /**
     * Pairs refs with values by position through one iterator. Refs past the last value get null,
     * so they get no data test, and surplus values are ignored.
     */
    public String select(List<String> refs, List<String> values) {
        Iterator<String> valueStream = values.iterator();
        return orExpressions(refs, ref -> select(ref, valueStream.hasNext() ? valueStream.next() : null));
    }

    public String select(String ref) {
        return select(MarcFieldRef.of(ref));
    }

    public String select(MarcFieldRef ref) {
        return select(ref, null);
    }

    public String select(String ref, String value) {
        return select(MarcFieldRef.of(ref), value);
    }

    public String select(MarcFieldRef ref, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("marc/dataFields[tag='");
        sb.append(ref.getTag());
        sb.append("'");
        // A space code means no subfield test, so a value is matched against the field's own data.
        // For example, tag 245 with "x" gives marc/dataFields[tag='245' and data='x'], while code
        // a gives marc/dataFields[tag='245' and subfields[code='a' and data='x']].
        if (' ' != ref.getCode()) {
            sb.append(" and subfields[code='");
            sb.append(ref.getCode());
            sb.append("'");
            if (null != value) {
                sb.append(" and data=");
                sb.append(xpathLiteral(value));
            }
            sb.append("]");
        } else if (null != value) {
            sb.append(" and data=");
            sb.append(xpathLiteral(value));
        }
        sb.append("]");
        return sb.toString();
    }
}
