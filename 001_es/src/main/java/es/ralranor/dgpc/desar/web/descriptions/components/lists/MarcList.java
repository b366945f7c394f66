package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.web.wicket.behavior.OddEvenCSSAttributeAppender;
import es.ralranor.web.wicket.entity.components.list.ListEditor;
import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;

/**
 * Wrapper around {@code ListEditor} with links to remove an item.
 * 
 */
public abstract class MarcList extends ListEditor {
    private static final long serialVersionUID = 1L;

    public MarcList(String id, IModel model) {
        super(id, model);
    }

    @Override
    protected void onPopulateItem(Item item) {
        String value = onPopulateDataField(item.getModelObject());
        item.add(new Label("value", value));
        
        RemoveButton removeButton = new RemoveButton("remove", null) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onRemoveItem(Item item) {
                // Calls the outer class's hooks; the qualified name is needed because the
                // anonymous class has methods with the same names.
                MarcList.this.onRemoveItem(item, item.getModelObject());
            }
            
            @Override
            protected void afterRemoveItem(AjaxRequestTarget target, Form form) { 
                MarcList.this.afterRemoveItem(target, form);
            }
        };

        item.add(removeButton);
        // Alternating styling follows the row index, so it is worked out again each time the rows
        // are rebuilt.
        item.add(new OddEvenCSSAttributeAppender(item.getIndex()));
    }
    
    protected void afterRemoveItem(AjaxRequestTarget target, Form form) { }

    /**
     * This method has to return the string representation of a field to be
     * presented in the list of values.
     * 
     * @param populatedField
     * @return
     */
    protected abstract String onPopulateDataField(Object populatedField);

    /**
     * This method has to remove the specified field from the list of values.
     * 
     * @param removedObject
     */
    protected abstract void onRemoveItem(Item item, Object removedObject);
}
