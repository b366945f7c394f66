/*
 * Evaluates an XPath expression against an import item with Apache Commons JXPath and returns the
 * matching values as an iterator.
 */
package es.ralranor.dgpc.desar.importer.filters.selectors;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.Iterator;

import org.apache.commons.jxpath.CompiledExpression;
import org.apache.commons.jxpath.JXPathContext;

public class JXPathSelector<T> implements IImportItemSelector<T> {

    private final CompiledExpression compiledExpression;

    public JXPathSelector(final String xpath) {
        // Compiled once here and reused for every item.
        this.compiledExpression = JXPathContext.compile(xpath);
    }

    @Override
    public Iterator<T> select(final ImportItem importItem) {

        final JXPathContext context = JXPathContext.newContext(importItem);
        // The cast is unchecked, so a mismatch between T and the values the expression yields
        // surfaces only when the elements are used.
        @SuppressWarnings("unchecked")
        final Iterator<T> iterate = (Iterator<T>) this.compiledExpression.iterate(context);

        return iterate;
    }

    @Override
    public String toString() {
        return "JXPathSelector [compiledExpression=" + this.compiledExpression + "]";
    }
}
