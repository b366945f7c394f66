/*
 * Page that hosts the fixed-search edit panel under the id "editPanel". It forwards the entity id,
 * form mode and previously saved entity id unchanged, and the page itself starts from empty
 * parameters.
 */
package es.ralranor.dgpc.opac.web.admin.fixedSearch.edit;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.fixedsearch.edit.FixedSearchEditMainPanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;

/**
 * Página para edición/creación de entidad
 */
public class FixedSearchEditPage extends NubaBasePage {

	private static final long serialVersionUID = 1L;

	public FixedSearchEditPage(Integer idEntity, FormMode formMode, Integer idPreviousSavedEntity) {

		super("fixedSearch", new PageParameters());
				
		// An anonymous subclass makes isEnabledVisible return true on this page, whatever the
		// panel's own default is.
		FixedSearchEditMainPanel fixedSearchEditMainPanel = new FixedSearchEditMainPanel("editPanel", idEntity, formMode, idPreviousSavedEntity) {
			
			private static final long serialVersionUID = 903618695427078343L;

			@Override
			protected boolean isEnabledVisible() {
				return true;
			}
		};
		add(fixedSearchEditMainPanel);
	}
}
