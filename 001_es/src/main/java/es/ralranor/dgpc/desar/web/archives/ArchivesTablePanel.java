/*
 * Lists archive records in a table. The base table panel asks this class for its columns, export
 * properties, entity service and data provider, and for the page used to edit a row. The provider
 * loads rows through the same injected service the panel exposes. Editing opens a page from the
 * Director, passing the row id and form mode.
 */
package es.ralranor.dgpc.desar.web.archives;

import es.ralranor.dgpc.desar.service.ArchiveService;
import es.ralranor.dgpc.desar.service.dto.ArchiveEditDTO;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.ArchivesActionRequest;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.components.table.util.DefaultEntitiesProvider;
import es.ralranor.web.wicket.entity.components.table.EntityTablePanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.ISortableDataProvider;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;

public abstract class ArchivesTablePanel extends EntityTablePanel<ArchiveEditDTO> {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private ArchiveService archiveService;

	public ArchivesTablePanel(String id,
			EntityTablePanel.EntityTablePanelSettings entityTablePanelSettings) {
		super(id, null, entityTablePanelSettings);

	}

	/**
	 * Only the name column passes a sort property, so it is the one sortable column. The web site
	 * is shown as a clickable link and the code as plain text.
	 */
	public IColumn<ArchiveEditDTO>[] getColumns() {
		return new IColumn[] {

				new PropertyColumn((IModel) new ResourceModel(
						"ArchivesTablePanel.archive"), "archive", "archive"),

				new ExternalLinkPropertyColumn((IModel) new ResourceModel(
						"ArchivesTablePanel.webSite"), "webSite"),

				new PropertyColumn((IModel) new ResourceModel(
						"ArchivesTablePanel.archiveCode"), "archiveCode"), };
	}

	@Override
	public String getPluralHumanEntityName() {
		return "Archivos";
	}

	@Override
	public Page newEditPage(Integer idEntity, FormMode formMode) {
		return Director.get().getResponsePage(DESARAction.EDIT_ARCHIVES,
				new ArchivesActionRequest(idEntity, formMode));
	}

	@Override
	public String[] getExportProperties() {
		// Exports the same three properties the table shows, in the same order.
		return new String[] { "archive", "webSite", "archiveCode" };
	}

	@Override
	public int getCRUDFunctionsImplemented() {
		return 7936;
	}

	@Override
	public IEntityService<ArchiveEditDTO> getEntityService() {
		return archiveService;
	}

	@Override
	public ISortableDataProvider<ArchiveEditDTO> getDataProvider() {
		// The provider is given the archive property, and its service lookup calls back into the
		// panel, so rows come from archiveService.
		return new DefaultEntitiesProvider<ArchiveEditDTO>("archive", 1) {

			private static final long serialVersionUID = 1L;

			@Override
			protected IEntityService<ArchiveEditDTO> getService() {
				return ArchivesTablePanel.this.getEntityService();
			}
		};
	}
}
