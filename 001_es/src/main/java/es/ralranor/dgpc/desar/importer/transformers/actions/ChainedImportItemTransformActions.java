/*
 * Composite action that runs a configured list of actions as one. Opening and transforming follow
 * list order, and closing runs in reverse order.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.utils.ReverseListIterator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChainedImportItemTransformActions<T> implements IImportItemTransformAction<T> {
    /**
     * With no list set, every lifecycle call is a no-op.
     */
    private List<IImportItemTransformAction<T>> actions = Collections.emptyList();
    
    @Override
    public void onBeforeOpen() {
        for(IImportItemTransformAction<T> action: actions){
            action.onBeforeOpen();
        }
    }
    
    @Override
    public void transform(T source, ImportItem importItem) {
        // Every action gets the same source and item, so later actions see the changes made by
        // earlier ones.
        for(IImportItemTransformAction<T> action: actions){
            action.transform(source, importItem);
        }
    }
    
    @Override
    public void onAfterClose() {// LIFO
        // With actions [A,B,C], open runs A, B, C and close runs C, B, A.
        for(Iterator iterator = new ReverseListIterator(actions).iterator(); iterator.hasNext();){
            IImportItemTransformAction<T> action = (IImportItemTransformAction<T>) iterator.next();
            action.onAfterClose();
        }
    }

    public List<IImportItemTransformAction<T>> getActions() {
        return actions;
    }

    public void setActions(List<IImportItemTransformAction<T>> actions) {
        this.actions = actions;
    }
}
