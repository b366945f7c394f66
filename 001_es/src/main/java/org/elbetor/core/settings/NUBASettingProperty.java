package org.elbetor.core.settings;

/**
 * Settings of the search engine and the item hierarchy shared by the OPAC and the back office; all
 * of them are off unless configured.
 */
public final class NUBASettingProperty {

    /**
     * Search also the exact-value fields when a term is searched.
     */
    public static final NubaProperty<Boolean> IS_SEARCH_EXACT_TERMS = new NubaProperty.Builder<Boolean>(
            "nuba.search.exactTerms").defaultValue(Boolean.FALSE).scope(NubaPropertyScope.CLUSTER).build();

    /**
     * With exact terms on, a term taken as exact searches only the exact fields.
     */
    public static final NubaProperty<Boolean> IS_SEARCH_EXACT_TERMS_ONLY = new NubaProperty.Builder<Boolean>(
            "nuba.search.exactTerms.only").defaultValue(Boolean.FALSE).scope(NubaPropertyScope.CLUSTER).build();

    /**
     * Title searches and title sorting take in the titles of the superior levels.
     */
    public static final NubaProperty<Boolean> IS_SEARCH_SUPERIOR_LEVELS_TITLE_ENABLED = new NubaProperty.Builder<Boolean>(
            "nuba.search.superiorLevelsTitle.enabled").defaultValue(Boolean.FALSE).scope(NubaPropertyScope.CLUSTER)
            .build();

    /**
     * Items are placed in the hierarchy by the hierarchy resolver when saved.
     */
    public static final NubaProperty<Boolean> IS_ITEM_HIERARCHY_RESOLVER_ENABLED = new NubaProperty.Builder<Boolean>(
            "nuba.item.hierarchyResolver.enabled").defaultValue(Boolean.FALSE).scope(NubaPropertyScope.CLUSTER)
            .build();

    /**
     * Constant holder only. All four properties are CLUSTER scoped, so a JVM system property on
     * one node does not change them.
     */
    private NUBASettingProperty() {
    }

}
