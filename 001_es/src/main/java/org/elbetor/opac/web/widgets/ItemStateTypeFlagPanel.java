package org.elbetor.opac.web.widgets;

import java.util.EnumSet;
import java.util.Set;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.elbetor.commons.domain.ItemStateType;

/**
 * Señal con el estado de un ítem en las fichas y los resultados, shown only for the states that
 * mean the document is not available as described (borrowed, expunged, deleted). The flag gets
 * the CSS class "itemState itemState_KEY" (e.g. itemState_BORROWED) for its icon, and the state's
 * name, taken from the resource "ItemStateTypeFlagPanel.KEY" or else the state's description, as
 * text and title.
 */
public class ItemStateTypeFlagPanel extends Panel {

    private static final long serialVersionUID = 1L;

    /**
     * Any other state, and null, hides the panel. A state added here needs its itemState_KEY CSS
     * class for the icon.
     */
    private static final Set<ItemStateType> FLAGGED_STATES = EnumSet.of(ItemStateType.BORROWED,
            ItemStateType.EXPUNGED, ItemStateType.DELETED);

    public ItemStateTypeFlagPanel(String id, IModel<ItemStateType> model) {
        super(id, model);

        final IModel<String> stateName = new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                ItemStateType state = getState();
                if (state == null) {
                    // Empty text for a missing state, so the label and title never dereference
                    // null.
                    return "";
                }
                // Falls back to the description when the resource "ItemStateTypeFlagPanel.KEY" is
                // not defined.
                return getLocalizer().getString("ItemStateTypeFlagPanel." + state.getKey(),
                        ItemStateTypeFlagPanel.this, state.getDescription());
            }
        };
        IModel<String> cssClass = new AbstractReadOnlyModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                ItemStateType state = getState();
                // The common class "itemState" is always present, with the state class added only
                // when there is a state.
                return state == null ? "itemState" : "itemState itemState_" + state.getKey();
            }
        };

        WebMarkupContainer flag = new WebMarkupContainer("flag");
        // true adds the attribute when the markup lacks it; the model value replaces any class
        // written in the markup.
        flag.add(new AttributeModifier("class", true, cssClass));
        // Title and text share one model, so the tooltip always matches the visible name.
        flag.add(new AttributeModifier("title", true, stateName));
        flag.add(new Label("state", stateName));
        add(flag);
    }

    private ItemStateType getState() {
        return (ItemStateType) getDefaultModelObject();
    }

    @Override
    public boolean isVisible() {
        ItemStateType state = getState();
        return state != null && FLAGGED_STATES.contains(state);
    }

}
