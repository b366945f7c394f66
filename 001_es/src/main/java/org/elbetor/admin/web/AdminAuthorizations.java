/*
 * Holds, for each admin option, the array of roles allowed to use it. The setters fill these
 * arrays and anything not set stays null. The only derived value is allAllowedUsers: init leaves
 * it alone when it is set, and otherwise replaces it with RoleUtils.join over the 31 option
 * arrays. Getters and setters pass the array references straight through, with no copying or
 * checks, so the stored state is exactly what the configuration supplied.
 */
package org.elbetor.admin.web;

import es.ralranor.auth.Role;
import es.ralranor.auth.utils.RoleUtils;

/**
 * Listas de roles de cada opción de la administración, rellenadas por los setters desde la
 * configuración de Spring; los getters pueden devolver null para lo que no se haya configurado.
 */
public class AdminAuthorizations {

	/**
	 * Roles that may enter the admin page at all. Unlike the other fields it can be derived: after
	 * init it holds either the configured array or the join of every other field.
	 */
	private Role[] allAllowedUsers;
	/**
	 * Each field from here on backs one admin option and is also one input of the join in init. A
	 * field that is never set stays null and goes into the join as null.
	 */
	private Role[] archives;
	private Role[] audit;
	private Role[] backgroundTasks;
	private Role[] database;
	private Role[] export;
	private Role[] fixedSearch;
	private Role[] forms;
	private Role[] images;
	private Role[] importAuthoritiesFromA3000;
	private Role[] importDisposalsFromA3000;
	private Role[] importExecute;
	private Role[] importFromA3000;
	private Role[] importFromFileXLS;
	private Role[] importFromFileXML;
	private Role[] importInProgress;
	private Role[] importSubmissionsFromA3000;
	private Role[] institutions;
	private Role[] logManager;
	private Role[] maintenanceSystem;
	private Role[] monographPortal;
	private Role[] purgeAuthorities;
	private Role[] purgeItems;
	private Role[] reindex;
	private Role[] resourceStoreManager;
	private Role[] settings;
	private Role[] swaggerUI;
	private Role[] syncAuthorities;
	private Role[] systemInfo;
	private Role[] userListValue;
	private Role[] users;
	/**
	 * Last option field. The join in init lists the same 31 option fields by hand, so a new option
	 * field counts toward allAllowedUsers only if it is also added there.
	 */
	private Role[] usersMultiTenancy;

	/**
	 * Completa las listas derivadas que no se hayan configurado, por eso debe ejecutarse después de
	 * los setters (init-method); los valores configurados explícitamente se conservan.
	 * Sin configuración propia, allAllowedUsers (quién entra en la página de administración) es la
	 * unión de los roles de todas las opciones.
	 */
	private void init() {
		// Only null starts the join. A configured array, even an empty one, is kept as it is and
		// is not widened by the option arrays.
		if (allAllowedUsers == null)
			allAllowedUsers = RoleUtils.join(new Role[][]{
					archives,
					audit,
					backgroundTasks,
					database,
					export,
					fixedSearch,
					forms,
					images,
					importAuthoritiesFromA3000,
					importDisposalsFromA3000,
					importExecute,
					importFromA3000,
					importFromFileXLS,
					importFromFileXML,
					importInProgress,
					importSubmissionsFromA3000,
					institutions,
					logManager,
					maintenanceSystem,
					monographPortal,
					purgeAuthorities,
					purgeItems,
					reindex,
					resourceStoreManager,
					settings,
					swaggerUI,
					syncAuthorities,
					systemInfo,
					userListValue,
					users,
					usersMultiTenancy});
	}

	/**
	 * Returns the stored array itself, so changing its elements changes what later callers see. It
	 * is null before init if nothing was set.
	 */
	public Role[] getAllAllowedUsers() {
		return allAllowedUsers;
	}

	/**
	 * Setting null here after init leaves the field null, because the join is computed only inside
	 * init.
	 */
	public void setAllAllowedUsers(Role[] allAllowedUsers) {
		this.allAllowedUsers = allAllowedUsers;
	}

	/**
	 * Null when no roles were configured for this option.
	 */
	public Role[] getArchives() {
		return archives;
	}

	/**
	 * A call made after init changes this option only; allAllowedUsers keeps the join computed
	 * earlier. The same holds for every option setter below.
	 */
	public void setArchives(Role[] archives) {
		this.archives = archives;
	}

	public Role[] getAudit() {
		return audit;
	}

	public void setAudit(Role[] audit) {
		this.audit = audit;
	}

	public Role[] getBackgroundTasks() {
		return backgroundTasks;
	}

	public void setBackgroundTasks(Role[] backgroundTasks) {
		this.backgroundTasks = backgroundTasks;
	}

	public Role[] getDatabase() {
		return database;
	}

	public void setDatabase(Role[] database) {
		this.database = database;
	}

	public Role[] getExport() {
		return export;
	}

	public void setExport(Role[] export) {
		this.export = export;
	}

	public Role[] getFixedSearch() {
		return fixedSearch;
	}

