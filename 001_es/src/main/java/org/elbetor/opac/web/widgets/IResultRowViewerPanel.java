package org.elbetor.opac.web.widgets;

/**
 * Marca los paneles que muestran un resultado en la lista de resultados. ResultRowViewerFactory
 * builds the row viewer class configured for a result and accepts it only when it is a Panel with
 * this mark and a public constructor (id, model, terms, page, viewMode, highlightIdItem,
 * linkManager, rowDivContainer, searchResult).
 */
public interface IResultRowViewerPanel {
}
