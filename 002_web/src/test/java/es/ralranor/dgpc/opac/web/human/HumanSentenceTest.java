/*
 * Builds a query from page parameters holding every archive id, one description level, an any-term
 * word and a start date, then checks the three parts of the sentence HumanSentence makes from it.
 * The archive list is read from the service rather than written out, so it names every archive
 * there is.
 */
package es.ralranor.dgpc.opac.web.human;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.PageParameters;
import org.junit.Test;

/**
 * The sentence that tells a query to the user: the archives (all of them read as "all archives"),
 * the description levels by name, and one condition per other term.
 */
public class HumanSentenceTest {

	@Test
	public void queryReadsAsASentence() {
		// The tester is started only for its side effect; the returned tester is not used.
		ProgramContext.tester("opacApplication");
		StringBuilder archives = new StringBuilder();
		for (ArchiveDTO archive : ProgramContext.bean("archiveService", ArchiveService.class).getArchives()) {
			// Joins the ids with commas and no leading comma: for ids 1, 2, 3 the builder holds
			// "1", then "1,2", then "1,2,3".
			archives.append(archives.length() == 0 ? "" : ",").append(archive.getIdArchive());
		}
		DescriptionLevelDTO level = ProgramContext.bean("descriptionLevelService", DescriptionLevelService.class)
				.getDescriptionLevels().get(1);
		PageParameters parameters = new PageParameters("q=carta,df=1850,dl=" + level.getIdDescriptionLevel());
		parameters.put("ar", archives.toString());
		QueryDef query = ProgramContext.bean(QueryPageParameters.class).getRawTerms(parameters);

		Object[] sentence = ProgramContext.bean(HumanSentence.class).getCompleteHumanSentence(query);
		// Naming every archive reads as the single phrase for all archives, not as a list of
		// archive names.
		assertEquals(asList("Todos los archivos"), sentence[0]);
		assertEquals("Nivel de descripci\u00f3n = " + level.getDescriptionLevel(), sentence[1]);
		// The any-term and date-from terms each give one condition in the third part, in this
		// order.
		assertEquals(asList("Cualquier t\u00e9rmino contiene carta", "Fecha desde desde 1850"), sentence[2]);
	}
}
