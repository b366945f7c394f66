/*
 * Gives access to the Ajax busy indicator appender held by the implementing component.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.web.wicket.components.WicketAjaxIndicatorAppender;

public interface IAjaxBusyIndicatorOwner {
	WicketAjaxIndicatorAppender getAjaxBusyIndicator();
}
