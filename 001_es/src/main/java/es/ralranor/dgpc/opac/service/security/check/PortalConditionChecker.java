/*
 * Checks whether the monograph portal short description held in the current context data equals
 * the given condition value.
 */
package es.ralranor.dgpc.opac.service.security.check;

import org.nubarachiva.core.context.ContextDataValues;
import org.elbetor.commons.context.CurrentContextPopulator;
import org.elbetor.commons.recordfilter.resolver.IConditionChecker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class PortalConditionChecker implements IConditionChecker<String> {

    @Autowired
    private CurrentContextPopulator currentContextPopulator;

    private static final Logger log = LoggerFactory.getLogger(PortalConditionChecker.class);

    @Override
    public boolean check(String conditionValue) {
        if ( log.isDebugEnabled() ) {
        	log.debug( "check(String) - String conditionValue=" + conditionValue);
        }
    	// The cast expects a String or null here; a value of any other type throws
    	// ClassCastException.
    	String currentMonographPortalShortDesc = (String) currentContextPopulator.extractContextData().getValue(ContextDataValues.MONOGRAPH_PORTAL_SHORT_DESC);
        if ( log.isDebugEnabled() ) { log.debug( "check(String) - User currentMonographPortalShortDesc=" + currentMonographPortalShortDesc); }
        // A missing portal never matches, even when conditionValue is null. Otherwise equals is
        // exact and case-sensitive, so "Main" does not match "main".
        if (currentMonographPortalShortDesc != null) {
            return currentMonographPortalShortDesc.equals(conditionValue);
        } else
            return false;
    }
    
}
