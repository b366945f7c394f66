/*
 * Tallies, over a run of MARC records, how often each field-and-subfield reference occurs. For
 * each record, aggregate counts the record, then visits every data field and subfield pair and
 * adds one to that reference's MetadataStat, so a record with two such subfields adds two. Results
 * are read through getStats, which returns the live map, and getRecordsCount.
 */
package es.ralranor.dgpc.opac.service.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcFieldRef;
import org.marc4j.utils.MarcVisitor;

class SearchResultsStats {
	
	private final Map<String, MetadataStat> stats;
	
	/**
	 * Bumped for every visited subfield across all records, so sort keys follow visiting order;
	 * for tag 245, counter 7 and code a the key is 245:000007$a.
	 */
	private final AtomicInteger counter = new AtomicInteger(0);
	private long recordsCount;
	
	public SearchResultsStats() {
		stats = new HashMap<>();
		
	}
	
	public void aggregate(Record marcRecord) {
		itemResultsInc();
		MarcVisitor.visit(marcRecord, (dataField, subfield) -> {
			String ref = MarcFieldRef.of(dataField.getTag(), subfield.getCode()).getRef();
			final String refForSort = buildKeyForSort(dataField, subfield);
			metadataResultInc(ref, refForSort);
        });
	}

	private String buildKeyForSort(DataField dataField, Subfield subfield) {
		return String.format("%s:%06d$%s", dataField.getTag(), counter.incrementAndGet(), subfield.getCode());
	}

	private void itemResultsInc() {
		recordsCount++;
	}

	private void metadataResultInc(String ref, final String refForSort) {
		// Only the first occurrence stores its sort key, so a reference sorts where it was first
		// seen.
		MetadataStat metadataStat = stats.get(ref);
		if (null == metadataStat) {
			stats.put(ref, new MetadataStat(ref, refForSort, 1L));
		} else {
			metadataStat.incrementCount();
		}
	}

	
	// -- Getters
	
	public Map<String, MetadataStat> getStats() {
		return stats;
	}

	public long getRecordsCount() {
		return recordsCount;
	}
	
	static class MetadataStat {
		private final String key;
		private final String keyForSort;
		private long count;

		public MetadataStat(String key, String keyForSort, long count) {
			super();
			this.key = key;
			this.keyForSort = keyForSort;
			this.count = count;
		}
		
		public void incrementCount() {
			this.count++;
		}

		public String getKey() {
			return key;
		}
		
		public String getKeyForSort() {
			return keyForSort;
		}

		public long getCount() {
			return count;
		}
		
	}

}
