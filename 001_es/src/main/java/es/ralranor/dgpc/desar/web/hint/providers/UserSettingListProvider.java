/*
 * Supplies the values of one user list. The list id is read from the desar.departmentUserListValue
 * setting on every call, and the inherited list provider then produces the values.
 */
package es.ralranor.dgpc.desar.web.hint.providers;

import es.ralranor.dgpc.opac.web.hint.providers.UserListProvider;

import java.util.List;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;
import org.springframework.beans.factory.annotation.Autowired;

public class UserSettingListProvider extends UserListProvider {

    @Autowired
    private NubaSetting nubaSetting;

    public static final NubaProperty<Integer> DESAR_DEPARTMENT_USERLIST_VALUE = new NubaProperty.Builder(
            "desar.departmentUserListValue").defaultValue(null).build();

    @Override
    public List<String> getValues() {

        // The id is set again before each superclass call, so a changed setting is picked up on
        // the next lookup without building a new provider.
        setIdUserList(nubaSetting.getValueAsInteger(DESAR_DEPARTMENT_USERLIST_VALUE));
        return super.getValues();
    }



}
