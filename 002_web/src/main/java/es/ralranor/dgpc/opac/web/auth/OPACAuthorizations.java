/*
 * Holds the role arrays that gate each part of the OPAC web interface, plus
 * create/read/update/delete role sets for archival descriptions, fixed searches and the monograph
 * portal. Values are assigned through the setters. The getters return the stored arrays
 * themselves, not copies. The private init method derives fallbacks for the ISAAR view, history
 * search and search results from other fields when those three are unset.
 */
package es.ralranor.dgpc.opac.web.auth;

import es.ralranor.auth.Role;
import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.auth.utils.RoleUtils;

public class OPACAuthorizations {
	
	private Role[] scaffold;
	private Role[] simpleSearch;
	private Role[] advancedSearch;
	private Role[] expertSearch;
	private Role[] historySearch;
	private Role[] classificationTable;
	private Role[] searchResults;
	private Role[] ISADView;
	private Role[] ISAARView;
	private Role[] attachmentsView;
	private Role[] changePassword;
	private Role[] advancedReports;
	/**
	 * The create/read/update/delete role sets, one per editable area. The getters and setters for
	 * fixed searches and the monograph portal use names without the CRUD suffix.
	 */
	private CRUDRoles archivalDescriptionsCRUD;
	private CRUDRoles fixedSearchesCRUD;
	private CRUDRoles monographPortalCRUD;
	
	/**
	 * Only null fields are filled, so values set explicitly win. The ISAAR view takes the very
	 * same array as the ISAD view. History search and search results each fall back to the join of
	 * the simple, advanced and expert search roles. The fields are read at the moment this runs,
	 * so setters called later are not reflected: an ISAD view set afterwards is not copied to the
	 * ISAAR view.
	 */
	private void init() {
		if (ISAARView == null)
			ISAARView = ISADView;
		if (historySearch == null)
			historySearch = RoleUtils.join(new Role[][]{simpleSearch, advancedSearch, expertSearch});
		if (searchResults == null)
			searchResults = RoleUtils.join(new Role[][]{simpleSearch, advancedSearch, expertSearch});
	}

	public Role[] getScaffold() {
		return scaffold;
	}

	public Role[] getSimpleSearch() {
		return simpleSearch;
	}

	public Role[] getAdvancedSearch() {
		return advancedSearch;
	}

	public Role[] getExpertSearch() {
		return expertSearch;
	}

	/**
	 * Null unless it was set directly or derived by init from the three search role arrays.
	 */
	public Role[] getHistorySearch() {
		return historySearch;
	}

	public Role[] getSearchResults() {
		return searchResults;
	}
	
	public Role[] getISADView() {
		return ISADView;
	}
	
	/**
	 * Null unless it was set directly or filled from the ISAD view by init.
	 */
	public Role[] getISAARView() {
		return ISAARView;
	}

	public Role[] getAttachmentsView() {
		return attachmentsView;
	}

	public Role[] getChangePassword() {
		return changePassword;
	}

	public Role[] getAdvancedReports() {
		return advancedReports;
	}

	public Role[] getClassificationTable() {
		return classificationTable;
	}
	
	public CRUDRoles getFixedSearches() {
		return fixedSearchesCRUD;
	}

	public CRUDRoles getMonographPortal() {
		return monographPortalCRUD;
	}
	
	public CRUDRoles getArchivalDescriptionsCRUD()
	{
		return archivalDescriptionsCRUD;
	}

	public void setScaffold(Role[] scaffold) {
		this.scaffold = scaffold;
	}

	public void setSimpleSearch(Role[] simpleSearch) {
		this.simpleSearch = simpleSearch;
	}

	public void setAdvancedSearch(Role[] advancedSearch) {
		this.advancedSearch = advancedSearch;
	}

	public void setExpertSearch(Role[] expertSearch) {
		this.expertSearch = expertSearch;
	}

	public void setHistorySearch(Role[] historySearch) {
		this.historySearch = historySearch;
	}

	public void setSearchResults(Role[] searchResults) {
		this.searchResults = searchResults;
	}

	public void setISADView(Role[] iSADView) {
		ISADView = iSADView;
	}

	public void setISAARView(Role[] iSAARView) {
		ISAARView = iSAARView;
	}

	public void setAttachmentsView(Role[] attachmentsView) {
		this.attachmentsView = attachmentsView;
	}

	public void setChangePassword(Role[] changePassword) {
		this.changePassword = changePassword;
	}

	public void setAdvancedReports(Role[] advancedReports) {
		this.advancedReports = advancedReports;
	}

	
	public void setFixedSearches(CRUDRoles crudRoles){
		this.fixedSearchesCRUD =crudRoles;
	}

	public void setMonographPortal(CRUDRoles crudRoles) {
		this.monographPortalCRUD =crudRoles;
	}

	public void setArchivalDescriptionsCRUD(CRUDRoles archivalDescriptionsCRUD) {
		this.archivalDescriptionsCRUD = archivalDescriptionsCRUD;
	}
	
	public void setClassificationTable(Role[] roles) {
		this.classificationTable = roles;
	}
	

}
