/*
 * Builds a registry by hand from four extension beans and checks what it returns when asked for
 * one kind of extension. Three beans are main menu options and one is a modifications results
 * extension. Only the menu options' positions are compared, never their identity.
 */
package org.elbetor.commons.web.extension;

import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.desar.web.modifications.widgets.ModificationResultsExtensionPoint;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.app.web.menu.AdminMainMenuOptions;
import org.elbetor.app.web.menu.DesarMainMenuOptions;
import org.elbetor.app.web.menu.DisposalMainMenuOptions;
import org.elbetor.app.web.menu.MainMenuOptions;
import org.junit.Test;
import web.extension.QueryDefResultsAction;

/**
 * The main menu (OPACApplication.getMenuInfo) lists the menu options in the order of their positions, whatever
 * order Spring hands the beans in, and only the extensions of the asked kind.
 */
public class WebExtensionPointRegistryTest {

	@Test
	public void menuOptionsComeByPositionAndOnlyTheirKind() {
		WebExtensionPointRegistry registry = new WebExtensionPointRegistry();
		// The results extension sits among the menu beans, so the query for MainMenuOptions must
		// skip it. The list order given here is the order the registry has to put right.
		registry.setExtensionPoints(Arrays.asList(
				new AdminMainMenuOptions(new AdminAuthorizations()),
				new ModificationResultsExtensionPoint(null),
				new DisposalMainMenuOptions(new DESARAuthorizations()),
				new DesarMainMenuOptions(new OPACAuthorizations())));

		// Mapping to positions checks order and count without depending on which menu bean holds
		// which position.
		List<Integer> positions = registry.getExtensionPointsFor(MainMenuOptions.class).stream()
				.map(MainMenuOptions::position).collect(Collectors.toList());

		// Three ascending positions: one for each menu bean, and none for the results extension.
		assertEquals(Arrays.asList(20, 50, 80), positions);
		// Asked for QueryDefResultsAction, exactly one of the four beans answers.
		assertEquals(1, registry.getExtensionPointsFor(QueryDefResultsAction.class).size());
	}
}
