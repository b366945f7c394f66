/*
 * Drop-down of ArchiveDTO entries whose options come from the injected archive service and are
 * rendered by the ChoiceRenderer built in newChoiceRenderer.
 */
package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.web.wicket.components.EntityDropDownChoice;

import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class ArchiveDropDownChoice extends EntityDropDownChoice<ArchiveDTO> {

	private static final long serialVersionUID = 1L;

	/**
	 * Injected by Wicket's Spring integration from the bean named archiveService.
	 */
	@SpringBean(name="archiveService")
	private ArchiveService archiveService;
	
	public ArchiveDropDownChoice(String id, IModel<ArchiveDTO> model) {
		super(id, model);
	}

	public ArchiveDropDownChoice(String id) {
		super(id);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ChoiceRenderer<ArchiveDTO> newChoiceRenderer() {
		// Each option shows the object's Archive property and uses its idArchive property as the
		// submitted option id.
		return new ChoiceRenderer<ArchiveDTO>("Archive", "idArchive");
	}

	/**
	 * {@inheritDoc}
	 */
	protected List<ArchiveDTO> getChoicesList() {
		return archiveService.getArchives();
	}

}
