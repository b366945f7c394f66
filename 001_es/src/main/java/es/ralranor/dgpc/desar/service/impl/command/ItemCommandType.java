/*
 * Lists the command types that item commands report through getCommandType, for example
 * HIERARCHY_REVIEW.
 */
package es.ralranor.dgpc.desar.service.impl.command;

import org.elbetor.commons.cqrs.command.CommandType;

public enum ItemCommandType implements CommandType {
	BUFFERED_INDEX,
	INDEX_CHILDREN,
	INDEX_SEARCH_RESULTS,
	CHILDREN_HIERARCHY_REVIEW,
	HIERARCHY_REVIEW,
}
