/*
 * Concrete search panel adding nothing to AbstractSearchMainPanel; its behaviour comes entirely
 * from the settings and model passed in.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import org.apache.wicket.model.IModel;

public class AdvancedSearchMainPanel extends AbstractSearchMainPanel {

	private static final long serialVersionUID = 1L;
	
	public AdvancedSearchMainPanel(String id, IModel<QueryDef> model, AbstractSearchMainPanel.SearchMainPanelSettings settings) {
		super(id, model, settings);
	}
}
