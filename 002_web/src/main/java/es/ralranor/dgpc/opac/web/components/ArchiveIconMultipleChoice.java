/*
 * Checkbox list of the catalogue's archives, loaded from ArchiveService, whose labels are built as
 * HTML with an optional icon image before the archive name. Both constructors turn off model
 * string escaping so that this markup is rendered as tags, not as text.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.components.EntityCheckBoxMultipleChoice;

import java.util.Collection;
import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Multiple choice que muestra los archivos del catalogo, opcionalmente con su icono.
 * 
 */
public class ArchiveIconMultipleChoice extends EntityCheckBoxMultipleChoice<ArchiveDTO> {
	private static final long serialVersionUID = 1L;
	@SpringBean(name = "archiveService")
	ArchiveService archiveService;
	/**
	 * Set per instance; an icon appears only when this is true and the archive has a non-empty
	 * icon URL.
	 */
	private final boolean showIcon;

	public ArchiveIconMultipleChoice(String id, boolean showIcon) {
		super(id);
		this.showIcon = showIcon;
		setEscapeModelStrings(false);
	}

	public ArchiveIconMultipleChoice(String id, IModel<? extends Collection<? extends ArchiveDTO>> model, boolean showIcon) {
		super(id, (IModel) model);
		this.showIcon = showIcon;
		setEscapeModelStrings(false);
	}

	protected ChoiceRenderer<ArchiveDTO> newChoiceRenderer() {
		// Labels come from each DTO's archive property, and submitted values from idArchive.
		return new ChoiceRenderer<ArchiveDTO>("archive", "idArchive") {
			private static final long serialVersionUID = 1L;

			@Override
			public Object getDisplayValue(ArchiveDTO archive) {
				StringBuffer sb = new StringBuffer();
				// With an icon, the output is an img tag with this URL followed by the name in a
				// paragraph; without one, it is only the plain name.
				String iconrURL = archive.getIconURL();
				// Puede que no tenga icono
				if (isIconVisible(showIcon, iconrURL)) {
					// Icono
					sb.append("<img class=\"archiveIcon\" src=\"");
					sb.append(iconrURL);
					sb.append("\"/>");
					// Texto
					sb.append("<p class=\"archiveString\">");
					sb.append(super.getDisplayValue(archive));
					sb.append("<p/>");
				} else {
					sb.append(super.getDisplayValue(archive));
				}
				return sb.toString();
			}

			private boolean isIconVisible(boolean showIcon, String iconrURL) {
				return showIcon && !Strings.isEmpty(iconrURL);
			}

		};
	}

	protected List<ArchiveDTO> getChoicesList() {
		// The choices are the full archive list from the service.
		return archiveService.getArchives();
	}

}
