package es.ralranor.dgpc.desar.importer.filters.selectors.builders;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.marc4j.utils.MarcFieldRef;

abstract class AbstractXPathSelect {
    /**
     * Each reference string becomes its own predicate and the results are joined with the XPath
     * union operator; an empty list yields an empty string.
     */
    protected String orExpressions(List<String> refs, Function<MarcFieldRef, String> selectExpression) {
        return refs.stream().map(MarcFieldRef::new).map(selectExpression).collect(Collectors.joining(" | "));
    }

    // Quotes a value as an XPath 1.0 string literal, using concat() when it holds both quote kinds
    protected String xpathLiteral(String value) {
        if (value.indexOf('\'') < 0) {
            return "'" + value + "'";
        }
        if (value.indexOf('"') < 0) {
            return "\"" + value + "\"";
        }
        // Each single quote closes the current literal, adds a double-quoted "'" and reopens, so
        // a'b"c becomes concat('a',"'",'b"c').
        return "concat('" + value.replace("'", "',\"'\",'") + "')";
    }
}
