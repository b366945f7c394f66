package org.elbetor.sengine.type;

/**
 * Interface para elemenos susceptibles de ser indexados.
 */
public interface IndexEntity {
}
