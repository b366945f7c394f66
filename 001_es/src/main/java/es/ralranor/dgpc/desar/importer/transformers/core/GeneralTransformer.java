package es.ralranor.dgpc.desar.importer.transformers.core;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.selectors.IImportItemSelector;
import es.ralranor.dgpc.desar.importer.transformers.AbstractImportTransformer;
import es.ralranor.dgpc.desar.importer.transformers.actions.IImportItemTransformAction;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This transformer selects items (nodes) from an {@link ImportItem} using an {@link IImportItemSelector}
 * and transforms each node with an {@link IImportItemTransformAction}.<br />
 * Both {@link IImportItemSelector} and {@link IImportItemTransformAction} instances should be specified via the correspondent
 * setters or bean setters.<br />
 * As its parent {@link AbstractImportTransformer}, GeneralTransformer provides useful methods for all importer modules (like
 * {@link #open()} and {@link #close()} lifecycle methods).
 *
 */
public class GeneralTransformer extends AbstractImportTransformer {

  private static final Logger log = LoggerFactory.getLogger(GeneralTransformer.class);
  
  /** List of {@link IImportItemTransformAction}s to be applyed by this transformer */
  private List<IImportItemTransformAction<Object>> actions;
  
  /** {@link IImportItemSelector} to be used by this transformer */
  private IImportItemSelector<Object> selector;

  /**
   * Overrides parent open method to call {@link IImportItemTransformAction#onBeforeOpen()} on the actions defined in the
   * transformer prior to call super.open();
   */
  @Override
  public void open() {    
    // Actions are notified before the parent opens; if no action list was set this loop throws a
    // NullPointerException.
    for(IImportItemTransformAction<Object> action : actions)
      action.onBeforeOpen();
    super.open();
  }
  
  @Override
  public ImportItem transform(ImportItem importItem) {
    // The selection is copied into a list before any action runs, so actions that change the item
    // cannot disturb the selector's iteration.
    List<Object> selectedNodes = selectNodes(importItem);
    transformNodes(importItem, selectedNodes);
    return importItem;
  }

  /**
   * Selects a {@link List} of {@link Object}s from the {@link ImportItem} using the selector previously
   * defined. 
   * @param importItem
   * @return the selected nodes
   */
  private List<Object> selectNodes(ImportItem importItem) {
    Iterator<Object> nodes = selector.select(importItem);
    List<Object> result = new LinkedList<Object>();
    while(nodes.hasNext()) {
      Object node = nodes.next();
      result.add(node);
    }
    return result;
  }

  /**
   * Applies consecutives transformActions to transform each selected node from the provided {@link ImportItem}
   * @param importItem
   * @param selectedNodes
   */
  private void transformNodes(ImportItem importItem, List<Object> selectedNodes) {
    for(Object selectedNode : selectedNodes) {
      log.trace("Transforming node: {}", selectedNode);
      // Every action runs on one node before the next node starts, in list order; reordering the
      // list changes the result when actions depend on each other.
      for(IImportItemTransformAction<Object> action : actions) {
        action.transform(selectedNode, importItem);
      }
      log.trace("Transformed node: {}", selectedNode);
    }
  }
  
  /**
   * Overrides parent close method to call {@link IImportItemTransformAction#onAfterClose()} on the actions defined in the
   * transformer after call super.close();
   */
  @Override
  public void close() {
    // Actions are notified only after the parent has closed, mirroring the order used in open.
    super.close();
    for(IImportItemTransformAction<Object> action : actions)
      action.onAfterClose();
  }

  public void setSelector(IImportItemSelector<Object> selector) {
    this.selector = selector;
  }

  /**
   * Sets a single transformAction to the transformer.
   * @param action
   */
  public void setAction(IImportItemTransformAction<Object> action) {
    // Replaces any list set earlier, so setAction and setActions are not cumulative; the last call
    // wins.
    this.actions = new LinkedList<IImportItemTransformAction<Object>>();
    actions.add(action);
  }
  
  /**
   * Sets a list of transformActions 
   * @param actions
   */
  public void setActions(List<IImportItemTransformAction<Object>> actions) {
    // The caller's list is kept as given, not copied, so later changes to it change the actions
    // applied.
    this.actions = actions;
  }
  
  
}
