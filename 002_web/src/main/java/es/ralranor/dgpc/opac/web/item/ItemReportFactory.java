package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.opac.web.widgets.IItemReportPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for instantiate the class that must be attach to the report panel in base to the item, in the
 * case that exist, or simply returns the default implementation.</p>
 *
 */
public class ItemReportFactory {

    private static final Logger log = LoggerFactory.getLogger(ItemReportFactory.class);

	@SpringBean(name = "itemViewerFactoryLogicResolver")
	private ViewerLogicResolver viewerLogicResolver;

	/**
	 * Instantiation of a IItemReportPanel implementation, or simply returns the default implementation
	 * according the item
	 *
	 * @param id                               the component id
	 * @param idItem                           the item for wich must be instantiated the IItemReportPanel implementation
	 * @param terms                            the terms
	 * @param itemDetailReportPanelSettings
	 * @param isDefault                        if the default report must be returned
	 * @return The instance of a class that implements IItemReportPanel.
	 */
	@SuppressWarnings("unchecked")
	public Panel createItemReportPanel(String id, Integer idItem, QueryDef terms,
			ItemDetailReportPanel.ItemDetailReportPanelSettings itemDetailReportPanelSettings, boolean isDefault) {

		// Any reflective failure while resolving or building the item-specific report falls back
		// once to the default report; a failure of the default itself yields null, so callers must
		// accept a null panel.
		try {
			String itemReportClass;
			if (!isDefault)
				itemReportClass = viewerLogicResolver.getReportClass(idItem);
			else
				itemReportClass = viewerLogicResolver.getDefaultReportClass();

			// The resolver returns a fully qualified class name; an unknown name ends in
			// ClassNotFoundException and the default fallback.
			Class clazz = Class.forName(itemReportClass);
			Constructor[] ctor = clazz.getConstructors();
			try {
			    // Only the first public constructor is tried, so every report class must expose
			    // exactly one public constructor taking (id, idItem, terms, settings) in that
			    // order; a mismatch throws IllegalArgumentException, which is not caught here.
			    Object instance = ctor[0].newInstance(id, idItem, terms, itemDetailReportPanelSettings);
				// The instance must both implement IItemReportPanel and extend Panel; this check
				// covers the interface, the cast below covers the Panel side.
				if (!(instance instanceof IItemReportPanel))
					throw new RuntimeException("La clase instanciada del report no cumple el interfaz esperado");
				return (Panel) instance;
			} catch (InvocationTargetException e) {
				// An exception thrown inside the report constructor arrives wrapped here and also
				// triggers the default fallback.
				log.error("InvocationTargetException", e);
				return returnDefaultReportPanel(id, idItem, terms, itemDetailReportPanelSettings, isDefault);
			}
		} catch (InstantiationException e) {
            log.error("InstantiationException", e);
			return returnDefaultReportPanel(id, idItem, terms, itemDetailReportPanelSettings, isDefault);
		} catch (IllegalAccessException e) {
            log.error("IllegalAccessException", e);
			return returnDefaultReportPanel(id, idItem, terms, itemDetailReportPanelSettings, isDefault);
		} catch (ClassNotFoundException e) {
            log.error("ClassNotFoundException", e);
			return returnDefaultReportPanel(id, idItem, terms, itemDetailReportPanelSettings, isDefault);
		}
	}

	/**
	 * Recursion depth is at most one: the retry passes isDefault true, which on a second failure
	 * returns null instead of retrying again.
	 */
	private Panel returnDefaultReportPanel(String id, Integer idItem, QueryDef terms,
			ItemDetailReportPanel.ItemDetailReportPanelSettings itemDetailReportPanelSettings, boolean isDefault) {
		if (!isDefault)
			return createItemReportPanel(id, idItem, terms, itemDetailReportPanelSettings, true);
		else
			return null;
	}

	/**
	 * Spring beans are injected by hand because this factory is not a Wicket component; without
	 * this call viewerLogicResolver stays null.
	 */
	public ItemReportFactory() {
		InjectorHolder.getInjector().inject(this);
	}

}
