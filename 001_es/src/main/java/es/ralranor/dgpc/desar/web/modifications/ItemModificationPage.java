/*
 * Entry page for massive modifications of items, built only from page parameters so it can be
 * bookmarked. The injected QueryPageParameters decodes the parameters into the QueryDef of the
 * search, which ItemModificationMainPanel receives in a Model; the header's help link opens
 * ItemModificationHelpPage. The confirmation handler's links and page references lead back here
 * with the same encoded search.
 */
package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.web.modifications.help.ItemModificationHelpPage;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;

import org.apache.wicket.PageParameters;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemModificationPage extends NubaBasePage {
	final static Logger log = LoggerFactory.getLogger(ItemModificationPage.class);
	
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
	
	static {
		headSettings.setHelp(true);
	}
	
	@SpringBean
	private QueryPageParameters queryPageParameters;
	
	public ItemModificationPage(PageParameters pageParameters) {
		
		super("Modificaciones masivas", pageParameters);
		
        add(new FormHeadPanel("head", getString("title"),headSettings) {
			private static final long serialVersionUID = 8098611775278303054L;
			
			@Override
			protected void onHelpClick() {
				setResponsePage(ItemModificationHelpPage.class); 
			}
		});
        
        // Reverses the encoding done by the request handlers with toPageParameters.
        QueryDef searchTerms = queryPageParameters.fromPageParameters(pageParameters);
        
        ItemModificationMainPanel modificationMainPanel = new ItemModificationMainPanel("modificationsPanel", new Model<QueryDef>(searchTerms));
        add(modificationMainPanel);
	}

}
