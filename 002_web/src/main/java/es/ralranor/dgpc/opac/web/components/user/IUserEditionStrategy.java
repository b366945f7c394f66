/*
 * Answers whether the user-name header link should be enabled, which UserInfoCustomPanel checks.
 */
package es.ralranor.dgpc.opac.web.components.user;

public interface IUserEditionStrategy {
	boolean userIsEditable();
}
