/*
 * Bundles the six settings that DescriptionFieldsListView reads in its constructor: the field
 * list, form mode, default checkbox state, copy source id, the shared editor-to-checkbox map and
 * checkbox visibility. Fields are public and also have getters and setters, and nothing validates
 * them. equals and hashCode cover all six fields.
 */
package org.elbetor.web.widgets;

import es.ralranor.dgpc.desar.service.dto.FieldDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;
import es.ralranor.web.wicket.template.FormMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;

public class DescriptionFieldsListViewParameter<T extends DescriptionDTO> {

    /**
     * This same list object becomes the list view's row list.
     */
    public List<? extends FieldDTO> list;
    public FormMode formMode;
    public boolean selectAllFieldsByDefault;
    public Integer copiedFromIdItem;
    /**
     * Passed by reference; the list view fills it while rendering, and the caller reads the
     * checkbox models from it.
     */
    public Map<Component, IModel<T>> selectedEditorsForCopy;
    public boolean selectedEditorVisible;

    /**
     * Defaults: checkboxes ticked and hidden, copiedFromIdItem -1 and an empty map. Because -1 is
     * not null, default values are never applied in this case.
     */
    public DescriptionFieldsListViewParameter(
            List<? extends FieldDTO> list,
            FormMode formMode) {
        // A fresh HashMap is made per instance, so parameter objects built this way never share a
        // map.
        this(list, formMode, true, new Integer(-1), new HashMap<Component, IModel<T>>(), false);
    }

    public DescriptionFieldsListViewParameter(
            List<? extends FieldDTO> list,
            FormMode formMode,
            boolean selectAllFieldsByDefault,
            Integer copiedFromIdItem,
            Map<Component, IModel<T>> selectedEditorsForCopy,
            boolean selectedEditorVisible) {
        this.list = list;
        this.formMode = formMode;
        this.selectAllFieldsByDefault = selectAllFieldsByDefault;
        this.copiedFromIdItem = copiedFromIdItem;
        this.selectedEditorsForCopy = selectedEditorsForCopy;
        this.selectedEditorVisible = selectedEditorVisible;
    }

    public List<? extends FieldDTO> getList() {
        return list;
    }

    public void setList(List<? extends FieldDTO> list) {
        this.list = list;
    }

    public FormMode getFormMode() {
        return formMode;
    }

    public void setFormMode(FormMode formMode) {
        this.formMode = formMode;
    }

    public boolean isSelectAllFieldsByDefault() {
        return selectAllFieldsByDefault;
    }

    public void setSelectAllFieldsByDefault(boolean selectAllFieldsByDefault) {
        this.selectAllFieldsByDefault = selectAllFieldsByDefault;
    }

    public Integer getCopiedFromIdItem() {
        return copiedFromIdItem;
    }

    public void setCopiedFromIdItem(Integer copiedFromIdItem) {
        this.copiedFromIdItem = copiedFromIdItem;
    }

    public Map<Component, IModel<T>> getSelectedEditorsForCopy() {
        return selectedEditorsForCopy;
    }

    public void setSelectedEditorsForCopy(
            Map<Component, IModel<T>> selectedEditorsForCopy) {
        this.selectedEditorsForCopy = selectedEditorsForCopy;
    }

    public boolean isSelectedEditorVisible() {
        return selectedEditorVisible;
    }

    public void setSelectedEditorVisible(boolean selectedEditorVisible) {
        this.selectedEditorVisible = selectedEditorVisible;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Standard 31-multiplier fold. With every reference null and both flags false, result goes
        // 1, 31, 961, 29791, then 924758, 28668735, and ends at 888730785.
        result = prime * result
                + ((copiedFromIdItem == null) ? 0 : copiedFromIdItem.hashCode());
        result = prime * result
                + ((formMode == null) ? 0 : formMode.hashCode());
        result = prime * result + ((list == null) ? 0 : list.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (selectAllFieldsByDefault ? 1231 : 1237);
        result = prime * result + (selectedEditorVisible ? 1231 : 1237);
        result = prime
                * result
                + ((selectedEditorsForCopy == null) ? 0 : selectedEditorsForCopy
                        .hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DescriptionFieldsListViewParameter other = (DescriptionFieldsListViewParameter) obj;
        if (copiedFromIdItem == null) {
            if (other.copiedFromIdItem != null)
                return false;
        } else if (!copiedFromIdItem.equals(other.copiedFromIdItem))
            return false;
        // Compared by reference, so two distinct FormMode objects count as different here even if
        // their own equals would match.
        if (formMode != other.formMode)
            return false;
        if (list == null) {
            if (other.list != null)
                return false;
        } else if (!list.equals(other.list))
            return false;
        if (selectAllFieldsByDefault != other.selectAllFieldsByDefault)
            return false;
        if (selectedEditorVisible != other.selectedEditorVisible)
            return false;
        // The map is compared by content, so equality and the hash change whenever the list view
        // adds entries to it.
        if (selectedEditorsForCopy == null) {
            if (other.selectedEditorsForCopy != null)
                return false;
        } else if (!selectedEditorsForCopy.equals(other.selectedEditorsForCopy))
            return false;
        return true;
    }


}
