/*
 * Creates by reflection the panel that renders one result row. The injected resolver names a
 * viewer class, either for the given item id or the default one. The first public constructor of
 * that class is invoked with the row arguments. The instance must implement IResultRowViewerPanel
 * and is returned as a Panel, and reflection failures are rethrown as WicketRuntimeException
 * naming the class.
 */
package es.ralranor.dgpc.opac.web.results.views.detail;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.item.ViewerLogicResolver;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.elbetor.opac.web.widgets.IResultRowViewerPanel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Factory which creates panels.
 */
@SuppressWarnings("serial")
public class ResultRowViewerFactory {

	// resolves the viewer class to instantiate
	@SuppressWarnings("rawtypes")
	@Autowired
	@Qualifier("resultRowViewerFactoryLogicResolver")
	private ViewerLogicResolver viewerLogicResolver;
	
	
	
	
	/**
	 * Creates a viewer panel whose class is resolved for the item, or the
	 * default viewer class when 'isDefault' is set.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Panel createViewerPanel(
			String id,
			IModel<SearchResultDTO> model, QueryDef terms, int page,
			String viewMode, Integer highlightIdItem,
			IResultsRowLinkVisibilityManager linkManager,
			WebMarkupContainer rowDivContainer,
			SearchResultDTO sr, boolean isDefault) {		
		
		// Declared before the try so that the catch block can include the resolved class name in
		// its message.
		String resultRowViewerClass = null;
		try {
			Integer idItem = sr.getIdItem();
			if (!isDefault) {
				resultRowViewerClass = viewerLogicResolver.getViewerClass(idItem);
			} else {
				resultRowViewerClass = viewerLogicResolver.getDefaultViewerClass();
			}

			Class cls = Class.forName(resultRowViewerClass);
			
				// Only the first constructor from getConstructors is used, and its order is
				// unspecified. A viewer class therefore needs exactly one public constructor
				// taking these nine arguments in this order; a mismatch throws
				// IllegalArgumentException, which passes through unwrapped.
				Constructor[] ctorsPacking = cls.getConstructors();
				
				Object viewerInstance = ctorsPacking[0].newInstance(id,  model, terms, page,viewMode, highlightIdItem, linkManager, rowDivContainer, sr);
				// The interface check runs after construction, so anything the constructor already
				// added to rowDivContainer stays in place when this exception is thrown.
				if (!(viewerInstance instanceof IResultRowViewerPanel))
					throw new WicketRuntimeException("Class '"
							+ viewerInstance.getClass()
							+ "' must implement IResultRowViewerPanel interface");
				// The cast also requires the viewer class to extend Panel; otherwise a
				// ClassCastException escapes.
				return (Panel) viewerInstance;		
			

		} catch (InstantiationException | ClassNotFoundException | IllegalAccessException
				| InvocationTargetException e) {
			throw new WicketRuntimeException(
					"Exception creating a new instance of "
							+ resultRowViewerClass, e);
		}

	}


}
