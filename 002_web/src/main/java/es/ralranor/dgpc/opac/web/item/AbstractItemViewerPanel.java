/*
 * Base Wicket panel that shows one item. The constructor checks its arguments, installs a lazily
 * loaded item model as the panel's default model, and then lets the subclass add its components.
 * After that it may attach an analytics behavior that tracks the view. The model fetches the
 * item's MARC record through the item service and converts it with the ISAD factory. The protected
 * helpers all read that same model, so subclasses call them from addPanelComponents, after the
 * model has been set. The navigation creator is kept in a field for addArea8, which builds one
 * panel per term type.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.components.ClassificationBoxPanel;
import es.ralranor.dgpc.opac.web.item.attachments.ItemAttachmentsPanel;
import es.ralranor.utils.Args;
import es.ralranor.web.analytics.GoogleAnalytics;
import es.ralranor.web.analytics.WebAnalyticEvent;

import javax.servlet.http.HttpServletRequest;

import org.apache.wicket.Component;
import org.apache.wicket.Request;
import org.apache.wicket.behavior.IBehavior;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.AutoHiddenWebMarkupContainer;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.elbetor.opac.web.analytics.WAEvent;

public abstract class AbstractItemViewerPanel extends Panel {

	private static final long serialVersionUID = 5702764118949661038L;
	/**
	 * Set by the constructor and read only by addArea8, so it must be non-null if a subclass calls
	 * that helper.
	 */
	protected GenericNavigationPanelCreator genericNavigationPanelCreator;


	@SpringBean(name="itemService")
	private ItemService itemService;
	@SpringBean
	private ISADItemFactory isadItemFactory;

	@SpringBean
	private WebAnalyticsService webAnalyticsService;

	public AbstractItemViewerPanel(String id, Integer idItem, QueryDef terms, int page, String viewMode, GenericNavigationPanelCreator genericNavigationPanelCreator, ItemDetailPanelSettings itemDetailPanelSettings) {
		super(id);
		this.genericNavigationPanelCreator=genericNavigationPanelCreator;
		// The id and query are checked here, before the model is built and any component is
		// created.
		Args.requireNonNull(idItem, "idItem");
		Args.requireNonNull(terms, "terms");
		// The model must exist before addPanelComponents runs, because the helpers it calls use
		// getDefaultModel and getDefaultModelObject.
		assignDefaultModel(idItem);
		addPanelComponents(terms, page, viewMode, itemDetailPanelSettings, idItem);
		
		// The tracking behavior is added only when analytics is enabled, and its event carries
		// parameters built from the item id.
		if(webAnalyticsService.isEnabled()){
			add(new IBehavior[]{GoogleAnalytics.onViewPageTrackEvent(WebAnalyticEvent.webAnalyticEvent(WAEvent.ITEM_VIEW)
					.withParams(webAnalyticsService.itemWAEventParams(idItem)).build())});
		}
	}

	protected void assignDefaultModel(Integer idItem) {
		// LoadableDetachableModel loads on first access within a request and drops the item on
		// detach. The MARC record is therefore fetched again on later requests instead of being
		// kept in the serialized page.
		IModel<ISADItem> itemModel = new LoadableDetachableModel<ISADItem>() {

			private static final long serialVersionUID = 1L;

			@Override
			protected ISADItem load() {
				return isadItemFactory.build(itemService.getMarcRecord(idItem));
			}
		};
		// CompoundPropertyModel lets child components that have no model of their own resolve
		// their ids as properties of the ISAD item.
		setDefaultModel(new CompoundPropertyModel(itemModel));
	}

	protected abstract void addPanelComponents(QueryDef terms, int page, String viewMode, ItemDetailPanelSettings itemDetailPanelSettings, Integer idItem);
	
	protected void addClassificationBoxPanel(Integer idItem, QueryDef terms, int page, String viewMode) {
		add(new Component[]{new ClassificationBoxPanel("classificationTable", idItem, terms, page, viewMode)});
	}
	
	/**
	 * Builds an auto-hidden container holding one navigation panel each for persons, places,
	 * descriptors, institutions and meetings, but does not add it; the caller must add the
	 * returned container. All five panels share this panel's model, so the item loads once per
	 * request.
	 */
	protected WebMarkupContainer addArea8(QueryDef terms, int page, Integer idItem) {
		WebMarkupContainer area8 = new AutoHiddenWebMarkupContainer("area8");
		
		area8.add(genericNavigationPanelCreator.createGenericNavigationPanel("anthroponyms",SearchTermType.PERSON,terms, getDefaultModel(), page, idItem));
		area8.add(genericNavigationPanelCreator.createGenericNavigationPanel("toponyms",SearchTermType.PLACE,terms, getDefaultModel(), page, idItem));
		area8.add(genericNavigationPanelCreator.createGenericNavigationPanel("descriptors",SearchTermType.DESCRIPTOR,terms, getDefaultModel(), page, idItem));
		area8.add(genericNavigationPanelCreator.createGenericNavigationPanel("institutions",SearchTermType.INSTITUTION,terms, getDefaultModel(), page, idItem));
		area8.add(genericNavigationPanelCreator.createGenericNavigationPanel("meetings",SearchTermType.MEETING,terms, getDefaultModel(), page, idItem));
		
		return area8;
	}

	protected void addAttachments(QueryDef terms, Integer idItem) {
		// Reading the model object here loads the item during construction, so the title is
		// available immediately.
		ISADItem isadItem=(ISADItem)getDefaultModelObject();
		add(new Component[]{new ItemAttachmentsPanel("attachments",idItem,terms,isadItem.getTitle(), getRequestUrl())});
	}
	
	/**
	 * Rebuilds the full current URL: a request URL U with query string q becomes U?q, and U alone
	 * when there is no query. Returns null for non-web requests or when the servlet gives no URL.
	 */
	private String getRequestUrl(){
		Request request = getRequest();
		if(request instanceof WebRequest){
			WebRequest wr = (WebRequest)request;
			HttpServletRequest hsr = wr.getHttpServletRequest();
			StringBuffer requestURL = hsr.getRequestURL();
			if(requestURL != null){
				String reqUrl = requestURL.toString();
				String queryString = hsr.getQueryString();
				if(queryString != null){
					reqUrl = reqUrl + "?" + queryString;
				}
				return reqUrl;
			}
		}
		return null;
	}

}
