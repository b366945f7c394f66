/*
 * Queries Attachment entities with Hibernate criteria, each method adding one restriction and
 * handing the criteria to the inherited findByCriteria. Attachments split into those linked to an
 * item and orphans without one, and the paged query for attachments lacking a URL sorts by the
 * default order property.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.repository.AttachmentRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.elbetor.commons.domain.Attachment;

public class AttachmentRepositoryImpl 
		extends BaseRepositorySpringImpl<Attachment> 
		implements AttachmentRepository {
	
	@Override
	public Class<Attachment> getPersistedClass() {
		return Attachment.class;
	}
	
	@Override
	public String getDefaultOrderBy() {
		return "idAttach";
	}

	@Override
	public List<Attachment> getAttachmentsByIdItem(Integer idItem) {
		DetachedCriteria criteria = DetachedCriteria.
				forClass(Attachment.class);
    	// Matches on the id of the linked item by following the item association path.
    	criteria.add(Restrictions.eq("item.idItem", idItem));
    	return findByCriteria(criteria);
	}

	@Override
	public List<Attachment> getAttachmentsBySource(String source) {
		DetachedCriteria criteria = DetachedCriteria.
				forClass(Attachment.class);
    	criteria.add(Restrictions.eq("source", source));
    	return findByCriteria(criteria);
	}

	@Override
	public List<Attachment> getOrphanAttachments() {
		DetachedCriteria criteria = DetachedCriteria.
				forClass(Attachment.class);
    	// Orphans are attachments whose item reference is null; getAttachmentsWithParent below is
    	// the exact complement.
    	criteria.add(Restrictions.isNull("item"));
    	return findByCriteria(criteria);
	}

	@Override
	public List<Attachment> getAttachmentsWithParent() {
		DetachedCriteria criteria = DetachedCriteria.
				forClass(Attachment.class);
    	criteria.add(Restrictions.isNotNull("item"));
    	return findByCriteria(criteria);
	}

	@Override
	public List<Attachment> getAttachmentsWithoutUrl(int first, int count) {
		// Sorted ascending by the default property idAttach, so successive first and count windows
		// step through the same sequence of rows.
		String orderBy = getDefaultOrderBy();
		boolean ascending = true;
		DetachedCriteria criteria = DetachedCriteria.
				forClass(Attachment.class);
    	criteria.add(Restrictions.eq("existUrl", Boolean.valueOf(false)));
    	return findByCriteria(criteria, orderBy, ascending, first, count);
	}
}
