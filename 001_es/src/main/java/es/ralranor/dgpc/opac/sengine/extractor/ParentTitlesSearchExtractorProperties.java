/*
 * Holds the description level short descriptions to exclude and tests an ItemIndex against them.
 * The list comes from the resource named excludedDescriptionLevels or from the setter.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

import java.util.List;

import javax.annotation.Resource;

import org.elbetor.sengine.type.ItemIndex;

public class ParentTitlesSearchExtractorProperties {

    @Resource(name = "excludedDescriptionLevels")
    private List<String> excludedDescriptionLevels;

    public void setExcludedDescriptionLevels(List<String> excludedDescriptionLevels) {
        this.excludedDescriptionLevels = excludedDescriptionLevels;
    }

    /**
     * Items without a description level are never excluded; calling this before the list is set
     * throws NullPointerException.
     */
    public boolean containsExcludedDescriptionLevels(ItemIndex item) {
        return item.getDescriptionLevel() != null && excludedDescriptionLevels.contains(item.getDescriptionLevel().getShortDesc());
    }
}
