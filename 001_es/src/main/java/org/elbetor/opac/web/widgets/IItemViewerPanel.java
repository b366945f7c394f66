package org.elbetor.opac.web.widgets;

/**
 * Marca los paneles que muestran la ficha de un ítem. ItemViewerFactory builds the viewer class
 * that the viewer logic resolver names for an item, and accepts it only when it is a Panel with
 * this mark and a public constructor (id, idItem, terms, page, viewMode,
 * genericNavigationPanelCreator, itemDetailPanelSettings).
 */
public interface IItemViewerPanel {
}
