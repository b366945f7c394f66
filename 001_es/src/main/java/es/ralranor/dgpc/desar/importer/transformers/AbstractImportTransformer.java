/*
 * Pulls the next item from the chained reader, runs the subclass's transform on it and returns the
 * result. The time spent in each transform is recorded with the injected profiler under a name
 * built from the concrete class. A null from the upstream reader marks the end of input and is
 * passed on without profiling.
 */
package es.ralranor.dgpc.desar.importer.transformers;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.AbstractChainedReader;
import es.ralranor.dgpc.desar.importer.filters.ReaderNotInformedException;
import es.ralranor.utils.Profiler;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractImportTransformer extends AbstractChainedReader implements IImportTransformer{
    @Autowired
	private Profiler profiler;
	
	/**
	 * Built from the runtime class, so each concrete transformer gets its own profiling bucket.
	 */
	private final String profileName = getClass().getCanonicalName() + ".transform";
	
	protected AbstractImportTransformer() {
	}
	
    public abstract ImportItem transform(ImportItem importItem);
   
    /**
     * A reader must be chained before the first read, or this throws ReaderNotInformedException.
     */
    public ImportItem readNext(){
        if(null == nextReader)
            throw new ReaderNotInformedException(); // TODO: Comprobar en onBeforeOpen
        ImportItem importItem = nextReader.readNext();
        if(null != importItem){
           // Only the transform call is timed; the upstream read is outside the start/end pair.
           profiler.start(profileName);
           ImportItem transformedImportItem = transform(importItem);
           profiler.end(profileName);
           return transformedImportItem;
       }
       return null;
    }
}
