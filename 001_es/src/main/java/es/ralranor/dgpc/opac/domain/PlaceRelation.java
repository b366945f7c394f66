/*
 * Records a relation between two places: place A is related to place B by a given relation.
 * Equality and hashing compare all three parts in order, so swapping A and B gives a different
 * value. Instances have no id of their own.
 */
package es.ralranor.dgpc.opac.domain;

import es.ralranor.dgpc.opac.type.Relation;

import java.io.Serializable;

public class PlaceRelation implements Serializable {

	private static final long serialVersionUID = 6075076019077613925L;

	private Place placeA;

	private Relation relation;

	private Place placeB;

	public PlaceRelation() {
	}

	public PlaceRelation(Place placeA, Relation relation, Place placeB){
		this.placeA = placeA;
		this.relation = relation;
		this.placeB = placeB;
	}

	public Place getPlaceA() {
		return placeA;
	}

	public void setPlaceA(Place placeA) {
		this.placeA = placeA;
	}

	public Relation getRelation() {
		return relation;
	}

	public void setRelation(Relation relation) {
		this.relation = relation;
	}

	public Place getPlaceB (){
		return placeB;
	}

	public void setPlaceB(Place placeB){
		this.placeB = placeB;

	}

	@Override
	public int hashCode() {
		// Folds A, the relation and B in that order with 31, using 0 for null. With hashes 2, 3
		// and 5 it gives (2 * 31 + 3) * 31 + 5 = 2020.
		int result = getPlaceA() != null ? getPlaceA().hashCode() : 0;
		result = 31 * result + (getRelation() != null ? getRelation().hashCode() : 0);
		result = 31 * result + (getPlaceB() != null ? getPlaceB().hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		// Also returns false for null, since null is not an instance of any type.
		if (!(obj instanceof PlaceRelation))
			return false;

		PlaceRelation that = (PlaceRelation) obj;
		if (getPlaceA() != null ? !getPlaceA().equals(that.getPlaceA()) : that
				.getPlaceA() != null)
			return false;
		if (getRelation() != null ? !getRelation().equals(that.getRelation())
				: that.getRelation() != null)
			return false;
		return getPlaceB() != null ? getPlaceB().equals(that.getPlaceB())
				: that.getPlaceB() == null;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PlaceRelation [placeA=");
		// Prints the place's hash code, or 0 when it is absent, instead of the place itself.
		sb.append(this.placeA != null ? this.placeA.hashCode() : 0) ;
		sb.append(", relation=");
		sb.append(this.relation);
		sb.append(", placeB=");
		sb.append(this.placeB != null ? this.placeB.hashCode() : 0);
		sb.append("]");
		return sb.toString();
	}


}
