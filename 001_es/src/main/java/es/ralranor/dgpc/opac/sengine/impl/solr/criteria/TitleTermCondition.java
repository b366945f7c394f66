/*
 * Builds the query fragment for a title search term by handing it to one of two injected
 * conditions. A boolean setting read from nubaSetting makes the choice on each call. Both
 * conditions come from setters and have no default, so both must be set before append runs.
 */
package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import org.elbetor.core.settings.NUBASettingProperty;
import org.elbetor.core.settings.NubaSetting;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Condiciones de búsquedas para el Título.
 * Delega en la condición de niveles superiores o en la del ítem según la configuración.
 */
public class TitleTermCondition  implements ISearchTermCondition {

  @Autowired private NubaSetting nubaSetting;

  private ISearchTermCondition superiorLevelsTitleTermCondition;
  private ISearchTermCondition itemTileTermCondition;

  @Override
  public void append(StringBuilder qb, SearchTerm searchTerm){
    // The setting is read here on every append rather than kept in a field. When it is true the
    // superior-levels condition writes into qb; otherwise the item condition writes the same
    // search term into the same builder.
    if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_SEARCH_SUPERIOR_LEVELS_TITLE_ENABLED)) {
      superiorLevelsTitleTermCondition.append(qb, searchTerm);
    } else {
      itemTileTermCondition.append(qb, searchTerm);
    }
  }

  public void setSuperiorLevelsTitleTermCondition(ISearchTermCondition superiorLevelsTitleTermCondition) {
    this.superiorLevelsTitleTermCondition = superiorLevelsTitleTermCondition;
  }

  public void setItemTileTermCondition(ISearchTermCondition itemTileTermCondition) {
    this.itemTileTermCondition = itemTileTermCondition;
  }
}
