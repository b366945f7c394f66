/*
 * Autocomplete text editor whose suggestions come from a user list held by an injected service;
 * each subclass chooses the list by returning its id, and this class filters that list's keys
 * against what the user has typed.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.service.UserListValueService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public abstract class AbstractUserListAutoCompleteTextEditor extends
        AbstractAutoCompleteTextEditor {

    private static final long serialVersionUID = 1L;

    @SpringBean
    private UserListValueService userListValueService;

    /**
     * @param id
     * @param model
     * @param label
     * @param required
     */
    public AbstractUserListAutoCompleteTextEditor(
                                                       String id,
                                                       IModel model,
                                                       String label,
                                                       boolean required) {

        super(id, model, label, required);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * es.ralranor.dgpc.desar.web.descriptions.editors.AbstractAutoCompleteTextEditor
     * #getChoices(java.lang.String)
     */

    @Override
    protected Iterator<String> getChoices(String input) {
    	// The list id is asked of the subclass on every call, so each request reads the list fresh
    	// from the service.
    	Integer idUserList = getIdUserList();
    	List<String> values = userListValueService.getUserListKeys(idUserList);
    	
    	// Sized to the full key list, which is the most the filter can keep.
    	List<String> strings = new ArrayList<>(values.size());

        for (String userListValue : values) {
            // Case-insensitive substring match: input "ma" keeps both "Madrid" and "Roma"; an
            // empty input keeps every key, since every string contains the empty string.
            if (userListValue.toLowerCase().contains(input.toLowerCase())) {
                strings.add(userListValue);
            }
        }
        return strings.iterator();
    }

	protected abstract Integer getIdUserList();
	
}
