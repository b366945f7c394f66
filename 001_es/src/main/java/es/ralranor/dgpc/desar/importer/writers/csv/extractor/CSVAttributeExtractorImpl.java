package es.ralranor.dgpc.desar.importer.writers.csv.extractor;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.Optional;

/**
 * Joins every attribute value for one key into a single column.
 */
public class CSVAttributeExtractorImpl implements CSVExtractor {

  private final String key;

  public CSVAttributeExtractorImpl(final String key) {
    this.key = key;
  }

  /**
   * Gets all attributes matching the key and joins their escaped values with a {@literal #} separator.
   *
   * @param item an import item to extract columns from
   * @return the values of all matching attributes joined by {@literal #}, or an empty string if none match
   */
  @Override
  public String extract(final ImportItem item) {
    ValueAppender valueAppender = new ValueAppender();
    item.getAttributes(this.key).forEach(attribute -> valueAppender.append(attribute.getValue()));
    return valueAppender.getValues().toString();
  }

  @Override
  public String toString() {
    return "CSVAttributeExtractorImpl{"
        + "key='" + key + '\''
        + '}';
  }

  private static class ValueAppender {
    private final StringBuilder values = new StringBuilder();

    public void append(final String value) {
      // A separator is added only after non-empty content, so a leading empty value adds no "#"
      // before the next one.
      if (this.values.length() != 0) {
        this.values.append("#");
      }
      this.values.append(escape(value));
    }

    /**
     * Backslash is escaped first so the escapes added for "#" are not doubled; e.g. "a#b\" becomes
     * "a\#b\\". Null becomes empty.
     */
    private String escape(final String value) {
      return Optional.ofNullable(value)
          .map(s -> ProcessorUtils.escape(s, "\\"))
          .map(s -> ProcessorUtils.escape(s, "#"))
          .orElse("");
    }

    public StringBuilder getValues() {
      return this.values;
    }
  }
}
