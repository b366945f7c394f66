/*
 * Sets up an XStream instance to read and write import items as XML. Deserialization is limited to
 * an explicit list of types, and the item and attribute elements get short names.
 */
package es.ralranor.dgpc.desar.importer.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.LinkedList;
import java.util.List;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Leader;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;

public class XStreamConfig {
  /**
   * Configure an XStream instance to marshall import items.
   * 
   * @param xstream
   *          the XStream instance to configure
   */
  public static void registerImportItem(XStream xstream) {
    // Denylist everything
    xstream.addPermission(NoTypePermission.NONE);
    // NONE must be added first, because XStream drops all earlier permissions when it is added.
    // Null values and primitives are then allowed again.
    xstream.addPermission(NullPermission.NULL);
    xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
    // Allowlist structure
    xstream.allowTypes(new Class[]{ImportItem.class, Attribute.class});
    xstream.allowTypes(
        new Class[]{Record.class, Leader.class, VariableField.class, ControlField.class, DataField.class, Subfield.class});

    xstream.alias("item", ImportItem.class);

    xstream.aliasField("record", ImportItem.class, "marc");
    // The state field is neither written nor read.
    xstream.omitField(ImportItem.class, "state");

    // Attributes
    xstream.alias("attribute", Attribute.class);
    // Attribute's value field becomes the element text, and its other fields become XML
    // attributes.
    xstream.registerConverter(new ToAttributedValueConverter(Attribute.class, xstream.getMapper(), xstream.getReflectionProvider(),
        xstream.getConverterLookup(), "value"));
    // A List field with no class attribute is read back as a LinkedList, so LinkedList values are
    // written without one.
    xstream.addDefaultImplementation(LinkedList.class, List.class);
    org.marc4j.xstream.XStreamConfig.registerMarcRecord(xstream);
  }
}
