/*
 * Copies the session's tenant, user, user name and active monograph portal into the current
 * context through the CurrentContextPopulator, and can clear that context again. The populator
 * comes in through the constructor, and both methods just delegate to it.
 */
package es.ralranor.dgpc.opac.web;

import es.ralranor.utils.Args;
import es.ralranor.web.wicket.SessionModel;

import org.nubarachiva.core.context.ContextDataValues;
import org.elbetor.commons.context.ContextData;
import org.elbetor.commons.context.ContextDataBuilder;
import org.elbetor.commons.context.CurrentContextPopulator;
import org.springframework.stereotype.Component;

@Component
public class CurrentContextNubaSession {
	private final CurrentContextPopulator currentContextPopulator;

	public CurrentContextNubaSession(CurrentContextPopulator currentContextPopulator) {
		Args.requireNonNull(currentContextPopulator, "currentContextPopulator");

		this.currentContextPopulator = currentContextPopulator;
	}

	public void populate(SessionModel sessionData) {
		Args.requireNonNull(sessionData, "sessionData");

		// The builder starts from empty context data, so only these four keys are set by this
		// call.
		ContextData contextData = ContextDataBuilder.newContextData()
			.setValue(ContextDataValues.TENANT_ID, sessionData.getTenantId())
			.setValue(ContextDataValues.USER, sessionData.getUser())
			.setValue(ContextDataValues.USER_NAME, sessionData.getUser().getName())
			.setValue(ContextDataValues.MONOGRAPH_PORTAL_SHORT_DESC, sessionData.getMonographPortalShortDesc())
			.build();

		currentContextPopulator.contextPopulate(contextData);
	}

	public void clear() {
		currentContextPopulator.clearContextData();
	}
}
