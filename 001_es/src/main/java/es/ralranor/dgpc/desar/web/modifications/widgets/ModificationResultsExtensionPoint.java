/*
 * Spring component that plugs into query results as a QueryDefResultsAction. For each results
 * query it returns a ModificationResultsLinkLabelPanel with the given Wicket id, or no panel at
 * all when OPACSettings reports mass modifications as disabled.
 */
package es.ralranor.dgpc.desar.web.modifications.widgets;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.Optional;

import org.apache.wicket.markup.html.panel.Panel;
import org.springframework.stereotype.Component;

import web.extension.QueryDefResultsAction;

@Component
public class ModificationResultsExtensionPoint implements
        QueryDefResultsAction {

    private final OPACSettings opacSettings;

    public ModificationResultsExtensionPoint(OPACSettings opacSettings) {

        this.opacSettings = opacSettings;

    }

    @Override
    public Optional<Panel> build(String wicketId, QueryDef queryDef) {

        // The flag is read on every build call rather than once in the constructor.
        if (!opacSettings.isEnabledMassMods()) {
            return Optional.empty();
        }

        return Optional
                .of(new ModificationResultsLinkLabelPanel(wicketId, queryDef));
    }

}
