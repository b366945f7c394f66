/*
 * Exposes the two OPAC settings this service layer reads, fetching each from the injected
 * NubaSetting on every call rather than holding it here: the search engine top level as a TopLevel
 * constant and the visible description levels as a string list.
 */
package es.ralranor.dgpc.opac.service.impl;

import static es.ralranor.dgpc.opac.service.impl.OpacServiceProperty.OPAC_SENGINE_TOP_LEVEL;
import static org.elbetor.opac.settings.OPACSharedSettings.OPAC_SCHEMATABLE_VISIBLE_DESCLEVEL;

import es.ralranor.dgpc.opac.service.impl.OpacServiceProperty.TopLevel;

import java.util.List;

import org.elbetor.core.settings.NubaSetting;
import org.springframework.beans.factory.annotation.Autowired;

public class OPACServiceSettings {
	@Autowired
	private NubaSetting nubaSetting;
	
	public TopLevel getTopLevel() {
		return nubaSetting.getValueAsEnum(OPAC_SENGINE_TOP_LEVEL, TopLevel.class);
	}
	public List<String> getVisibleLevels() {
		return nubaSetting.getValueAsListOfString(OPAC_SCHEMATABLE_VISIBLE_DESCLEVEL);
	}	
}
