/*
 * Runs ImportProcess end to end in the application context, reading temporary CSV files with
 * GenericCSVReader and writing persons through AuthorityWriter. One GeneralImportOptions object is
 * shared by reader, writer and process. The transaction manager and the event publisher come from
 * the context.
 */
package es.ralranor.dgpc.desar.importer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.exception.ImportExportException;
import es.ralranor.dgpc.desar.importer.readers.csv.GenericCSVReader;
import es.ralranor.dgpc.desar.importer.readers.csv.GenericCSVReaderOptions;
import es.ralranor.dgpc.opac.sengine.command.ItemSearchIndexBatchCommand;
import es.ralranor.dgpc.test.ProgramContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.cqrs.command.event.CommandEvent;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.importer.authority.AuthorityWriter;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * El proceso de importación en el contexto de la aplicación: una transacción por tanda de lecturas
 * (una tanda que falla se deshace y las anteriores quedan guardadas) y, al acabar, un proceso que
 * deja órdenes fallidas sin atender falla (DeadLetterMonitor).
 */
public class ImportProcessTest {

	/**
	 * The nanoTime-based suffix keeps this run's person names apart from authorities left in the
	 * same database by other runs.
	 */
	private static final String NAME = "Persona " + System.nanoTime() % 100000000;

	private final IAuthorityService authorities = ProgramContext.bean("authorityService", IAuthorityService.class);

	@Test
	public void eachChunkIsOneTransaction() throws Exception {
		// With a chunk size of 2, rows 1 and 2 are saved in the first transaction. Row 4 has "x"
		// as its archive, so the second chunk fails and row 3 is rolled back with it. That is why
		// the catch finds persons 1 and 2 and not person 3.
		ImportProcess process = process("100$a,idArchive\n" + NAME + " 1,1\n" + NAME + " 2,1\n" + NAME + " 3,1\n"
				+ NAME + " 4,x\n");
		process.setChunkSize(2);
		try {
			process.execute();
			fail("the fourth row has no valid archive");
		} catch (ImportExportException expected) {
			assertNotNull(authorities.getAuthority(AuthorityType.PERSON, NAME + " 1"));
			assertNotNull(authorities.getAuthority(AuthorityType.PERSON, NAME + " 2"));
			assertNull(authorities.getAuthority(AuthorityType.PERSON, NAME + " 3"));
		} finally {
			// Only persons 1 and 2 were committed, so only they are deleted.
			for (int i = 1; i <= 2; i++) {
				authorities.deleteEntity(authorities.getAuthority(AuthorityType.PERSON, NAME + " " + i));
			}
		}
	}

	@Test
	public void failedCommandsLeftFailTheBatch() throws Exception {
		// Publishes the failure of an index command with an empty item list and an empty callback.
		// This leaves an unhandled failed command for the next process to find.
		ProgramContext.get().publishEvent(new CommandEvent.Failed(
				new ItemSearchIndexBatchCommand(Collections.emptyList(), () -> {
				}), new IllegalStateException("index down")));
		try {
			// A CSV with only its header imports no rows, so the failure can only come from the
			// check for unhandled failed commands.
			process("100$a\n").execute();
			fail("a failed command was left");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().startsWith("There are dead letter commands unhandled"));
		}
		// A second run of the same empty import completes. So the failed command published earlier
		// fails only the first run after it.
		process("100$a\n").execute();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private ImportProcess process(String csv) throws Exception {
		File file = File.createTempFile("process", ".csv");
		file.deleteOnExit();
		// The CSV is written as ISO-8859-1 bytes.
		Files.write(file.toPath(), csv.getBytes(StandardCharsets.ISO_8859_1));
		GenericCSVReaderOptions options = new GenericCSVReaderOptions();
		options.setInputFilePath(file.getPath());
		GenericCSVReader reader = new GenericCSVReader();
		reader.setReaderOptions(options);
		GeneralImportOptions generalOptions = new GeneralImportOptions();
		reader.setGeneralOptions(generalOptions);
		AuthorityWriter writer = new AuthorityWriter(authorities);
		writer.setGeneralOptions(generalOptions);

		ImportProcess process = new ImportProcess();
		process.setReader(reader);
		process.setWriter(writer);
		process.setImportOptions(generalOptions);
		process.setWorkListener(new WorkInProgressListener(ImportExportWorkType.IMPORT));
		process.setTransactionManager(ProgramContext.bean(PlatformTransactionManager.class));
		process.setApplicationEventPublisher(ProgramContext.get());
		return process;
	}
}
