package org.elbetor.core.settings;

/**
 * Alcance de un valor de configuración.
 */
public enum NubaPropertyScope {

    /**
     * One value shared by every node of the cluster: it comes from the settings store (database)
     * or the common properties file.
     */
    CLUSTER,

    /**
     * A value that may differ from node to node (folders, session store sizes, run mode), and the
     * scope of a property that names none: besides the shared sources, a JVM system property of the
     * same name on this node sets it.
     */
    CLUSTER_NODE

}