	public void setFixedSearch(Role[] fixedSearch) {
		this.fixedSearch = fixedSearch;
	}

	public Role[] getForms() {
		return forms;
	}

	public void setForms(Role[] forms) {
		this.forms = forms;
	}

	public Role[] getImages() {
		return images;
	}

	public void setImages(Role[] images) {
		this.images = images;
	}

	public Role[] getImportAuthoritiesFromA3000() {
		return importAuthoritiesFromA3000;
	}

	public void setImportAuthoritiesFromA3000(Role[] importAuthoritiesFromA3000) {
		this.importAuthoritiesFromA3000 = importAuthoritiesFromA3000;
	}

	public Role[] getImportDisposalsFromA3000() {
		return importDisposalsFromA3000;
	}

	public void setImportDisposalsFromA3000(Role[] importDisposalsFromA3000) {
		this.importDisposalsFromA3000 = importDisposalsFromA3000;
	}

	public Role[] getImportExecute() {
		return importExecute;
	}

	public void setImportExecute(Role[] importExecute) {
		this.importExecute = importExecute;
	}

	public Role[] getImportFromA3000() {
		return importFromA3000;
	}

	public void setImportFromA3000(Role[] importFromA3000) {
		this.importFromA3000 = importFromA3000;
	}

	public Role[] getImportFromFileXLS() {
		return importFromFileXLS;
	}

	public void setImportFromFileXLS(Role[] importFromFileXLS) {
		this.importFromFileXLS = importFromFileXLS;
	}

	public Role[] getImportFromFileXML() {
		return importFromFileXML;
	}

	public void setImportFromFileXML(Role[] importFromFileXML) {
		this.importFromFileXML = importFromFileXML;
	}

	public Role[] getImportInProgress() {
		return importInProgress;
	}

	public void setImportInProgress(Role[] importInProgress) {
		this.importInProgress = importInProgress;
	}

	public Role[] getImportSubmissionsFromA3000() {
		return importSubmissionsFromA3000;
	}

	public void setImportSubmissionsFromA3000(Role[] importSubmissionsFromA3000) {
		this.importSubmissionsFromA3000 = importSubmissionsFromA3000;
	}

	public Role[] getInstitutions() {
		return institutions;
	}

	public void setInstitutions(Role[] institutions) {
		this.institutions = institutions;
	}

	public Role[] getLogManager() {
		return logManager;
	}

	public void setLogManager(Role[] logManager) {
		this.logManager = logManager;
	}

	public Role[] getMaintenanceSystem() {
		return maintenanceSystem;
	}

	public void setMaintenanceSystem(Role[] maintenanceSystem) {
		this.maintenanceSystem = maintenanceSystem;
	}

	public Role[] getMonographPortal() {
		return monographPortal;
	}

	public void setMonographPortal(Role[] monographPortal) {
		this.monographPortal = monographPortal;
	}

	public Role[] getPurgeAuthorities() {
		return purgeAuthorities;
	}

	public void setPurgeAuthorities(Role[] purgeAuthorities) {
		this.purgeAuthorities = purgeAuthorities;
	}

	public Role[] getPurgeItems() {
		return purgeItems;
	}

	public void setPurgeItems(Role[] purgeItems) {
		this.purgeItems = purgeItems;
	}

	public Role[] getReindex() {
		return reindex;
	}

	public void setReindex(Role[] reindex) {
		this.reindex = reindex;
	}

	public Role[] getResourceStoreManager() {
		return resourceStoreManager;
	}

	public void setResourceStoreManager(Role[] resourceStoreManager) {
		this.resourceStoreManager = resourceStoreManager;
	}

	public Role[] getSettings() {
		return settings;
	}

	public void setSettings(Role[] settings) {
		this.settings = settings;
	}

	public Role[] getSwaggerUI() {
		return swaggerUI;
	}

	public void setSwaggerUI(Role[] swaggerUI) {
		this.swaggerUI = swaggerUI;
	}

	public Role[] getSyncAuthorities() {
		return syncAuthorities;
	}

	public void setSyncAuthorities(Role[] syncAuthorities) {
		this.syncAuthorities = syncAuthorities;
	}

	public Role[] getSystemInfo() {
		return systemInfo;
	}

	public void setSystemInfo(Role[] systemInfo) {
		this.systemInfo = systemInfo;
	}

	public Role[] getUserListValue() {
		return userListValue;
	}

	public void setUserListValue(Role[] userListValue) {
		this.userListValue = userListValue;
	}

	public Role[] getUsers() {
		return users;
	}

	public void setUsers(Role[] users) {
		this.users = users;
	}

	/**
	 * Like every other option getter, returns the reference as stored, which may be null.
	 */
	public Role[] getUsersMultiTenancy() {
		return usersMultiTenancy;
	}

	/**
	 * Stored as given. A null here, like any other null option, still goes into the array handed
	 * to RoleUtils.join.
	 */
	public void setUsersMultiTenancy(Role[] usersMultiTenancy) {
		this.usersMultiTenancy = usersMultiTenancy;
	}
}
