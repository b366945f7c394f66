/*
 * Mutable holder for the A3000 reader settings, filled by the CLI processor and read through its
 * getters. Both resolution flags start enabled and every other setting starts null. The import
 * date is stored as a Date but returned as a yyyy-MM-dd string. reset() clears only the selection
 * settings and keeps the resolution flags and the replacement values.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000;

import java.text.SimpleDateFormat;
import java.util.Date;

public class A3000ReaderOptions {

	private String dataSourceView = null;
	private boolean enableResolveHereda = true;
	private boolean enableResolveRecibe = true;
	private String unresolvedHeredaValue = null;
	private String unresolvedRecibeValue = null;
	private String idRoot = null;
	private Date dateToImport = null;
	/**
	 * Output format of getDateToImport, so a date parsed from the CLI value in yyyyMMdd form comes
	 * back with dashes.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public String getDataSourceView() {
		return dataSourceView;
	}

	public void setDataSourceView(String dataSourceView) {
		this.dataSourceView = dataSourceView;
	}

	public boolean isEnableResolveHereda() {
		return enableResolveHereda;
	}

	public boolean isEnableResolveRecibe() {
		return enableResolveRecibe;
	}

	public void setEnableResolveHereda(boolean enableResolveHereda) {
		this.enableResolveHereda = enableResolveHereda;
	}

	public void setUnresolvedHeredaValue(String unresolvedHeredaValue) {
		this.unresolvedHeredaValue = unresolvedHeredaValue;
	}

	public void setEnableResolveRecibe(boolean enableResolveRecibe) {
		this.enableResolveRecibe = enableResolveRecibe;
	}

	public void setUnresolvedRecibeValue(String unresolvedRecibeValue) {
		this.unresolvedRecibeValue = unresolvedRecibeValue;
	}

	public String getUnresolvedHeredaValue() {
		return unresolvedHeredaValue;
	}

	public String getUnresolvedRecibeValue() {
		return unresolvedRecibeValue;
	}

	public String getIdRoot() {
		return idRoot;
	}

	public void setIdRoot(String idRoot) {
		this.idRoot = idRoot;
	}

	/**
	 * Returns a formatted string rather than the Date, or null when no date has been set.
	 */
	public String getDateToImport() {
		if (null != dateToImport) {
			return sdf.format(dateToImport);
		}
		return null;
	}

	public void setDateToImport(Date dateToImport) {
		this.dateToImport = dateToImport;
	}

	/**
	 * Only the root id, the date and the view are cleared, so the resolution flags and the
	 * replacement values carry over to the next use.
	 */
	public void reset() {
		setIdRoot(null);
		setDateToImport(null);
		setDataSourceView(null);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("A3000ReaderOptions [dataSourceView=");
		builder.append(dataSourceView);
		builder.append(", enableResolveHereda=");
		builder.append(enableResolveHereda);
		builder.append(", enableResolveRecibe=");
		builder.append(enableResolveRecibe);
		builder.append(", unresolvedHeredaValue=");
		builder.append(unresolvedHeredaValue);
		builder.append(", unresolvedRecibeValue=");
		builder.append(unresolvedRecibeValue);
		builder.append(", idRoot=");
		builder.append(idRoot);
		builder.append(", dateToImport=");
		// The raw Date is appended through its own toString, not in the yyyy-MM-dd form that
		// getDateToImport returns.
		builder.append(dateToImport);
		builder.append("]");
		return builder.toString();
	}

}
