/*
 * Identifies massive item-modification jobs to the work-status framework.
 */
package es.ralranor.dgpc.desar.service;

import org.elbetor.commons.workstatus.service.work.WorkType;

public enum ItemWorkType implements WorkType{
    MASSIVE_ITEM_MODIFICATIONS;
}
