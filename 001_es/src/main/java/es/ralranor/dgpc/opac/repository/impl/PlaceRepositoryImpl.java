/*
 * Read-only queries over Place entities: lookup by id, listing and counting by place type, and
 * listing and counting the places linked to one place through a BT PlaceRelation. Each find and
 * count pair builds the same criteria and differs only in calling findByCriteria or
 * countByCriteria. The relation queries share buildRelationCriteria, and the Ends and Starts
 * variants differ only in which end of the relation is matched and which end is returned.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.domain.Place;
import es.ralranor.dgpc.opac.domain.PlaceRelation;
import es.ralranor.dgpc.opac.repository.PlaceRepository;
import es.ralranor.dgpc.opac.type.PlaceType;
import es.ralranor.dgpc.opac.type.Relation;
import es.ralranor.repository.impl.BaseReadOnlyRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;

public class PlaceRepositoryImpl 
		extends BaseReadOnlyRepositorySpringImpl<Place> 
		implements PlaceRepository {
	
	@Override
	public Class<Place> getPersistedClass() {
		return Place.class;
	}

	@Override
	public String getDefaultOrderBy() {
		return "officialName";
	}

	@Override
	public Place findById(Integer id) {
		return findEntityById(id);
	}

	@Override
	public int countPlaces(PlaceType type) {
		DetachedCriteria criteria = buildPlaceCriteria(
				type);
		return countByCriteria(criteria);
	}

	@Override
	public List<Place> findPlaces(PlaceType type) {
		DetachedCriteria criteria = buildPlaceCriteria(
				type);
		return findByCriteria(criteria);
	}
	
	private DetachedCriteria buildPlaceCriteria(
			PlaceType type) {
		
        DetachedCriteria criteria = DetachedCriteria.forClass(Place.class);
        // A null type adds no restriction, so every place is listed or counted.
        if (null != type) {
        	criteria.add(Restrictions.eq("type", type));
        }
        return criteria;
	}

	@Override
	public List<Place> findPlacesEndsBroadedRelation(Integer place) {
		DetachedCriteria criteria = buildEndsBroadedRelation(
				place, null);
		return findByCriteria(criteria);
	}

	@Override
	public List<Place> findPlacesEndsBroadedRelation(Integer place, PlaceType type) {
		DetachedCriteria criteria = buildEndsBroadedRelation(
				place, type);
		return findByCriteria(criteria);
	}

	@Override
	public int countPlacesEndsBroadedRelation(Integer place) {
		DetachedCriteria criteria = buildEndsBroadedRelation(
				place, null);
		return countByCriteria(criteria);
	}
	
	@Override
	public int countPlacesEndsBroadedRelation(Integer place, PlaceType type) {
		DetachedCriteria criteria = buildEndsBroadedRelation(
				place, type);
		return countByCriteria(criteria);
	}

	/**
	 * Matches relations whose placeB is the given place and returns their placeA ends.
	 */
	private DetachedCriteria buildEndsBroadedRelation(
			Integer place, PlaceType type) {
		return buildRelationCriteria(
				place, type, "placeA.id", "placeB.id");
	}
	
	@Override
	public List<Place> findPlacesStartsBroadedRelation(Integer place) {
		DetachedCriteria criteria = buildStartsBroadedRelation(
				place, null);
		return findByCriteria(criteria);
	}
	
	@Override
	public List<Place> findPlacesStartsBroadedRelation(Integer place, PlaceType type) {
		DetachedCriteria criteria = buildStartsBroadedRelation(
				place, type);
		return findByCriteria(criteria);
	}

	@Override
	public int countPlacesStartsBroadedRelation(Integer place) {
		DetachedCriteria criteria = buildStartsBroadedRelation(
				place, null);
		return countByCriteria(criteria);
	}
	
	@Override
	public int countPlacesStartsBroadedRelation(Integer place, PlaceType type) {
		DetachedCriteria criteria = buildStartsBroadedRelation(
				place, type);
		return countByCriteria(criteria);
	}
	
	/**
	 * The reverse of buildEndsBroadedRelation: matches relations whose placeA is the given place
	 * and returns their placeB ends.
	 */
	private DetachedCriteria buildStartsBroadedRelation(
			Integer place, PlaceType type) {
		return buildRelationCriteria(
				place, type, "placeB.id", "placeA.id");
	}

	private DetachedCriteria buildRelationCriteria(
			Integer place,
			PlaceType type, 
			String propStartsRlation, 
			String propEndsRelation) {
		// Subquery over PlaceRelation rows of type BT whose one end equals place, projecting the
		// id at the other end; for a row with placeA 5 and placeB 9, an Ends query for 9 yields id
		// 5 and a Starts query for 5 yields id 9.
		DetachedCriteria relation=DetachedCriteria.forClass(PlaceRelation.class)
				.setProjection(Projections.property(propStartsRlation))
				.add(Restrictions.eq("relation", Relation.BT))
				.add(Restrictions.eq(propEndsRelation, place));
		// Places are selected when their id is in the subquery result, then optionally narrowed to
		// one type as in buildPlaceCriteria.
		DetachedCriteria criteria=DetachedCriteria.forClass(Place.class)
				.add(Subqueries.propertyIn("id", relation));
		if (null != type) {
        	criteria.add(Restrictions.eq("type", type));
        }
		return criteria;
	}

}
