/*
 * Merges the Hibernate configuration locations of every HibernateConfig passed in into one list,
 * keeping configs and their locations in the order given, and fails construction if any location
 * appears twice.
 */
package org.elbetor.modules;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component("hibernateConfigService")
public class HibernateConfigService {
    private final List<String> hibernateLocations = new ArrayList<String>();

    public HibernateConfigService(List<HibernateConfig> hibernateConfigs) {
        for (HibernateConfig moduleHibernateConfig : hibernateConfigs) {
            List<String> moduleLocations = moduleHibernateConfig.getHibernateConfigLocations();
            for (String moduleLocation : moduleLocations) {
                // Duplicates are checked across all configs, not only within one; e.g. two configs
                // both listing the same location stop construction with a RuntimeException.
                if (this.hibernateLocations.contains(moduleLocation)) {
                    throw new RuntimeException("Duplicated hibernate config location: " + moduleLocation);
                }
                this.hibernateLocations.add(moduleLocation);
            }
        }
    }

    /**
     * Returns the internal mutable list itself, not a copy.
     */
    public List<String> getConfigLocations() {
        return this.hibernateLocations;
    }
}
