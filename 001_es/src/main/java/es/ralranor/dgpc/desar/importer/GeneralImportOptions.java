/*
 * Holds the general settings for one import run as a mutable bean: verbosity, how often progress
 * is reported, full versus partial import, preview mode, an origin label, the raw command-line
 * arguments, and whether to import up to the last date. The constructor fills in defaults, the
 * setters change single fields with no checks, and copy overwrites every field from another
 * instance.
 */
package es.ralranor.dgpc.desar.importer;

import es.ralranor.dgpc.desar.importer.interfaces.IImportOptions;
import es.ralranor.utils.Args;

import java.util.Arrays;

/**
 * Opciones de configuracion generales de un import.
 */
public class GeneralImportOptions implements IImportOptions<GeneralImportOptions> {
	private boolean beVerbose;
	private Integer infoEveryNImports;
	private boolean fullImport;
	private boolean preview = false;
	private String origin;
	private String[] cmdLineArgs;
	private boolean importUpToLastDate;
	
	/**
	 * Defaults are a full import up to the last date, quiet output, progress every 1000 imports
	 * and no arguments; preview keeps the false from its field initializer and origin stays null.
	 */
	public GeneralImportOptions() {
		this.fullImport = true;
		this.importUpToLastDate = true;
		this.beVerbose = false;
		this.infoEveryNImports = 1000;
		this.cmdLineArgs = new String[] {};
	}
	
	public boolean isBeVerbose() {
		return beVerbose;
	}

	public void setBeVerbose(boolean beVerbose) {
		this.beVerbose = beVerbose;
	}

	public Integer getInfoEveryNImports() {
		return infoEveryNImports;
	}

	/**
	 * Accepts null because the field is an Integer, and applies no range check.
	 */
	public void setInfoEveryNImports(Integer infoEveryNImports) {
		this.infoEveryNImports = infoEveryNImports;
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
	}
	
	public boolean isPreview() {
		return preview;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	public String[] getCmdLineArgs() {
		return cmdLineArgs;
	}

	/**
	 * Keeps the given array itself, so later changes the caller makes to it show through
	 * getCmdLineArgs.
	 */
	public void setCmdLineArgs(String[] cmdLineArgs) {
		this.cmdLineArgs = cmdLineArgs;
	}
	
	public boolean isFullImport() {
		return fullImport;
	}

	/**
	 * El import realiza una reconstruccion total.
	 * 
	 * @param fullImport o no
	 */
	public void setFullImport(boolean fullImport) {
		this.fullImport = fullImport;
	}

	public boolean isImportUpToLastDate() {
		return importUpToLastDate;
	}

	/** Import de elementos hasta la fecha actual: {@code today}. */
	public void setImportUpToLastDate(boolean importUpToLastDate) {
		this.importUpToLastDate = importUpToLastDate;
	}

	@Override
	public void copy(GeneralImportOptions source) {
		Args.requireNonNull(source, "source");
		
		beVerbose = source.beVerbose;
		infoEveryNImports = source.infoEveryNImports;
		preview = source.preview;
		origin = source.origin;
		// Copies the array so the two option objects do not share it; a null array stays null
		// instead of becoming the constructor's empty default.
		cmdLineArgs = source.cmdLineArgs != null ? 
				Arrays.copyOf(source.cmdLineArgs, source.cmdLineArgs.length) : 
				null;
		fullImport = source.fullImport;
		importUpToLastDate = source.importUpToLastDate;
	}

	@Override
	public String toString() {
		return "GeneralImportOptions{" + "beVerbose=" + beVerbose + ", infoEveryNImports=" + infoEveryNImports + 
				", fullImport=" + fullImport + ", preview=" + preview	+ ", origin='" + origin + '\'' + ", cmdLineArgs=" + 
				Arrays.toString(cmdLineArgs) +	", importUpToLastDate=" + importUpToLastDate + '}';
	}
}
