package es.ralranor.dgpc.desar.importer.services;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;
import es.ralranor.dgpc.desar.importer.interfaces.IImportWriter;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressInfo;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.commons.workstatus.service.event.BatchProcessBeginEvent;
import org.elbetor.commons.workstatus.service.event.BatchProcessEndEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.interceptor.DefaultTransactionAttribute;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.Assert;

/**
 * Gestiona el proceso de importación
 * <p/>
 * El ciclo básico de un proceso de importación es:
 * <ul>
 * <li>lee una entrada o registro nuevo
 * <li>la procesa de alguna manera
 * </ul>
 * Este proceso se repite hasta que se procesan todos los elementos.
 * <p/>
 * Esta lógica del proceso de importación está implementada en esta clase.
 * <p/>
 */
class ImportProcess implements ApplicationEventPublisherAware {

	/**
	 * Lector de la información a importar
	 */
	private IImportReader reader;

	/**
	 * Repositorio donde se escribe la información que se está importando
	 */
	private IImportWriter writer;

	/**
	 * Gestor de progreso del trabajo (o work) realizado.
	 */
	private WorkInProgressListener workListener;

	/**
	 * Opciones de importación generales, independientes del origen de datos
	 * (CSV, ldap, etc.).
	 */
	private GeneralImportOptions generalOptions;

	/**
	 * Para un número estimado de importaciones.
	 */
	private int estimatedImports;

	/**
	 * Tamaño de cada transacción en la iteración.
	 */
	private int chunkSize = 500;

	private static final TransactionDefinition REQUIRED_TRANSACTION = new DefaultTransactionAttribute(
			TransactionDefinition.PROPAGATION_REQUIRED);

	private PlatformTransactionManager transactionManager;

	private static final Logger log = LoggerFactory.getLogger(ImportProcess.class);

	/**
	 * El proceso de importación.
	 * <p/>
	 * Se trata del bucle lógico.<br>
	 * En cada iteración:
	 * <ul>
	 * <li>lee de la fuente de importación el registro siguiente</li>
	 * <li>si se lee algo, escribe el registro en el origen de datos esclavo (la
	 * BD de Desar) mediante el escritor de datos
	 * </ul>
	 */
	public void execute() {
		checkExecutePreconditions();
		populateWorkListener();

		if (log.isDebugEnabled())
			log.debug("execute() - Start()");

		logGeneralOptions();

		int cnt = 0;
		try {
			// The begin event is published before the reader opens; the end event is published in
			// the outer finally, so listeners always see a matching end, even when open, iterate
			// or close throws.
			this.applicationEventPublisher.publishEvent(new BatchProcessBeginEvent(workListener));
			reader.open();
			try {
				writer.open();
				// The size is read after both ends are open; a value of 0 or less means the total
				// is unknown, and progress and summary logging adapt to it.
				estimatedImports = reader.size();
				cnt = iterate();
				// The success hooks run only when iterate returns normally; on an exception the
				// writer and reader are still closed but never notified.
				notifySuccessfulImportProcess();
			} finally {
				writer.close();
			}
		} finally {
			try {
				reader.close();
				// Runs in the finally, so the handled count is logged even after a failure; cnt
				// stays 0 if iterate threw.
				logInfoEveryNImports(cnt);
			} finally {
				this.applicationEventPublisher.publishEvent(new BatchProcessEndEvent(workListener));
			}
		}

		if (log.isDebugEnabled())
			log.debug("execute() - Close()");

	}

	/**
	 * Este método es llamado cuando la importación se ha realizado con éxito para
	 * poder ejecutar código en los participantes del proceso de importación.
	 */
	private void notifySuccessfulImportProcess() {
		reader.onAfterSuccessfulImportProcess();
		writer.onAfterSuccessfulImportProcess();
	}

	/**
	 * Add an entity to the repository, unless preview mode is active.
	 *
	 * @param item item to write
	 */
	private void write(ImportItem item) {
		// In preview mode items are still read, tagged and counted, but never handed to the
		// writer.
		if (!generalOptions.isPreview())
			writer.write(item);
	}

	/**
	 * Read the next entity.
	 *
	 * @return the next item, or null when there are no more
	 */
	private ImportItem readNext() {
		return reader.readNext();
	}

	private void logInfoEveryNImports(int cnt) {
		String estimatedImportsMessage = (estimatedImports > 0) ? "/" + estimatedImports : "";
		// Logs only when the total is known; with an unknown size the periodic summaries are
		// silent.
		if ((estimatedImports > 0) && (log.isInfoEnabled()))
			log.info("execute() - handled {}{} items", cnt, estimatedImportsMessage);
	}

