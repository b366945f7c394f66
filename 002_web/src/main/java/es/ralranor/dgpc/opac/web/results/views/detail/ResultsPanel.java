/*
 * Shows search results as a paged, header-less, one-column table. Each cell holds a ResultRowPanel
 * in view mode "nv" that navigates to item detail on click and forwards selection clicks to
 * onSelectedItem. Pager links are bookmarkable through ResultsPagingNavigationProvider. While rows
 * populate, pageHasImages records whether any row on the page has attachments, and it is reset on
 * page change. When enabled in settings, the working row gets an even or odd highlight class.
 */
package es.ralranor.dgpc.opac.web.results.views.detail;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;
import es.ralranor.dgpc.opac.web.results.views.ResultsPanelBase;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.table.BaseDataTable;
import es.ralranor.web.wicket.components.table.paging.IBookmarkablePagingNavigationProvider;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * List of results.
 */
@SuppressWarnings("serial")
public class ResultsPanel extends ResultsPanelBase
{
	@SpringBean
	private OPACSettings opacSettings;

	/**
	 * Assigned after the column is defined; populateItem reads it only at render time, once it is
	 * set.
	 */
	private BaseDataTable dt;

	/**
	 * Set to true only in populateItem and back to false only in onPageChanged. It reflects rows
	 * rendered on the current page, so it stays false until rendering has happened.
	 */
	private boolean pageHasImages = false;


	private static final long serialVersionUID = 1L;

	public ResultsPanel(final String id, final QueryDef terms, int page, final Integer highlightIdItem, final IResultsRowLinkVisibilityManager linkManager)
	{

		super(id);
		IColumn[] columns = new IColumn[]
		{
				new AbstractColumn(new Model<String>(""))
				{
					private static final long serialVersionUID = 1L;

					@Override
					public void populateItem(Item cellItem,
							String componentId, IModel rowModel)
								{
									// Uses the table's current page at render time, not the
									// constructor argument, so row links follow pager navigation.
									final int page = dt.getCurrentPage();
									ResultRowPanel rrp = new ResultRowPanel(componentId, rowModel, terms, page, "nv", highlightIdItem, linkManager) {
										private static final long serialVersionUID = 1L;

										@Override
										protected void onSelectedItem(Integer idItem, AjaxRequestTarget target)
										{
											ResultsPanel.this.onSelectedItem(idItem, target);
										}
									};
									rrp.addOnRowClickNavigateToItemDetail(cellItem, terms, page, "nv");
									cellItem.add(rrp);

									if (rrp.hasImages())
									{
										pageHasImages = true;
									}
									
								}
				}
		};

		final ISortableDataProvider dataProvider = newDataProvider(terms);
		BaseDataTable.Settings settings = new BaseDataTable.Settings();
		settings.setHasHeaders(false);

		if(opacSettings.isHighlightWorkingRow()) {
			// highlightIdItem may be null, in which case rowMatch never matches and no row is
			// highlighted.
			settings.setHighlightRow(highlightIdItem);
		}
		IBookmarkablePagingNavigationProvider linkFactory = new ResultsPagingNavigationProvider("nv", terms);
		settings.setNavigatorLinkFactory(linkFactory);

		int rowsPerPage = opacSettings.getRowsPerPage();
		dt = new BaseDataTable("table", columns, dataProvider, rowsPerPage, settings){
			private static final long serialVersionUID = 1L;

			@Override
			protected void onPageChanged()
			{
				pageHasImages = false;
			}

			@SuppressWarnings("rawtypes")
			@Override
			protected void applyHighlightIfMatch(Item item, Object idItem,
					Integer highlightIdItem) {


				// The parameter named idItem actually holds the row's SearchResultDTO, which is
				// cast to obtain the item id.
				if(rowMatch(((SearchResultDTO)idItem).getIdItem(), highlightIdItem)){
					String classCss;

					// The index is the row's position on the page; for example, index 0 gets
					// highlight-even and index 3 gets highlight-odd.
					if(item.getIndex() % 2 == 0){
						classCss = "highlight-even";

					}else{
						classCss = "highlight-odd";
					}
					// Appending with a space separator keeps any class the row already has instead
					// of replacing it.
					item.add(new AttributeAppender("class",new Model<String>(classCss)," "));
				}

			}
			private boolean rowMatch(Integer idItem,
					Integer highlightIdItem) {
				return (highlightIdItem != null && idItem.compareTo(highlightIdItem)==0);
			}
		};
		try {
			// A page past the end throws IndexOutOfBoundsException and falls back to the last
			// page; for example, page 7 with 5 pages shows page 4.
			dt.setCurrentPage(page);
		} catch (IndexOutOfBoundsException e) {
			dt.setCurrentPage(dt.getPageCount() - 1);
		}

		add(dt);
	}

	@Override
	public int getRowCount() {
		return dt.getRowCount();
	}

	@Override
	public boolean pageHasImages()
	{
		return pageHasImages;
	}
}
