/*
 * Returns the list of Hibernate configuration locations it was constructed with, on every call.
 */
package org.elbetor.modules;

import java.util.List;

public class HibernateConfigImpl implements HibernateConfig {
    private final List<String> hibernateLocations;

    public HibernateConfigImpl(List<String> hibernateLocations) {
        // Stores the caller's list reference, so later changes to that list show through the
        // getter.
        this.hibernateLocations = hibernateLocations;
    }

    @Override
    public List<String> getHibernateConfigLocations() {
        return hibernateLocations;
    }
}
