/*
 * Builds the simple search panel on top of AbstractSearchMainPanel. It then adds an
 * AutoHiddenDateLabel with id "ultimacarga", whose date model reads the OPAC_DATA_LAST_IMPORT
 * setting through the injected NubaSetting.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.components.search.AutoHiddenDateLabel;
import es.ralranor.dgpc.opac.web.settings.OpacWebSettingProperty;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.opac.web.model.NubaSettingModel;

public class SimpleSearchMainPanel extends AbstractSearchMainPanel {

	private static final long serialVersionUID = 3502134163700542518L;

	/**
	 * Injected by Wicket's Spring support while the Component base constructor runs, so it is
	 * already set when this constructor's body reads it.
	 */
	@SpringBean
	private NubaSetting nubaSetting;

	public SimpleSearchMainPanel(String id, IModel<QueryDef> model, SearchMainPanelSettings settings) {
		super(id, model, settings);

		// LABEL ULTIMA CARGA!
		AutoHiddenDateLabel labelLastUpdate = new AutoHiddenDateLabel("ultimacarga", NubaSettingModel.ofDate(
				nubaSetting, OpacWebSettingProperty.OPAC_DATA_LAST_IMPORT));
		add(labelLastUpdate);
	}

}
