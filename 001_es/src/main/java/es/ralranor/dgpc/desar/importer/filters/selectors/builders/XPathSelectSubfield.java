/*
 * Builds XPath strings that select subfield nodes, not whole fields, under the data fields with a
 * given tag, optionally narrowed by code and data value. One shared instance serves all callers,
 * and the list overloads join the per-reference expressions with " | ".
 */
package es.ralranor.dgpc.desar.importer.filters.selectors.builders;

import java.util.Iterator;
import java.util.List;

import org.marc4j.utils.MarcFieldRef;

public class XPathSelectSubfield extends AbstractXPathSelect {
    private static final XPathSelectSubfield selectSubfields = new XPathSelectSubfield();

    private XPathSelectSubfield() {
    }

    public static XPathSelectSubfield subfields() {
        return selectSubfields;
    }

    public String select(List<String> refs) {
        return orExpressions(refs, this::select);
    }

    /**
     * Values pair with refs by position, and a ref left without a value is selected by code only.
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
        sb.append("']/subfields");
        // With code a and value "x" this yields marc/dataFields[tag='245']/subfields[code='a' and
        // data='x']. A space code with a value filters every subfield of the field by data alone,
        // and with neither, all of its subfields are returned.
        if (' ' != ref.getCode()) {
            sb.append("[code='");
            sb.append(ref.getCode());
            sb.append("'");
            if (null != value) {
                sb.append(" and ");
                appendValue(value, sb);
            }
            sb.append("]");
        } else if (null != value) {
            sb.append("[");
            appendValue(value, sb);
            sb.append("]");
        }
        return sb.toString();
    }

    private void appendValue(String value, StringBuilder sb) {
        sb.append("data=");
        sb.append(xpathLiteral(value));
    }
}
