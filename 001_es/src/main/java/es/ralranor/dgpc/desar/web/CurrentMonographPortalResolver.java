/*
 * Returns the current monograph portal's short description, read from the context data that the
 * injected populator extracts for the current context.
 */
package es.ralranor.dgpc.desar.web;

import es.ralranor.dgpc.opac.web.results.ICurrentMonographPortal;

import org.nubarachiva.core.context.ContextDataValues;
import org.elbetor.commons.context.ContextData;
import org.elbetor.commons.context.CurrentContextPopulator;
import org.springframework.beans.factory.annotation.Autowired;

public class CurrentMonographPortalResolver implements ICurrentMonographPortal {

	@Autowired
	private CurrentContextPopulator currentContextPopulator;

	@Override
	public String getCurrentMonographPortalShortDesc () {
        // The value stored under this key is cast to String, so any other type stored there fails
        // here.
        ContextData contextData = currentContextPopulator.extractContextData();
        String value = (String) contextData.getValue(ContextDataValues.MONOGRAPH_PORTAL_SHORT_DESC);
        return value;
	}

}
