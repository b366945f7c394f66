package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import org.marc4j.marc.MarcFactory;

/**
 * Clase auxiliar para localizar (como un singleton) la factoría para construir instancias MARC.
 * 
 */
public class MarcFactoryLocator {
    private static MarcFactory factory = null;
    
    private MarcFactoryLocator() {
    }
    
    /**
     * @return la instancia de factoría.
     */
    public static MarcFactory get() {
        
        // Lazy and unsynchronized: concurrent first calls may each build a factory; after that the
        // same instance is always returned.
        if (factory == null) {
            factory = MarcFactory.newInstance();
        }
        return factory;
    }
}
