package org.elbetor.opac.web.widgets;

/**
 * Marca los paneles con los informes de la ficha de un ítem. ItemReportFactory builds the report
 * class that the viewer logic resolver names for an item, and accepts it only when it is a Panel
 * with this mark and a public constructor (id, idItem, terms, itemDetailReportPanelSettings).
 */
public interface IItemReportPanel {
}
