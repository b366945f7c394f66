/*
 * Builds one row of the detailed results list by wrapping the row's search result in a compound
 * property model and adding action links, a description-level label, a selection checkbox, a
 * viewer panel and a thumbnail panel. The viewer panel comes from the injected factory. The
 * checkbox reads and writes its state through SelectedItemModel, backed by the session search
 * history. Each Ajax click on the checkbox calls onSelectedItem so an enclosing panel can react.
 * The checkbox is shown only when the settings allow item selection, and its label is the title
 * cut to the configured maximum length.
 */
package es.ralranor.dgpc.opac.web.results.views.detail;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.DescriptionLevelLabel;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;
import es.ralranor.dgpc.opac.web.results.views.ResultRowBase;
import es.ralranor.dgpc.opac.web.session.SearchHistory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.model.TruncatingTextModel;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxCallDecorator;
import org.apache.wicket.ajax.calldecorator.AjaxCallDecorator;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

@SuppressWarnings("serial")
public class ResultRowPanel extends ResultRowBase {
	private static final long serialVersionUID = 7248737019256288119L;

	/*
	 * Dependencies
	 */

	@SpringBean
	private ResultRowViewerFactory resultRowViewerFactory;
	@SpringBean
	private SearchHistory searchHistory;
	@SpringBean
	private OPACSettings opacSettings;

	public static final String THUMBNAIL_WICKET_ID = "thumb";

	public ResultRowPanel(String id, IModel<SearchResultDTO> model,
			final QueryDef terms, int page, String viewMode, Integer highlightIdItem,
			IResultsRowLinkVisibilityManager linkManager) {
		// The CompoundPropertyModel lets children added without a model, such as the
		// description-level label, resolve their values from the DTO by their own component ids.
		super(id, new CompoundPropertyModel<SearchResultDTO>(model));
		SearchResultDTO sr = getSearchResultDTO();

		// add crud links
		addCrudLinks(this, terms, page, viewMode, linkManager);

		// Label for DescriptionLevel
		add(new DescriptionLevelLabel("levelDescription"));

		// checkbox to select the item
		final Integer idItem = sr.getIdItem();
		// The anonymous subclass hands the injected session search history to SelectedItemModel,
		// which only declares an abstract getter for it.
		IModel<Boolean> selectedModel = new SelectedItemModel(idItem, terms) {
			@Override
			public SearchHistory getSearchHistory() {
				return searchHistory;
			}
		};
		final CheckBox checkSelectItem = new CheckBox("selectedItem",
				selectedModel);
		checkSelectItem
				.add(new AjaxFormComponentUpdatingBehavior("onclick") {
					@Override
					protected void onUpdate(AjaxRequestTarget target) {
						onSelectedItem(idItem, target);
					}

					@Override
					protected IAjaxCallDecorator getAjaxCallDecorator() {
						return new AjaxCallDecorator() {
							@Override
							public CharSequence decorateScript(
									CharSequence script) {
								// Appending stopPropagation keeps the checkbox click from bubbling
								// to enclosing row handlers, such as the row-click navigation that
								// ResultsPanel attaches to the cell.
								return script + "event.stopPropagation();";
							}
						};
					}
				}).setOutputMarkupId(true)
				.setVisible(opacSettings.allowSelectItem());
		add(checkSelectItem);
		IModel<String> titleModel = new PropertyModel<String>(model, "title");
		// Passing false makes the factory resolve the viewer class for this item rather than the
		// default class. The viewer fills rowDivContainer, inherited from ResultRowBase, and adds
		// it to itself.
		Panel pvr = resultRowViewerFactory.createViewerPanel(
				"resultRowViewer",
				model, terms, page, viewMode, highlightIdItem, linkManager, rowDivContainer,
				sr, false);
		
		add(pvr);
		
		checkSelectItem.setLabel(new TruncatingTextModel(titleModel,
				opacSettings.getMaxResultsTitleSize()));;

		// add thumbnail panel
		add(newThumbnailPanel(ResultRowPanel.THUMBNAIL_WICKET_ID, terms, false, page, viewMode));
	}

	/**
	 * True when the search result has attachments; ResultsPanel calls this for each row to set its
	 * page-level image flag.
	 */
	public boolean hasImages() {
		return getSearchResultDTO().hasAttachments();
	}
}
