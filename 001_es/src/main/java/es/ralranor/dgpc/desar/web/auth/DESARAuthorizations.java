/*
 * Holds a CRUDRoles value for each of nine entity types, plus the roles allowed to run massive
 * modifications. It is a plain bean filled through setters and read through getters. Every field
 * stays null until its setter is called.
 */
package es.ralranor.dgpc.desar.web.auth;

import es.ralranor.auth.Role;
import es.ralranor.auth.utils.CRUDRoles;

public class DESARAuthorizations {

	private CRUDRoles userCRUD;
	private CRUDRoles institutionCRUD;
	private CRUDRoles settingCRUD;
	private CRUDRoles archiveCRUD;
	private CRUDRoles formCRUD;
	private CRUDRoles authorityCRUD;
	private CRUDRoles userListValueCRUD;
	private CRUDRoles fixedSearchCRUD;	
	private CRUDRoles disposalCRUD;
	/**
	 * Unlike the other fields, this is a bare role array rather than a CRUDRoles object.
	 */
	private Role[] massiveModifications;

	public CRUDRoles getUserCRUD() {
		return this.userCRUD;
	}

	public CRUDRoles getInstitutionCRUD() {
		return this.institutionCRUD;
	}

	public CRUDRoles getSettingCRUD() {
		return this.settingCRUD;
	}

	public CRUDRoles getFixedSearchCRUD() {
		return this.fixedSearchCRUD;
	}

	public CRUDRoles getArchiveCRUD() {
		return this.archiveCRUD;
	}

	public CRUDRoles getFormCRUD() {
		return this.formCRUD;
	}

	public CRUDRoles getAuthorityCRUD() {
		return this.authorityCRUD;
	}

	public CRUDRoles getUserListValueCRUD() {
		return this.userListValueCRUD;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it are seen by every later
	 * reader.
	 */
	public Role[] getMassiveModifications() {
		return this.massiveModifications;
	}

	public void setUserCRUD(CRUDRoles userCRUD) {
		this.userCRUD = userCRUD;
	}

	public void setInstitutionCRUD(CRUDRoles institutionCRUD) {
		this.institutionCRUD = institutionCRUD;
	}

	public void setSettingCRUD(CRUDRoles settingCRUD) {
		this.settingCRUD = settingCRUD;
	}

	public void setArchiveCRUD(CRUDRoles archiveCRUD) {
		this.archiveCRUD = archiveCRUD;
	}

	public void setFormCRUD(CRUDRoles formCRUD) {
		this.formCRUD = formCRUD;
	}

	public void setAuthorityCRUD(CRUDRoles authorityCRUD) {
		this.authorityCRUD = authorityCRUD;
	}

	public void setUserListValueCRUD(CRUDRoles userListValueCRUD) {
		this.userListValueCRUD = userListValueCRUD;
	}

	/**
	 * The array passed in is kept as is, not copied.
	 */
	public void setMassiveModifications(Role[] massiveModifications) {
		this.massiveModifications = massiveModifications;
	}

	public void setFixedSearchCRUD(CRUDRoles fixedSearchCRUD) {
		this.fixedSearchCRUD = fixedSearchCRUD;
	}

	public CRUDRoles getDisposalCRUD() {
		return disposalCRUD;
	}

	public void setDisposalCRUD(CRUDRoles disposalCRUD) {
		this.disposalCRUD = disposalCRUD;
	}

}
