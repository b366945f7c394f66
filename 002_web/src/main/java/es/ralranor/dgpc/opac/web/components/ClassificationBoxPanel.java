/*
 * Shows the classification hierarchy of one item as a breadcrumb trail read from ItemService. The
 * list sits in a LoadableDetachableModel, which loads it on first use in each request and drops it
 * on detach. The first entry is plain text. Each later entry follows a " > " separator and becomes
 * a bookmarkable link to the show-item action for that level's item, built from the current query,
 * page and view mode.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;

import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;

/**
 * Pinta los niveles jerarquicos del item
 * 
 * 
 */
public class ClassificationBoxPanel extends Panel {
	private static final long serialVersionUID = 1L;
	@SpringBean(name = "itemService")
	private ItemService itemService;
	/**
	 * Kept as a field so that isVisible can read the list.
	 */
	private final ListView<SchemaTableDTO> lv;

	public ClassificationBoxPanel(String id, Integer idItem, final QueryDef terms, final int page, final String viewMode) {
		super(id);

		IModel<List<SchemaTableDTO>> schemaTableModel = new LoadableDetachableModel<List<SchemaTableDTO>>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<SchemaTableDTO> load() {
				// idItem is captured by the anonymous model, so each reload uses it again.
				return itemService.getSchemaTable(idItem);
			}
		};

		lv = new ListView<SchemaTableDTO>("schemaTableBreadCrumbs", schemaTableModel) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem item) {
				SchemaTableDTO schemaTableDTO = (SchemaTableDTO) item.getDefaultModelObject();
				Label labelArchive = new Label("archiveCaption", schemaTableDTO.getNameLevel());
				item.add(labelArchive);
				Integer schemaIdItem = schemaTableDTO.getIdItem();
				ResultsActionRequest itemRequest = ResultsActionRequest.builder(terms).page(page).viewMode(viewMode).idItem(schemaIdItem)
						.build();
				BookmarkablePageLink<?> bpl = Director.get().buildLink(OPACAction.SHOW_ITEM, itemRequest, "classificationLink");
				
				bpl.add(new Label("classificationCaption", schemaTableDTO.getNameLevel()));
				// Hidden by default; only entries after the first turn it back on below.
				bpl.setVisible(false);
				item.add(bpl);
				// With levels A, B and C this renders A > B > C, where A is text and B and C are
				// links.
				if (item.getIndex() == 0) {
					item.add(new Label("separator", ""));
					bpl.setVisible(false);
				} else {
					item.add(new Label("separator", " > "));
					labelArchive.setVisible(false);
					bpl.setVisible(true);
				}
			}
		};
		add(lv);
	}

	@Override
	public boolean isVisible() {
		// getModelObject loads the list here if needed, and an empty list hides the panel.
		return lv.getModelObject().size() > 0;

	}
}
