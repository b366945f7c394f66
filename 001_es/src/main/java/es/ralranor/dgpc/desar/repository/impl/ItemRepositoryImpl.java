/*
 * Stores and queries ItemEdit records, each linked to an item entity through the "item" property.
 * Every write goes through an id consistency check before the base class persists it, and
 * updateLastImportDate reuses that path. The finders search by a list of ids, by origin and
 * original id, or by title under a parent, and count items by form or archive; lookups that can
 * match several rows log a warning and return the first one.
 */
package es.ralranor.dgpc.desar.repository.impl;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.desar.repository.ItemRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;
import es.ralranor.utils.Args;
import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemRepositoryImpl
		extends BaseRepositorySpringImpl<ItemEdit>
		implements ItemRepository {

    private static final Logger log = LoggerFactory.getLogger(ItemRepositoryImpl.class);

    @Override
    public void persist(ItemEdit itemEdit) {
        Args.requireNonNull(itemEdit, "transientInstance");

        // Runs before the base persist, so a record with mismatched ids never reaches storage.
        checkIdItemConsistency(itemEdit);

        super.persist(itemEdit);
    }

    /**
     * Passes when idItem equals the linked item's idEntity, including when both are null. For
     * example, idItem 7 with item id 8 throws. getItem() must not be null, or this line throws
     * NullPointerException.
     */
    private void checkIdItemConsistency(ItemEdit itemEdit) {
        if (!Objects.equals(itemEdit.getIdItem(), itemEdit.getItem().getIdEntity()))
            throw new RuntimeException("Inconsistent id values: idEntity=" + itemEdit.getIdItem() + ", item.idEntity=" + itemEdit.getItem().getIdEntity());
    }
    
    @Override
    public List<ItemEdit> findByIds(final List<Integer> ids) {

        Args.requireNonNull(ids, "list of ids");
        
        // Rejects an empty list before any query is built.
        Assert.require(!ids.isEmpty(), "empty list of ids");

        DetachedCriteria criteria = DetachedCriteria.forClass(getPersistedClass());
        criteria.add(Restrictions.in("id", ids)); 
        // Results come back in ascending id order, not in the order of the given list, and a
        // repeated id yields only one row.
        criteria.addOrder(Order.asc("id"));

        return super.findByCriteria(criteria);
    }

    @Override
    public ItemEdit findByOriginalId(String origin, String originalId) {
        // Gives up only when both values are empty; if just one is empty the query still runs.
        if (Strings.isEmpty(origin) && Strings.isEmpty(originalId))
            return null;

        DetachedCriteria criteria = DetachedCriteria.forClass(ItemEdit.class);
        // eqOrIsNull turns a null argument into an IS NULL test. For example, origin "A" with
        // originalId null matches rows whose originalId is null.
        criteria.add(Restrictions.eqOrIsNull("origin", origin));
        criteria.add(Restrictions.eqOrIsNull("originalId", originalId));

        // The -1 and 2 arguments go to the base class's limited lookup. The code only needs to
        // tell zero, one and several matches apart.
        List<ItemEdit> result = super.findByCriteria(criteria, -1, 2);

        int desiredSize = result.size();
        if (desiredSize == 0)
            return null;

        ItemEdit itemEdit = result.get(0);
        if (desiredSize > 1)
            log.warn("Se ha encontrado mas de un item con origin={}, originalId={}. Se devuelve el primero de ellos, #{}.",
                    origin, originalId, itemEdit.getIdEntity());

        return itemEdit;
    }

    @Override
    public ItemEdit findByTitleAndIdParent(String title, Integer idParent) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ItemEdit.class);
        criteria.createAlias("item","item");

        // The title comparison ignores case, and a null idParent selects items that have no
        // parent.
        criteria.add(Restrictions.eq("item.title", title).ignoreCase());
        if (idParent != null)
            criteria.add(Restrictions.eq("item.parent.idItem", idParent));
        else
            criteria.add(Restrictions.isNull("item.parent"));

        List<ItemEdit> result = super.findByCriteria(criteria);

        if (result.isEmpty())
            return null;

        ItemEdit itemEdit = result.get(0);
        if (result.size() > 1)
            log.warn("Se han encontrado {} items con title={}, idParent={}. Se devuelve el primero de ellos, #{}.",
                    result.size(), title, idParent, itemEdit.getIdEntity());

        return itemEdit;
    }

    @Override
    public boolean isThereItemWithForm(Integer idForm) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ItemEdit.class);
        criteria.add(Restrictions.eq("form.idForm", idForm));

        int registros = super.countByCriteria(criteria);

        return registros != 0;
    }

    @Override
    public boolean isThereItemWithArchive(Integer idArchive) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ItemEdit.class);
        criteria.createAlias("item", "item");
        criteria.add(Restrictions.eq("item.archive.idArchive", idArchive));

        int registros = super.countByCriteria(criteria);

        return registros != 0;
    }

    @Override
    public void updateLastImportDate(ItemEdit itemEdit, Date lastImportDate) {
        Args.requireNonNull(itemEdit, "item");
        Args.requireNonNull(lastImportDate, "lastImportDate");

        itemEdit.setLastImportDate(lastImportDate);
        // Calls this class's own persist, so the id consistency check also guards this update.
        persist(itemEdit);
    }

    @Override
    public String getDefaultOrderBy() {
        return "idItem";
    }

    @Override
    public Class<ItemEdit> getPersistedClass() {
        return ItemEdit.class;
    }
    
}