	private void logGeneralOptions() {
		// Verbose logs options
		if (log.isInfoEnabled() && generalOptions.isBeVerbose())
			log.info("{}", generalOptions);

		// Warns when modo PREVIEW is true
		if (generalOptions.isPreview()) {
			log.warn("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			log.warn("!!  Modo previsualización activo.  NO se realizará la importación !!");
			log.warn("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		}
	}

	private void checkExecutePreconditions() {
		if (null == reader)
			throw new RuntimeException("You must use the setReader() method to set a not null IImportReader");
		if (null == writer)
			throw new RuntimeException("You must use the setWriter() method to set a not null IImportWriter");
	}

	/**
	 * Without a listener the reader and writer keep whatever listener they already had.
	 */
	private void populateWorkListener() {
		if (workListener == null)
			return; // nothing to do, we have no listener

		// Se lo pasamos a los reader y writer
		reader.setWorkListener(workListener);
		writer.setWorkListener(workListener);
	}

	/**
	 * Notifica al listener de trabajo el progreso del trabajo si éste es distinto
	 * de null
	 * <p/>
	 * Si se conoce el total (mayor que 0) se notifica el progreso como chunk
	 * (actual, total); si no, se notifica el número absoluto actual.
	 *
	 * @param workListener Listener que acepta mensajes de progreso de trabajo
	 * @param current posición actual
	 * @param total número total de elementos, 0 o menos si no se conoce
	 */
	private void updateProgress(WorkInProgressListener workListener, int current, int total) {
		if (workListener == null)
			return; // no hace nada si no hay listener

		WorkInProgressInfo wipInfo;
		// With a known total, for example 1200, progress is reported as chunk(current, 1200);
		// otherwise only the current count is sent, as text.
		if (total > 0)
			wipInfo = WorkInProgressInfo.chunk(current, total);
		else
			wipInfo = new WorkInProgressInfo(Integer.toString(current));

		workListener.onProgress(wipInfo);
	}

	/**
	 * Iterate over the input provider, one transaction per chunk.
	 *
	 * @return total number of items handled
	 */
	private int iterate() {
		Assert.notNull(getTransactionManager(), "A transaction manager must be provided");
		// Each chunk must open its own transaction; an outer one would absorb all chunks, so they
		// would no longer commit separately.
		Assert.isTrue(!TransactionSynchronizationManager.isActualTransactionActive(),
				"There must not be an active transaction");

		if (log.isDebugEnabled())
			log.debug("iterate() - start");

		int firstObjectRead = 0;
		int entitiesRead;
		// One transaction per chunk: a failure rolls back only the current chunk, and earlier
		// chunks stay committed.
		do {
			TransactionTemplate transactionTemplate = new TransactionTemplate(getTransactionManager(),
					REQUIRED_TRANSACTION);
			entitiesRead = transactionTemplate.execute(new HandleImportItemsInNewTransaction(firstObjectRead));

			if (log.isDebugEnabled())
				log.debug("iterate() -  readed {} entities starting at {}", entitiesRead, firstObjectRead);

			firstObjectRead += entitiesRead;

		} while (entitiesRead == getChunkSize());

		if (log.isDebugEnabled())
			log.debug("iterate() - end - total entities iterated: {}", firstObjectRead);

		return firstObjectRead;
	}

	/**
	 * Reads up to one chunk of items inside the transaction opened by iterate, starting its counts
	 * at the global offset firstObjectRead.
	 */
	private class HandleImportItemsInNewTransaction implements TransactionCallback<Integer> {

		private final int firstObjectRead;

		public HandleImportItemsInNewTransaction(int firstObjectRead) {
			this.firstObjectRead = firstObjectRead;
		}

		@Override
		public Integer doInTransaction(TransactionStatus status) {
			Assert.isTrue(TransactionSynchronizationManager.isActualTransactionActive(),
					"There must be an active transaction");
			int cnt = 0;
			ImportItem importItem;
			int infoEvery = generalOptions.getInfoEveryNImports();
			// The size check comes first, so once the chunk is full no extra item is read and lost
			// between transactions.
			while ((cnt < getChunkSize()) && ((importItem = readNext()) != null)) {
				addOriginAttributeToItem(importItem);
				write(importItem);

				if (workListener != null)
					updateProgress(workListener, firstObjectRead + cnt, reader.size());

				cnt++;
				// Si se debe informar del estado cada N registros importados
				if ((infoEvery != 0) && ((cnt % infoEvery) == 0))
					logInfoEveryNImports(firstObjectRead + cnt);
			}
			return cnt;
		}

		private void addOriginAttributeToItem(ImportItem importItem) {
			// An origin already set by the reader takes precedence over the general option.
			if (!isOriginAttributeAddedByTheReader(importItem))
				importItem.addAttribute(Attribute.ORIGIN, generalOptions.getOrigin());
		}

		private boolean isOriginAttributeAddedByTheReader(ImportItem importItem) {
			return importItem.getAttribute(Attribute.ORIGIN) != null;
		}
	}

	public void setReader(IImportReader reader) {
		this.reader = reader;
	}

	public void setWriter(IImportWriter writer) {
		this.writer = writer;
	}

	public void setImportOptions(GeneralImportOptions importOptions) {
		this.generalOptions = importOptions;
	}

	public void setWorkListener(WorkInProgressListener workListener) {
		this.workListener = workListener;
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	public PlatformTransactionManager getTransactionManager() {
		return transactionManager;
	}

	public void setTransactionManager(PlatformTransactionManager transactionManager) {
		this.transactionManager = transactionManager;
	}

	private ApplicationEventPublisher applicationEventPublisher;

	@Override
	public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
		this.applicationEventPublisher = applicationEventPublisher;
	}
}
