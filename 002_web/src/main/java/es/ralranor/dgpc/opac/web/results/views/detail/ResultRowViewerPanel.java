/*
 * Default row viewer for detailed results. It fills the row container received from ResultRowPanel
 * with state flags, a link to the superior level, the reference code, the title, three
 * access-point panels and two date lines, then adds that container to itself. Item state is loaded
 * through the item service rather than the search result, so a result with no database record
 * stops the whole render. Size limits and visibility switches come from OPACSettings.
 */
package es.ralranor.dgpc.opac.web.results.views.detail;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ItemOpacService;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.SuperiorLevelDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.AccessPointsPanel;
import es.ralranor.dgpc.opac.web.components.links.SearchLink;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.model.TruncatingTextModel;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.Strings;
import org.elbetor.opac.web.widgets.IResultRowViewerPanel;
import org.elbetor.opac.web.widgets.ItemStateTypeFlagPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class ResultRowViewerPanel extends Panel implements IResultRowViewerPanel {

	private static final long serialVersionUID = 1L;

	/*
	 * Dependencies
	 */
	@SpringBean
	private OPACSettings opacSettings;

	private static final Logger log = LoggerFactory.getLogger(ResultRowViewerPanel.class);

	@SpringBean
	private ItemOpacService itemService;

	public ResultRowViewerPanel(String id,
			IModel model, final QueryDef terms, int page,
			String viewMode, Integer highlightIdItem,
			IResultsRowLinkVisibilityManager linkManager, WebMarkupContainer rowDivContainer,
			SearchResultDTO sr) {

		// Components added below without a model, such as topLevel and referenceCode, take their
		// values by id from the CompoundPropertyModel of the enclosing ResultRowPanel.
		super(id);

		rowDivContainer.add(new Label("topLevel"));

		// Label for itemState, for flag icons showing the state of the item in the OPAC system
		Integer idItem = sr.getIdItem();
		// A null here means the search index returned an item the database lacks; the exception
		// message includes the search result.
		ItemOpacDTO itemDTO = itemService.getItem(idItem);
		if (itemDTO == null) throw new WicketRuntimeException("SearchService result cannot be found on database. Please sync search indexes. "+ sr);
		rowDivContainer.add(new ItemStateTypeFlagPanel("itemStatePanel",
				new Model(itemDTO.getState())));

		// superiorLevel
		SuperiorLevelDTO superiorLevelDTO = (SuperiorLevelDTO) new PropertyModel(
				model, "superiorLevel").getObject();

		// superiorLevelDTO is dereferenced without a check, so every result must carry a superior
		// level. The link searches by its path and uses its title as text.
		rowDivContainer.add(new SearchLink("object", SearchTermType.SCHEMA_TABLE, superiorLevelDTO
				.getPath(), superiorLevelDTO.getTitle(), terms));

		Label rc = new Label("referenceCode") {
											private static final long serialVersionUID = 1L;

											@Override
											public boolean isVisible() {
												// The reference code appears only when the setting
												// enables it and the code resolved from the
												// inherited model is non-empty.
												return opacSettings.getShowReferenceCode() && ((!Strings.isEmpty(getDefaultModelObjectAsString())));
											}
										};
										rowDivContainer.add(rc);

		IModel<String> titleModel = new PropertyModel(model, "title");
		rowDivContainer.add(new Label("title", titleModel));

		// All three access-point panels share the same authority size limit and read their data by
		// id from the inherited model.
		rowDivContainer.add(new AccessPointsPanel("creators", opacSettings.getMaxResultsAuthoritiesSize(), terms, page));

		rowDivContainer.add(new AccessPointsPanel("otherAuthorities", opacSettings.getMaxResultsAuthoritiesSize(), terms, page));

		rowDivContainer.add(new AccessPointsPanel("otherAccessPoints", opacSettings.getMaxResultsAuthoritiesSize(), terms, page));

		int maxDatesSize = opacSettings.getMaxDatesSize();
		// Dates and host-item information are both truncated to the same maxDatesSize. The second
		// line is additionally hidden unless the host-item setting is on.
		IModel<String> datesModel1 = new TruncatingTextModel(new Model(sr.getDates()),maxDatesSize);
		rowDivContainer.add(new Label("dates1", datesModel1));

		IModel<String> datesModel2 = new TruncatingTextModel(new Model(sr.getHostItemRelatedInfo()),maxDatesSize);
		rowDivContainer.add(new Label("dates2", datesModel2)
		.setVisible(opacSettings.getShowHostItemRelatedInfo()));

		// The container becomes a child of this panel here, so the viewer's markup must enclose
		// every id added to it above.
		add(rowDivContainer);

	}

}
