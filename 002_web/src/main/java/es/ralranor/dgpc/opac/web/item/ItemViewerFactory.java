package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.lang.reflect.Constructor;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.opac.web.widgets.IItemViewerPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for instantiate the class that must be attach to the main panel according of an item, in the
 * case that exist, or simply returns the default implementation.</p>
 *
 */
public class ItemViewerFactory {

	private static final Logger log = LoggerFactory.getLogger(ItemViewerFactory.class);

	@SpringBean(name = "itemViewerFactoryLogicResolver")
	private ViewerLogicResolver viewerLogicResolver;

	/**
	 * Instantiation of a IItemViewerPanel implementation, or simply returns a default implementation
	 *
	 * @param id                               the component id
	 * @param idItem                           the item for wich must be instantiated the IItemViewerPanel implementation
	 * @param terms                            the search terms
	 * @param page                             the number of page
	 * @param viewMode                         the view mode
	 * @param genericNavigationPanelCreator
	 * @param isDefault                        if the default view must be returned
	 * @param itemDetailPanelSettings
	 * @return The instance of a class that implements IItemViewerPanel
	 */
	public Panel createItemViewerPanel(String id, Integer idItem, QueryDef terms, int page, String viewMode,
			GenericNavigationPanelCreator genericNavigationPanelCreator, boolean isDefault,
			ItemDetailPanelSettings itemDetailPanelSettings) {

		// The class name is resolved outside the try, so a failure in the resolver propagates as
		// is rather than being wrapped below.
		String itemViewerClass;

		if (!isDefault)
			itemViewerClass = viewerLogicResolver.getViewerClass(idItem);
		else
			itemViewerClass = viewerLogicResolver.getDefaultViewerClass();

		try {
			Class clazz = Class.forName(itemViewerClass);
			Constructor[] ctor = clazz.getConstructors();
			// Only the first public constructor is used; viewer classes must declare a single
			// public constructor with these seven arguments in this order.
			Object instance = ctor[0].newInstance(id, idItem, terms, page, viewMode, genericNavigationPanelCreator,
					itemDetailPanelSettings);

			if (!(instance instanceof IItemViewerPanel)) {
				throw new WicketRuntimeException("La clase instanciada del viewer no cumple el interfaz IItemViewerPanel");
			}

			return (Panel) instance;

		} catch (Exception e) {
			throw new WicketRuntimeException("Exception trying to instantiate " + itemViewerClass, e);
		}
	}

	/**
	 * Fallback helper with the same single-retry shape as the report factory;
	 * createItemViewerPanel does not call it.
	 */
	private Panel returnDefaultPanel(String id, Integer idItem, QueryDef terms, int page, String viewMode,
			GenericNavigationPanelCreator genericNavigationPanelCreator, boolean isDefault, ItemDetailPanelSettings itemDetailPanelSettings) {
		if (!isDefault)
			return createItemViewerPanel(id, idItem, terms, page, viewMode,
					genericNavigationPanelCreator, true, itemDetailPanelSettings);
		else
			return null;
	}

	/**
	 * Injection by hand, since this class is created with new outside the component tree.
	 */
	public ItemViewerFactory() {
		InjectorHolder.getInjector().inject(this);
	}

}
