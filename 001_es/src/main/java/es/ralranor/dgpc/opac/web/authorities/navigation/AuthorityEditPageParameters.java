/*
 * Converts an AuthorityDetailsPageRequest to and from PageParameters and registers itself as the
 * class converter for that type. Scalar fields use short keys. An optional backTo action is
 * written by name, and the request of that action is converted by a converter chosen per action,
 * with every key prefixed by "backTo.". Decoding reverses this: it resolves the action name,
 * strips the prefix from matching keys and rebuilds the nested request. Result and item actions
 * share one anonymous converter built on the injected QueryPageParameters.
 */
package es.ralranor.dgpc.opac.web.authorities.navigation;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.navigation.Navigate;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Map;

import org.apache.wicket.PageParameters;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.authorities.web.action.AuthorityAction;
import org.elbetor.authorities.web.action.request.AuthorityDetailsPageRequest;
import org.elbetor.authorities.web.action.request.AuthoritySearchPageRequest;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthorityEditPageParameters implements IPageParametersConverter<AuthorityDetailsPageRequest>, InitializingBean {
	private static final Logger log = LoggerFactory.getLogger(AuthorityEditPageParameters.class);
	
	/**
	 * Namespace for the nested return request's keys. It ends in a dot, so the plain "backTo" key
	 * that holds the action name never matches it.
	 */
	private static final String BACK_TO_PREFIX = "backTo.";
	
    private final String PARAM_AUTHORITY_ID = "i";
    private final String PARAM_FORM_EDIT_MODE = "m";
	private final String PARAM_AUTHORITY_TYPE = "type";
	private final String PARAM_AUTHORITY_TITLE = "title";
	private final String PARAM_BACKTO_ACTION = "backTo";
	
	/**
	 * These strings must equal the toString of the matching IAction constants, since
	 * toPageParameters writes backToAction.toString() and getActionParameter compares against
	 * these literals.
	 */
	private final String SHOW_AUTHORITIES_ACTION = "SHOW_AUTHORITIES";
	private final String SHOW_RESULTS_ACTION = "SHOW_RESULTS";
	private final String SHOW_ITEM_ACTION = "SHOW_ITEM";
	
	/**
	 * Used only inside the anonymous results converter, so it has to be injected before any
	 * SHOW_RESULTS or SHOW_ITEM conversion.
	 */
	@Autowired
	private QueryPageParameters queryPageParameters;
	
	@Override
	public PageParameters toPageParameters(AuthorityDetailsPageRequest request) {
		PageParameters params = new PageParameters();
		
		// A null id is stored as a null value; the form mode is stored as the enum object and is
		// read back through its string form.
		params.put(PARAM_AUTHORITY_ID, request.getIdEntity() != null ? request.getIdEntity().toString() : null);
		params.put(PARAM_FORM_EDIT_MODE, request.getFormMode());
		// A null type is written as "" rather than null; getAuthorityTypeParameter treats "" as
		// absent, so null survives the round trip.
		params.put(PARAM_AUTHORITY_TYPE, request.getAuthorityType() != null ? request.getAuthorityType().name() : "");
		params.put(PARAM_AUTHORITY_TITLE, request.getAuthorityTitle());
		
		// Save backTo action
		IAction backToAction = request.getBackToAction();
		if(backToAction != null) {
			params.put(PARAM_BACKTO_ACTION, backToAction.toString());
			
			IPageParametersConverter pageParametersConverter = 
					getPageParametersConverterByAction(backToAction);
			
			// Nested keys are prefixed before merging, so {q=x} from the return request becomes
			// {backTo.q=x} and cannot overwrite keys such as "i" or "type". A null backTo request
			// is still handed to the chosen converter.
			params.putAll(toBackToParameters(pageParametersConverter.toPageParameters(request.getBackToActionRequest())));
		}
		
		return params;
	}

	@Override
	public AuthorityDetailsPageRequest fromPageParameters(PageParameters params) {
		
		Integer idEntity = getIdEntityParameter(params);
		FormMode formMode = getFormModeParameter(params);
		IAction backToAction = getActionParameter(params);
		AuthorityType authorityType = getAuthorityTypeParameter(params);
		String authorityTitle = getAuthorityTitle(params);
		
		IActionRequest backToActionRequest = null;
		// The nested request is rebuilt only when an action was named; stray "backTo." keys
		// without it are ignored.
		if(null != backToAction) {
			
			IPageParametersConverter pageParametersConverter = 
					getPageParametersConverterByAction(backToAction);
			
			backToActionRequest = (IActionRequest) pageParametersConverter.fromPageParameters(extractBackToParameters(params));
		}
		
		return new AuthorityDetailsPageRequest(idEntity, formMode, backToAction, backToActionRequest, authorityType, authorityTitle);
	}

	/**
	 * Copies each entry under BACK_TO_PREFIX + key; for example "page" becomes "backTo.page".
	 */
	private Map<? extends String, ? extends Object> toBackToParameters(PageParameters pageParameters) {
		PageParameters backToPageParameters = new PageParameters();
		
		for(Map.Entry<? extends String, ? extends Object> pageParameter : pageParameters.entrySet()) {
			backToPageParameters.put(BACK_TO_PREFIX + pageParameter.getKey(), pageParameter.getValue());
		}
		return backToPageParameters;
	}

	/**
	 * Only prefixed keys are kept, with the prefix removed, so "backTo.page" becomes "page". The
	 * page's own keys and the bare "backTo" key are dropped.
	 */
	private PageParameters extractBackToParameters(PageParameters pageParameters) {
		PageParameters backToPageParameters = new PageParameters();
		
		for(Map.Entry<? extends String, ? extends Object> pageParameter : pageParameters.entrySet()) {
			String parameterKey = pageParameter.getKey();
			if(parameterKey.startsWith(BACK_TO_PREFIX)) {
				backToPageParameters.put(parameterKey.substring(BACK_TO_PREFIX.length()) , pageParameter.getValue());
			}
		}
		return backToPageParameters;
	}

	
	private Integer getIdEntityParameter(PageParameters params) {
		return params.getAsInteger(PARAM_AUTHORITY_ID);
	}

	/**
	 * Starts at VIEW and keeps it on any failure, so a missing key gives VIEW through the default
	 * string, and an unknown name is logged twice before falling back to VIEW.
	 */
	private FormMode getFormModeParameter(PageParameters params) {
		FormMode formMode = FormMode.VIEW;
		try {
			String formModeRawValue = params.getString(PARAM_FORM_EDIT_MODE, formMode.toString());
			formMode = FormMode.valueOf(FormMode.class, formModeRawValue);
		} catch (Throwable t) {
			log.warn("Invalid value for parameter {} : {}", PARAM_FORM_EDIT_MODE, params.get(PARAM_FORM_EDIT_MODE));
			log.warn("Invalid value for parameter {}", PARAM_FORM_EDIT_MODE, t);
		}
		return formMode;
	}
	
	/**
	 * An empty or missing value gives null; a non-empty name that matches no AuthorityType
	 * constant throws IllegalArgumentException from valueOf.
	 */
	private AuthorityType getAuthorityTypeParameter(PageParameters params) {
		return params.getString(PARAM_AUTHORITY_TYPE) != null && !params.getString(PARAM_AUTHORITY_TYPE).isEmpty()
				? AuthorityType.valueOf(params.getString(PARAM_AUTHORITY_TYPE))
				: null;
	}
	
	private String getAuthorityTitle(PageParameters params) {
		return params.getString(PARAM_AUTHORITY_TITLE);
	}
	
	/**
	 * Returns null only when the key is absent. Any other unrecognised value, "" included, throws
	 * RuntimeException.
	 */
	private IAction getActionParameter(PageParameters params) {
		
		String backToAction = params.getString(PARAM_BACKTO_ACTION);
		if(SHOW_AUTHORITIES_ACTION.equals(backToAction)) {
			return AuthorityAction.SHOW_AUTHORITIES;
		} else if(SHOW_RESULTS_ACTION.equals(backToAction)) {
			return OPACAction.SHOW_RESULTS;
		} else if(SHOW_ITEM_ACTION.equals(backToAction)) {
			return OPACAction.SHOW_ITEM;
		} else if(null == backToAction) {
			return null;
		}
		
		throw new RuntimeException("Unknown backTo IAction value: '" + backToAction + "'");
	}
	
	/**
	 * SHOW_RESULTS and SHOW_ITEM share the results converter; SHOW_AUTHORITIES uses the
	 * class-keyed converter for AuthoritySearchPageRequest.
	 */
	private IPageParametersConverter getPageParametersConverterByAction(IAction returnAction) {
		if(returnAction.equals(AuthorityAction.SHOW_AUTHORITIES)) {
			return PageParametersConverter.forClass(AuthoritySearchPageRequest.class);
		} else if(returnAction.equals(OPACAction.SHOW_RESULTS)) {
			return getPageParametersConverter();
		} else if(returnAction.equals(OPACAction.SHOW_ITEM)) {
			return getPageParametersConverter();
		}
		
		throw new RuntimeException("Unknown backTo IAction value: '" + returnAction + "'");
	}
	
	/**
	 * A fresh anonymous converter on each call; it holds no state of its own beyond the outer
	 * queryPageParameters.
	 */
	private IPageParametersConverter getPageParametersConverter() {
		return new IPageParametersConverter<ResultsActionRequest>() {

			@Override
			public PageParameters toPageParameters(ResultsActionRequest object) {
				// Starts from the query's parameters and adds page, view mode and item id only
				// when they are non-null; the refine flag is always added.
				PageParameters parameters = queryPageParameters.toPageParameters(object.getQueryDef());
				parameters = (object.getPage() != null) ? Navigate.addPageParameter(parameters, object.getPage()) : parameters;
				parameters = (object.getViewMode() != null) ? Navigate.addViewModeParameter(parameters, object.getViewMode()) : parameters;
				parameters = Navigate.addShowViewRefine(parameters, object.isShowRefinePanel());
				parameters = (object.getIdItem() != null) ? Navigate.addItemId(parameters, object.getIdItem()) : parameters;
				
				return parameters;
			}

			@Override
			public ResultsActionRequest fromPageParameters(PageParameters params) {
				
				QueryDef queryDef = queryPageParameters.fromPageParameters(params);
				// The Navigate helpers supply the defaults for absent values; the page comes back
				// as a primitive int.
				int page = Navigate.extractPageParam(params);
				String viewMode = Navigate.extractViewModeParameter(params);
				boolean showRefineParam = Navigate.extractShowRefineParam(params);
				Integer idItem = Navigate.extractItemId(params);
				
				return ResultsActionRequest.builder(queryDef)
						.page(page)
						.viewMode(viewMode)
						.showRefinePanel(showRefineParam)
						.idItem(idItem)
						.build();
			}
			
		};
	}



	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void afterPropertiesSet() {
		// Called by Spring once injection is done; it registers this instance with
		// PageParametersConverter under AuthorityDetailsPageRequest.class, the key that the pages
		// and handlers pass to forClass.
		PageParametersConverter.setClassConverter(AuthorityDetailsPageRequest.class, this);
	}
}
