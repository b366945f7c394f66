package org.elbetor.commons.modules;

/**
 * Autorizaciones de páginas que se deciden al arrancar la aplicación (from settings or installed
 * modules) rather than being fixed in the code; the application calls every such bean once.
 */
public interface IMetadataAuthorizeDynamic {

    /**
     * Grants the roles on the pages this bean is about.
     */
    void authorizePages();

}
