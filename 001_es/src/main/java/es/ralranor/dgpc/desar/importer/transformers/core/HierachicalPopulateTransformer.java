package es.ralranor.dgpc.desar.importer.transformers.core;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.transformers.AbstractImportTransformer;
import es.ralranor.utils.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Populate an item with an attribute coming from an superior level
 * Use Attribute.ID_PARENT to detect its superior
 * 
 *
 */
public class HierachicalPopulateTransformer extends AbstractImportTransformer {

  Map<String, String> superiorLevels;
  private String attributeKey;
  private boolean populateWhenAttributeIsEmpty = false;

  @Override
  public void open() {
    super.open();
    // The map is recreated on every open, so parent values never leak from one run into the next.
    superiorLevels = new HashMap<String, String>();
  }

  @Override
  public ImportItem transform(ImportItem importItem) {

    // The value is filled only when the attribute is missing, or empty with
    // populateWhenAttributeIsEmpty set; a present non-empty value is kept.
    if (!importItem.hasAttribute(attributeKey) ||
        (populateWhenAttributeIsEmpty && Strings.isEmpty(importItem.getAttributeValue(attributeKey)))) {
      
      // get parent
      String idParent = importItem.getAttributeValue(Attribute.ID_PARENT);
      // populate with parent value
      populateAttributeFromParent(importItem, idParent);
    }
    // save the current item as a superior level for next children
    storeCurrentValueAsSuperiorLevel(importItem);

    return importItem;
  }

  private void storeCurrentValueAsSuperiorLevel(ImportItem importItem) {

    // Keyed by the original id, which is what a child's ID_PARENT names, as written.
    String idOriginal = importItem.getAttributeValue(Attribute.ID_ORIGINAL);
    String attributeValue = importItem.getAttributeValue(attributeKey);
    if (idOriginal != null) {
      superiorLevels.put(idOriginal, attributeValue);
    }

  }

  private void populateAttributeFromParent(ImportItem importItem, String idParent) {
    // A parent must have been transformed earlier in the same run to be found; an unknown parent
    // leaves the item unchanged.
    String attributeValue = superiorLevels.get(idParent);
    if (attributeValue != null) {
      Attribute attribute = new Attribute(attributeKey, attributeValue);
      // An empty attribute gives way, so the item's own children inherit the value in turn.
      importItem.removeAllAttributesByKey(attributeKey);
      importItem.addAttribute(attribute);
    }

  }

  public void setAttributeKey(String attributeKey) {
    this.attributeKey = attributeKey;
  }


  public void setPopulateWhenAttributeIsEmpty(boolean populateWhenAttributeIsEmpty) {
    this.populateWhenAttributeIsEmpty = populateWhenAttributeIsEmpty;
  }

}
