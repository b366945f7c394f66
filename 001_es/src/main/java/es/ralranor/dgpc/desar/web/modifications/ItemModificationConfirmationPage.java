/*
 * Shows the confirmation step of a massive modification of items. The search that picked the items
 * is decoded from the page parameters with the injected QueryPageParameters, then bundled with the
 * list of pending modifications into an ItemModificationConfirmationModel; the page to return to
 * goes into the settings, and both feed an ItemModificationConfirmationMainPanel. The header has
 * no help link.
 */
package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;

import java.util.ArrayList;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class ItemModificationConfirmationPage extends NubaBasePage {
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
	
	@SpringBean
	private QueryPageParameters queryPageParameters;
	
	static {
		headSettings.setHelp(false);
	}
	
	public ItemModificationConfirmationPage(PageParameters pageParameters, Model<ArrayList<ItemModificationUI>> modificationsModel, Page backPage) {
		
		super("Modificaciones masivas", pageParameters);
		
		FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
		headSettings.setHelp(false);
		add(new FormHeadPanel("head", getString("title"),headSettings));
        
        // queryPageParameters is already set here because Wicket's Spring injection runs during
        // the super constructor.
        QueryDef searchItems = queryPageParameters.fromPageParameters(pageParameters);
        // The list is read once; the panel's model holds this same list, not the outer model.
        ArrayList<ItemModificationUI> modificationsList = modificationsModel.getObject();
        ItemModificationConfirmationMainPanel.ItemModificationConfirmationModel model = new ItemModificationConfirmationMainPanel.ItemModificationConfirmationModel(searchItems, modificationsList);                 
        ItemModificationConfirmationMainPanel.ItemModificationConfirmationSettings settings = new ItemModificationConfirmationMainPanel.ItemModificationConfirmationSettings(backPage);
        
        ItemModificationConfirmationMainPanel confirmationPanel = new ItemModificationConfirmationMainPanel("confirmationPanel", new Model<ItemModificationConfirmationMainPanel.ItemModificationConfirmationModel>(model), settings);
        add(confirmationPanel);
	}

}
