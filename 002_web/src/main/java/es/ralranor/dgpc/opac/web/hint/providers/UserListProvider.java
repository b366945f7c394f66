/*
 * Offers the keys of one configured user list as hints for a text field, fetched from the injected
 * service on each call to getValues.
 */
package es.ralranor.dgpc.opac.web.hint.providers;

import es.ralranor.dgpc.desar.service.UserListValueService;

import java.util.List;

import org.elbetor.commons.type.FormComponentType;
import org.springframework.beans.factory.annotation.Autowired;

public class UserListProvider implements HintProvider {
    
    @Autowired
    private UserListValueService userListValueService;
    
    /**
     * Must be set through setIdUserList before getValues, which passes it unchanged to the
     * service.
     */
    private Integer idUserList;
    
    @Override
    public List<String> getValues() {
        return userListValueService.getUserListKeys(idUserList);
    }

    @Override
    public void setFilter(String filter) {
        // The filter is ignored for user lists.
    }

    @Override
    public FormComponentType getFormComponentType() {
        return FormComponentType.TEXTFIELD;
    }
    
    public void setIdUserList(Integer idUserList) {
        this.idUserList = idUserList;
    }
}
