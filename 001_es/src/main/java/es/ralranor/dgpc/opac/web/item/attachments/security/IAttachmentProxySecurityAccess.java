/*
 * Contract for deciding whether an attachment path may be served.
 */
package es.ralranor.dgpc.opac.web.item.attachments.security;

public interface IAttachmentProxySecurityAccess {
	boolean canBeAccessed(String attachment);
}
