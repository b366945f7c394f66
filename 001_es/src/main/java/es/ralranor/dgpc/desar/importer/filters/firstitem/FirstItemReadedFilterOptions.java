/*
 * Holds the two starting-point settings for the filter: an item id to start at and a count of
 * leading items to skip. Null in a field means that setting is unset, which the has methods
 * report. Both setters accept null to clear a setting and reject negative values, so zero is the
 * smallest number stored.
 */
package es.ralranor.dgpc.desar.importer.filters.firstitem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirstItemReadedFilterOptions {

	private static final Logger log = LoggerFactory.getLogger(FirstItemReadedFilterOptions.class);

	private Integer firstItemReaded = null;
	private Integer skipFirstReads = null;
	
	public FirstItemReadedFilterOptions(){
		log.debug("new FirstItemReadedFilterOptions()");
	}
	
	/**
	 * @return the firstItemReaded
	 */
	public Integer getFirstItemReaded(){
		return firstItemReaded;
	}

	/**
	 * @param firstItemReaded the firstItemReaded to set
	 */
	public void setFirstItemReaded(Integer firstItemReaded) {
		// Zero passes the check, so an id of 0 is a valid starting point.
		if(firstItemReaded != null && firstItemReaded<0) {
			throw new IllegalArgumentException("maximumReads must be a positive value or zero.");
		}
		this.firstItemReaded = firstItemReaded;
	}

	public boolean hasFirstItemReaded(){
		return getFirstItemReaded()!=null;
	}
	
	/**
	 * @return the skipFirstReads
	 */
	public Integer getSkipFirstReads() {
		return skipFirstReads;
	}

	/**
	 * @param skipFirstReads the skipFirstReads to set
	 */
	public void setSkipFirstReads(Integer skipFirstReads) {
		if(skipFirstReads != null && skipFirstReads<0) {
			throw new IllegalArgumentException("skipFirstReads must be a positive value or zero.");
		}
		this.skipFirstReads = skipFirstReads;
	}
	
	public boolean hasSkipFirstReads(){
		return getSkipFirstReads()!=null;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("FirstItemReadedFilterOptions [maximumReads=");
		sb.append(firstItemReaded);
		sb.append(", skipFirstReads=");
		sb.append(skipFirstReads);
		sb.append("]");
		return sb.toString();
	}
}
