/*
 * Extends Wicket's disk page store to purge pagemap files left on disk. A scan walks the
 * "<applicationKey>-filestore" folder under the file store folder and looks at files whose names
 * start with "pm-". The name of each file's parent folder is taken as the session id. If the store
 * has no entry for that session, the file is deleted, and folders above it that are left empty are
 * removed. If the session is known but the file is older than a day, the whole session is unbound.
 * Scans run on a Timer every five minutes, or once during construction when background removing is
 * off. destroy cancels the timer.
 */
package es.ralranor.dgpc.opac.web;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.wicket.Application;
import org.apache.wicket.protocol.http.pagestore.DiskPageStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnhancedDiskPageStore extends DiskPageStore {
	public static final Logger log = LoggerFactory.getLogger(EnhancedDiskPageStore.class);

	private final String appName;
	private Timer timer;

	public EnhancedDiskPageStore(int maxSizePerPagemap, int maxSizePerSession, int fileChannelPoolCapacity) {
		super(maxSizePerPagemap, maxSizePerSession, fileChannelPoolCapacity);
		// Application.get() requires a Wicket application bound to the constructing thread.
		this.appName = Application.get().getApplicationKey();
		// This runs from the constructor, so overrides of the protected settings below run before
		// a subclass's own fields are initialised.
		initRemoveInvalidPagemapsTask();
	}

	/**
	 * A file is first tested as garbage. The lost-session test only applies to files whose session
	 * still has an entry.
	 */
	private synchronized void removeGarbageAndLostPagemaps() {
		final Iterator iterator = getPagemapIterator(getFileStoreFolder());
		while (iterator.hasNext()) {
			File pagemapFile = (File) iterator.next();
			if (isAGarbagePagemapFile(pagemapFile)) {
				removePagemapFile(pagemapFile);
			} else if (isPagemapFromLostSession(pagemapFile)) {
				removeLostSessionFromPagemap(pagemapFile);
			}
		}
	}

	/**
	 * The filter matches "pm-" names, and TrueFileFilter lets the walk enter every subfolder. Any
	 * exception, such as a missing folder, turns into an empty iterator, so that scan does
	 * nothing.
	 */
	private Iterator getPagemapIterator(File fileStoreFolder) {
		IOFileFilter filefilter = new AbstractFileFilter() {
			@Override
			public boolean accept(File file) {
				return file.getName().startsWith("pm-");
			}
		};
		try {
			return FileUtils.iterateFiles(getStoreFolder(fileStoreFolder), filefilter, TrueFileFilter.TRUE);
		} catch (Exception e) {
			return Collections.<File>emptyList().iterator();
		}
	}

	private File getStoreFolder(File fileStoreFolder) {
		// For example, an application key "opac" gives the folder "opac-filestore" inside the file
		// store folder.
		return new File(fileStoreFolder, appName + "-filestore");
	}

	private boolean isAGarbagePagemapFile(File pagemapFile) {
		SessionEntry sessionEntry = getSessionEntry(pagemapFile);
		// Garbage means the store holds no entry for the session that owns the file.
		boolean isGarbage = null == sessionEntry;
		if(log.isWarnEnabled() && isGarbage) {
			log.warn("Session pagemap folder: {} {} is garbage", pagemapFile.getParentFile().getName(), new Date(pagemapFile.lastModified()));
		}
		return isGarbage;
	}

	private SessionEntry getSessionEntry(File pagemapFile) {
		String sessionId = getSessionId(pagemapFile);
		// Passing false means the lookup never creates an entry just because a file exists on
		// disk.
		boolean createIfDoesNotExist = false;
		return getSessionEntry( sessionId, createIfDoesNotExist );
	}

	private String getSessionId(File pagemapFile) {
		// The folder that directly contains the pagemap file is named after the session id.
		return pagemapFile.getParentFile().getName();
	}

	private void removePagemapFile(File pagemapFile) {
		// Folder cleanup is attempted only when the file itself was deleted.
		if (pagemapFile.delete()) {
			cleanup(pagemapFile);
		}
	}
	private boolean isPagemapFromLostSession(File pagemapFile) {
		// The age is measured from the file's last write. With the default 1440 minutes the limit
		// is 86,400,000 ms, so a file last written 25 hours ago counts as lost.
		boolean isPagemapFromLostSession = System.currentTimeMillis() - pagemapFile.lastModified() > getSessionIsLostMillis();
		if(log.isWarnEnabled() && isPagemapFromLostSession) {
			log.warn("Session pagemap folder: {} {} is from a lost session ", pagemapFile.getParentFile().getName(), new Date(pagemapFile.lastModified()));
		}
		return isPagemapFromLostSession;
	}
	private void removeLostSessionFromPagemap(File pagemapFile) {
		// Unbinding goes through DiskPageStore and releases the whole session, not only this file.
		super.unbind(getSessionId(pagemapFile));
	}
	/**
	 * For a file at a/b/sess/pm-x, the steps delete sess, then b, then a. Each step runs only if
	 * the previous one succeeded and the folder was empty.
	 */
	private void cleanup(File pagemapFile) {
		if(removeParentFolder(pagemapFile)) {
			File sessionFolder = pagemapFile.getParentFile();
			if(removeParentFolder(sessionFolder)) {
				File high = sessionFolder.getParentFile();
				removeParentFolder(high);
			}
		}
	}

	private boolean removeParentFolder(File pagemapFile) {
		File parentFile = pagemapFile.getParentFile(); 
		// The && short-circuits, so delete is only tried on a folder with no entries.
		return parentFile.list().length == 0 && parentFile.delete();
	}

	private long getSessionIsLostMillis() {
		// There are 60,000 ms per minute, so the default of 1440 minutes gives 86,400,000 ms.
		return 60_000L * getSessionIsLostMinutes();
	}

	private void initRemoveInvalidPagemapsTask() {
		if(isBackgroundRemoving()) {
			final int delay = getRemoveInvalidPagemapsPeriodMillis();
			log.debug("Scheduling invalid pagemap removing evey {} millis", delay);
			timer = new Timer();
			// The first run has a delay of 0, so the first scan starts at once on the timer's
			// thread. Later runs follow every delay milliseconds.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					log.debug("Searching for invalid pagemaps in {}", getFileStoreFolder().getAbsolutePath());
					removeGarbageAndLostPagemaps();
				}
			}, 0, delay);
		} else {
			// Without the timer, the scan runs synchronously in the constructor and so delays
			// startup.
			removeGarbageAndLostPagemaps();
		}
	}

	@Override
	public void destroy() {
		// The timer is null when background removing is off, so there is nothing to cancel.
		if(timer != null) {
			timer.cancel();
		}
		super.destroy();
	}

	protected long getSessionIsLostMinutes() {
		// 60 × 24 = 1440 minutes. Subclasses may override this to change the age after which a
		// session counts as lost.
		return 60 * 24; // 1 dia
	}

	/**
	 * Intervalo de tiempo para buscar pagemaps inválidos para borrarlos en milisegundos
	 */
	protected int getRemoveInvalidPagemapsPeriodMillis() {
		// 5 × 60 × 1000 = 300,000 ms between scans.
		return 5*60*1000; // 5 minutos
	}

	/**
	 * <code>true</code> si se debe usar un task para eliminar pagemaps inválidos
	 * asíncronamente (recomendado).
	 * 
	 * <code>false</code> si se quieren eliminar los pagemaps inválidos al inicializar.
	 * Esto provocará un retaso en el arranque de la aplicación.
	 */
	protected boolean isBackgroundRemoving() {
		// Returning false from an override makes the store scan once at construction instead of on
		// a timer.
		return true;
	}

}
