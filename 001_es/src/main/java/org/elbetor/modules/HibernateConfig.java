/*
 * Supplies a list of Hibernate configuration location strings contributed by one source.
 */
package org.elbetor.modules;

import java.util.List;

public interface HibernateConfig {
    List<String> getHibernateConfigLocations();
}
