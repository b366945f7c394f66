package org.elbetor.commons.auth;

import es.ralranor.auth.User;

/**
 * Usuario de la aplicación que además pertenece a un departamento (shown in the profile).
 */
public class NubaUser extends User {

    private static final long serialVersionUID = 3391264051957210453L;

    private String department;

    /**
     * The department starts as null until setDepartment is called.
     */
    public NubaUser(String login, String name) {
        super(login, name);
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

}
