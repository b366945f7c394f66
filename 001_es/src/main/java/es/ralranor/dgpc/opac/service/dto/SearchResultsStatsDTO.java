/*
 * Holds the outcome of a search as a record count and a read-only list of per-key stats, each stat
 * pairing a key, a separate sort key and a count. Both types are immutable once built, and their
 * constructors pass every argument through an Args check. Stats sort by their sort key first, so a
 * list can be ordered by text other than the key shown. Equality, hashing and ordering in
 * MetadataStatDTO all use the same three fields.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.utils.Args;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Creates a new object with the stats and the results count found when
 * searching.
 */
public class SearchResultsStatsDTO {

    /**
     * All the stats in a list
     */
    private final List<MetadataStatDTO> stats;

    /**
     * The number of search results
     */
    private final long recordsCount;

    public SearchResultsStatsDTO(List<MetadataStatDTO> stats, long recordsCount) {
        // getStats returns this wrapped list, so callers can read it but cannot add, remove or
        // replace stats through it.
        this.stats = Collections.unmodifiableList(Args.requireNonNull(stats, "stats"));
        this.recordsCount = Args.requireGreaterThanZero(recordsCount, "recordsCount");
    }

    public List<MetadataStatDTO> getStats() {
        return stats;
    }

    public long getRecordsCount() {
        return recordsCount;
    }

    /**
     * Final, so no subclass can override it and make the instanceof test asymmetric; the cheap
     * count comparison runs before the list, whose equality walks each element in order.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResultsStatsDTO)) return false;
        SearchResultsStatsDTO that = (SearchResultsStatsDTO) o;
        return recordsCount == that.recordsCount &&
                Objects.equals(stats, that.stats);
    }

    @Override
    public int hashCode() {
        // Example: recordsCount 3 and an empty stats list give 31 * 3 + 1 = 94, since an empty
        // list hashes to 1.
        int result = Long.hashCode(recordsCount);
        result = 31 * result + Objects.hashCode(stats);
        return result;
    }

    @Override
    public String toString() {
        return "SearchResultsStatsDTO{" +
                "recordsCount=" + recordsCount +
                ", stats=" + stats +
                '}';
    }

    /**
     * A stat for an element in a search results.
     */
    public static class MetadataStatDTO implements Comparable<MetadataStatDTO> {
        private final String key;
        /**
         * Decides the order before key does and is not exposed publicly; the private getter exists
         * only for compareTo.
         */
        private final String keyForSort;
        private final long count;

        public MetadataStatDTO(String key, String keyForSort, long count) {
            this.key = Args.requireNotEmpty(key, "key");
            this.keyForSort = Args.requireNotEmpty(keyForSort, "keyForSort");
            this.count = Args.requireGreaterThanZero(count, "count");
        }

        public String getKey() {
            return key;
        }

        public long getCount() {
            return count;
        }

        private String getKeyForSort() {
            return keyForSort;
        }

        @Override
        public int compareTo(MetadataStatDTO o) {
            // Throws for null before the comparator is built, as the Comparable contract requires.
            if (o == null) {
                throw new NullPointerException();
            }
            // Example: keyForSort "a" with key "z" sorts before keyForSort "b" with key "a". The
            // result is zero only when all three fields match, so it agrees with equals and a
            // sorted set keeps every distinct stat.
            return Comparator.comparing(MetadataStatDTO::getKeyForSort)
                    .thenComparing(MetadataStatDTO::getKey)
                    .thenComparingLong(MetadataStatDTO::getCount)
                    .compare(this, o);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MetadataStatDTO)) return false;
            MetadataStatDTO that = (MetadataStatDTO) o;
            return count == that.count &&
                    Objects.equals(key, that.key) &&
                    Objects.equals(keyForSort, that.keyForSort);
        }

        @Override
        public int hashCode() {
            int result = Objects.hashCode(key);
            result = 31 * result + Objects.hashCode(keyForSort);
            result = 31 * result + Long.hashCode(count);
            return result;
        }

        @Override
        public String toString() {
            return "MetadataStatDTO{" +
                    "key='" + key + '\'' +
                    ", keyForSort='" + keyForSort + '\'' +
                    ", count=" + count +
                    '}';
        }
    }
}
