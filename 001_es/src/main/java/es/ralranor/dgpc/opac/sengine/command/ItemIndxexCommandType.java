/*
 * Package-private enum of command types for this package's commands; INDEX_BATCH is its only
 * constant.
 */
package es.ralranor.dgpc.opac.sengine.command;

import org.elbetor.commons.cqrs.command.CommandType;

enum ItemIndxexCommandType  implements CommandType {
    INDEX_BATCH
}
