package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.web.wicket.components.EntityIdDropDownChoice;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Archive drop down choice component that uses the archive id to represent and
 * handle the selection, and its description to show it in the drop down list as
 * options.
 */
public class ArchiveIdDropDownChoice extends EntityIdDropDownChoice<ArchiveDTO> {

	/**
	 * The service is injected by Wicket's Spring integration instead of being serialized with the
	 * component.
	 */
	private static final long serialVersionUID = 1L;

	@SpringBean
	private ArchiveService archiveService;

	/**
	 * 
	 * @see EntityIdDropDownChoice#EntityIdDropDownChoice(String)
	 */
	public ArchiveIdDropDownChoice(String id) {
		super(id);
	}

	/**
	 * 
	 * @see EntityIdDropDownChoice#EntityIdDropDownChoice(String, IModel)
	 */
	public ArchiveIdDropDownChoice(String id, IModel<Integer> model) {
		super(id, model);
	}

	/**
	 * {@inheritDoc}
	 */
	protected List<ArchiveDTO> getEntitiesList() {
		// Supplies the options from every archive the service returns.
		return archiveService.getArchives();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ArchiveDTO getEntity(Integer idEntity) {
		// Resolves a selected id back to its archive, one service call per lookup.
		return archiveService.getArchiveById(idEntity);
	}

	
}
