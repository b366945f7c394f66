/*
 * Adds the archive information panel to the search form. buildAndAdd first takes a root node id
 * from the monograph portal that CurrentMonographPortalSearcher finds for the parent, and
 * otherwise falls back to the default archive id in OPACSettings. It hands that id to a detachable
 * model, which looks up the item and returns its archive on demand. The panel takes no part in
 * validation and exposes no form component.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.service.ItemOpacService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.CurrentMonographPortalSearcher;
import es.ralranor.dgpc.opac.web.search.SearchComponentsFactory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.Map;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.opac.web.widgets.ArchiveInfoPanel;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * "Icono de información" de "Navegando por el Archivo"
 */
public class ArchiveInfoSearchComponent implements SearchComponentsFactory.ISearchComponentBuilder {

	/**
	 * Holds only the node id, so no ArchiveDTO is kept between requests; after each detach the
	 * archive is loaded again.
	 */
	private static class ArchiveDTOLoadableDetachableModel extends LoadableDetachableModel<ArchiveDTO> {

		private static final long serialVersionUID = 1L;

		private final Integer monographPortalRootNodeId;

		public ArchiveDTOLoadableDetachableModel(Integer monographPortalRootNodeId) {
			super();
			this.monographPortalRootNodeId = monographPortalRootNodeId;
			// A model is not a component, so Wicket does not inject its @SpringBean fields by
			// itself; the injection is done here by hand.
			InjectorHolder.getInjector().inject(this);
		}

		/**
		 * The field is transient, so it is null after deserialization; load injects it again in
		 * that case.
		 */
		@SpringBean
		private transient ItemOpacService itemService;
		
		@Override
		protected ArchiveDTO load() {
			// Without an id the model yields null and never queries the service.
			if(null == this.monographPortalRootNodeId) return null;
			
			if(null == this.itemService) InjectorHolder.getInjector().inject(this);
			ItemOpacDTO itemDTO = this.itemService.getItem(this.monographPortalRootNodeId);
			// A missing item also gives a null archive, which the panel receives as its model
			// object.
			if(null == itemDTO) return null;
			return itemDTO.getArchive();
		}
		
	}
	
	@Autowired
	private volatile CurrentMonographPortalSearcher currentMonographPortalSearcher;
	@Autowired
	private OPACSettings opacSettings;
	
	@Override
	public void buildAndAdd(MarkupContainer parent,
			IModel<QueryDef> model,
			Map<String, String> settings, boolean visible) {
		Integer monographPortalRootNodeId = null;
		// When the search finds no portal for this parent, the code falls through to the default
		// archive id below.
		MonographPortalDTO monographPortalDTO = this.currentMonographPortalSearcher.search(parent);
		if(null != monographPortalDTO) {
			monographPortalRootNodeId = monographPortalDTO.getConfiguration().getRoot();
		}
		// Covers both cases: no portal was found, or the portal's configuration has no root.
		if(null == monographPortalRootNodeId) {
			monographPortalRootNodeId = this.opacSettings.getDefaultIdArchive();
		}
		LoadableDetachableModel<ArchiveDTO> archiveModel = new ArchiveDTOLoadableDetachableModel(monographPortalRootNodeId);
		ArchiveInfoPanel archiveInfo = new ArchiveInfoPanel("archiveInfo", archiveModel);
		// The panel shows only when both the archive web site setting and the caller's flag are
		// true.
		archiveInfo.setVisible(this.opacSettings.getShowArchiveWebSite() && visible);
		
		parent.add(archiveInfo);
	}

	@Override
	public boolean useThisFieldInFormValidation() {
		return false;
	}

	@Override
	public FormComponent getFormComponent(MarkupContainer parent) {
		return null;
	}

}
