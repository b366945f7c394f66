/*
 * Decides whether the current user's roles satisfy a role condition string. The isOnly(NAME) form,
 * matched case-insensitively, requires the user to hold exactly one role, that one. Any other
 * string is parsed as a list of role names, where a leading "!" marks a role the user must lack.
 * The user comes from a resolver set through the setter, which must be called before check.
 */
package es.ralranor.dgpc.opac.service.security.check;

import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.service.security.ICurrentUserResolver;
import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elbetor.commons.recordfilter.resolver.IConditionChecker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoleConditionChecker implements IConditionChecker<String> {

	public static final String NEGATION_OPERATOR = "!";

	private ICurrentUserResolver currentUserResolver;

	private static final Logger log = LoggerFactory
			.getLogger(RoleConditionChecker.class);

	/**
	 * Group 1 may be empty, as in "isOnly()". Because \w excludes commas and spaces, "isOnly(A,
	 * B)" does not match and falls through to the list logic.
	 */
	private static final Pattern pat = Pattern.compile("isOnly\\((\\w*)\\)", Pattern.CASE_INSENSITIVE);

	@Override
	public boolean check(String roleConditionValue) {

		// Parsing and its non-empty assertion run before the isOnly test, so an empty value fails
		// here.
		List<String> rolesConditionValues = parseRoleConditionValues(roleConditionValue);

		User currentUser = resolveCurrentUser();
		
		Matcher mat = pat.matcher(roleConditionValue);

		if ( mat.matches() ) {
			// For roles [A], "isOnly(A)" gives true; for roles [A, B] it gives false because the
			// role count is 2.
			boolean isOnly = currentUser.hasRoleName(mat.group(1)) && currentUser.getRoles().size() == 1;
			if ( log.isDebugEnabled() ) { log.debug( "check(String) - {}, conditionValue={}, return: {}", currentUser.getRoles(), roleConditionValue, isOnly); }
			return isOnly;
		}
		
		// The result starts true only when at least one negation exists. Plain entries are ORed in,
		// and every negated entry must hold as well, whatever the order: for a user with roles A
		// and B, "!A,B" and "B,!A" both give false.
		boolean match = hasNegativeConditions(rolesConditionValues);
		boolean negationsHold = true;

		for (String rolesConditionValue : rolesConditionValues) {

			if (rolesConditionValue.startsWith(NEGATION_OPERATOR)) {
				// Only the first "!" is stripped, so "!!A" tests for a role named "!A".
				String roleWithoutNegation = rolesConditionValue.substring(NEGATION_OPERATOR.length());
				negationsHold &= !currentUser.hasRoleName(roleWithoutNegation);
			} else {
				match |= currentUser.hasRoleName(rolesConditionValue);
			}

		}
		match &= negationsHold;
		if ( log.isDebugEnabled() ) { log.debug( "check(String) - {}, conditionValue={}, return: {}", currentUser.getRoles(), roleConditionValue, match); }
		return match;
	}

	private List<String> parseRoleConditionValues(String roleConditionValue) {

		Assert.argumentNotEmpty(roleConditionValue, "roleConditionValue");
		if (log.isDebugEnabled()) {
			log.trace("check(String) - String conditionValue={}",
					roleConditionValue);
		}
		List<String> rolesConditionValues = Strings
				.parseListOfValues(roleConditionValue);
		if (log.isDebugEnabled()) {
			log.trace("check(String) - Set<String> rolesConditionValues={}",
					rolesConditionValues);
		}
		return rolesConditionValues;
	}

	private User resolveCurrentUser() {
		
		User currentUser = currentUserResolver.resolveCurrentUser();
		// A null user fails here instead of counting as a non-match.
		Assert.requireNonNull(currentUser, "currentUser");
		if (log.isDebugEnabled()) {
			log.trace("check(String) - User currentUser={}", currentUser);
		}
		return currentUser;
	}

	private boolean hasNegativeConditions(List<String> rolesConditionValues) {

		for (String rolesConditionValue : rolesConditionValues) {

			if (rolesConditionValue.startsWith(NEGATION_OPERATOR)) {
				return true;
			}
		}
		return false;

	}

	public void setCurrentUserResolver(
			ICurrentUserResolver currentUserResolver) {
		this.currentUserResolver = currentUserResolver;
	}

}
