/*
 * Renders the detail cell for one classification-table node. The cell holds a link to the node's
 * item page, a link to search results restricted to the node's path, and the node's dates range.
 * Both links carry a back target that returns to the classification table opened at this node's
 * path, built from the page's query. A node without an entity id shows neither link, and the
 * results link is also hidden when the node has no descendants. The results label can show the
 * descendant count, depending on settings.
 */
package es.ralranor.dgpc.opac.web.classificationtable;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.ClassificationTableActionRequest;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.text.NumberFormat;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;

public class ClassificationTableDetails extends Panel {

	@SpringBean
	private SchemaTableService schemaTableService;

	@SpringBean
	private OPACSettings opacServiceSettings;

	public ClassificationTableDetails(String id, IModel<SchemaTableDTO> model, QueryDef pageQueryDef) {
		super(id);
		// The node is read once here, so link targets and visibility reflect this snapshot. Only
		// the results label and the dates range re-read the model at render time.
		SchemaTableDTO schemaTableDTO = (SchemaTableDTO) model.getObject();
		addDetailsLink(pageQueryDef, schemaTableDTO);
		addResultsLink(model, pageQueryDef, schemaTableDTO);
		addDatesRange(model);
	}

	private void addDetailsLink(QueryDef pageQueryDef, SchemaTableDTO schemaTableDTO) {
		// Starts from the page's query and adds the node's item id, so the item request keeps the
		// current search alongside the target item.
		IActionRequest itemRequest = ResultsActionRequest.builder(pageQueryDef)
				.idItem(schemaTableDTO.getIdItem())
				.backTo(BackTo.to(OPACAction.SHOW_CLASSIFICATION_TABLE,
						ClassificationTableActionRequest.builder(pageQueryDef).path(schemaTableDTO.getPath()).build()))
				.build();
		BookmarkablePageLink<?> detailsLink = Director.get().buildLink(OPACAction.SHOW_ITEM, itemRequest, "details");
		add(detailsLink);
		detailsLink.add(new Label("label", Model.of("ver detalles")));
		// The link is always added so its markup id resolves. It is merely hidden for nodes
		// without an entity id.
		detailsLink.setVisible(schemaTableDTO.getIdEntity() != null);
	}

	private void addResultsLink(IModel<SchemaTableDTO> model, QueryDef pageQueryDef, SchemaTableDTO schemaTableDTO) {
		// Adds a schema-table search term holding the node's path to the page's query, so the
		// results are limited to that branch.
		QueryDef resultsQueryDef = QueryBuilder.build(pageQueryDef).add(SearchTermType.SCHEMA_TABLE, schemaTableDTO.getPath());
		ResultsActionRequest resultsRequest = ResultsActionRequest.builder(resultsQueryDef)
				.backTo(BackTo.to(OPACAction.SHOW_CLASSIFICATION_TABLE,
						ClassificationTableActionRequest.builder(pageQueryDef).path(schemaTableDTO.getPath()).build()))
				.build();
		BookmarkablePageLink<?> resultsLink = Director.get().buildLink(OPACAction.SHOW_RESULTS, resultsRequest,
				"descendants");
		add(resultsLink);
		resultsLink.add(new Label("label", new ResultsLabelModel(schemaTableService, opacServiceSettings, model)));
		// countDescendants runs once here at construction. It runs again on each render in the
		// label model when counts are enabled.
		resultsLink.setVisible(schemaTableDTO.getIdEntity() != null
				&& schemaTableService.countDescendants(schemaTableDTO.getPath()) > 0);
	}

	private void addDatesRange(IModel<SchemaTableDTO> model) {
		// The dates range is read by property name from whatever the model holds at render time.
		add(new Label("datesRange", new PropertyModel(model, "datesRange")));
	}

	// Label indicating the number of descendants in the ClassificationTable
	private static class ResultsLabelModel extends AbstractReadOnlyModel<String> {
		private final SchemaTableService schemaTableService;
		private final OPACSettings opacServiceSettings;
		private final IModel<SchemaTableDTO> model;

		public ResultsLabelModel(SchemaTableService schemaTableService, OPACSettings opacServiceSettings, IModel<SchemaTableDTO> model) {
			this.schemaTableService = schemaTableService;
			this.opacServiceSettings = opacServiceSettings;
			this.model = model;
		}

		@Override
		public String getObject() {
			SchemaTableDTO schemaTableDTO = (SchemaTableDTO) model.getObject();
			if (schemaTableDTO != null && opacServiceSettings.classificationTableShowsAllChildrenCount()) {
				Integer childrenCount = schemaTableService.countDescendants(schemaTableDTO.getPath());
				NumberFormat numberFormatter = NumberFormat.getNumberInstance();
				return "ver " + numberFormatter.format(childrenCount) + " resultado" + (childrenCount == 1 ? "" : "s");
			}
			return "ver resultados";

		}
	}

}
