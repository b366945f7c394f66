package es.ralranor.dgpc.desar.importer.writers.csv.extractor;

import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.Optional;

import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcFieldRef;

/**
 * Extracts subfields by a tag-and-code reference such as a tag plus subfield code.
 */
public class CSVMarcRefExtractorImpl implements CSVExtractor {

  private final MarcFieldRef marcFieldRef;

  public CSVMarcRefExtractorImpl(final String tagAndCode) {
    marcFieldRef = MarcFieldRef.of(tagAndCode);
  }

  /**
   * Gets each data field with the referenced tag and joins the escaped values of its subfields with the
   * referenced code using {@literal |}. The results of all those data fields are joined using {@literal #}.
   *
   * @param item an import item to extract columns from
   * @return the joined subfield values of all matching data fields. Should no matching subfield exist, or
   *         should the reference hold no subfield code, then an empty string {@literal ""}.
   */
  @Override
  public String extract(final ImportItem item) {
    // A blank code means the reference names no subfield, so nothing is extracted.
    if (marcFieldRef.getCode() == ' ') {
      return "";
    }
    SubfieldAppender subfieldAppender = new SubfieldAppender();
    DataFieldAppender dataFieldAppender = new DataFieldAppender();
    // Array wrapper lets the lambda set the flag; without it, fields with no matching subfields
    // would still produce "#" separators only.
    boolean[] hasAtLeastOne = {false};
    item.getMarc().getDataFields().stream()
        .filter(df -> df.getTag().equals(marcFieldRef.getTag()))
        .forEach(df -> {
          df.getSubfields(marcFieldRef.getCode()).forEach(subfield -> {
            subfieldAppender.append(subfield);
            hasAtLeastOne[0] = true;
          });
          // Every matching data field contributes an entry, even an empty one, so positions line
          // up: two fields where only the second has a value give "#v".
          dataFieldAppender.append(subfieldAppender.getValues().toString());
          // Reset so the next data field's subfields start a fresh group.
          subfieldAppender.clearData();
        });

    return hasAtLeastOne[0] ? dataFieldAppender.getValues().toString() : "";
  }

  @Override
  public String toString() {
    return "CSVMarcRefExtractorImpl{"
        + "marcFieldRef=" + marcFieldRef
        + '}';
  }

  /**
   * Uses a flag rather than length, so empty first values still get separators after them.
   */
  private static class DataFieldAppender {
    private final StringBuilder values = new StringBuilder();
    private boolean first;

    DataFieldAppender() {
      this.first = true;
    }

    public void append(final String value) {
      if (!this.first) {
        this.values.append("#");
      }
      this.values.append(value);
      this.first = false;
    }

    public StringBuilder getValues() {
      return this.values;
    }
  }

  private static class SubfieldAppender {
    private StringBuilder values = new StringBuilder();

    public void append(final Subfield subfield) {
      // Length check means empty subfield values swallow the following "|" separator.
      if (this.values.length() != 0) {
        this.values.append("|");
      }
      this.values.append(escape(subfield.getData()));
    }

    /**
     * Order matters: backslash first, then "#" and "|", so added escape backslashes are not
     * escaped again.
     */
    private String escape(final String value) {
      return Optional.ofNullable(value)
          .map(s -> ProcessorUtils.escape(s, "\\"))
          .map(s -> ProcessorUtils.escape(s, "#"))
          .map(s -> ProcessorUtils.escape(s, "|"))
          .orElse("");
    }

    public void clearData() {
      this.values = new StringBuilder();
    }

    StringBuilder getValues() {
      return this.values;
    }
  }
}
