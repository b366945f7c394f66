/*
 * Keeps MARC control fields, data fields and subfields in step with lists of changes by calling
 * CollectionsSync.syncCollections with two helpers: a comparator that pairs a change with a
 * destination element by id, and a merger that copies values onto that element or onto a new one
 * from MarcFactory. Each two-argument overload passes a null listener. Merging a data field also
 * syncs its subfields, so nested subfields follow the same id rule. The lists are raw, so their
 * elements must be the marc4j type each method casts to.
 */
package es.ralranor.dgpc.desar.utils;

import es.ralranor.utils.CollectionsSync;

import java.util.List;

import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Subfield;

public class MarcCollections {
	
	public static void syncSubfields(
			List destinationSubfields,
			List changesSubfields){
		// No listener is supplied on this path.
		syncSubfields(destinationSubfields, changesSubfields, null);
	}

	public static void syncSubfields(
			List destinationSubfields,
			List changesSubfields,
			final CollectionsSync.Listener listener){
		
		CollectionsSync.syncCollections(
			destinationSubfields,
			changesSubfields,
			new CollectionsSync.Comparator(){
				public boolean bothAreTheSame(Object change, Object destination){
					// A null destination never counts as a match.
					if(destination == null){
						return false;
					}
					Long idChange = ((Subfield)change).getId();
					Long idDestination = ((Subfield)destination).getId();
					// Ids are compared only when the destination has one: a change with id 5
					// matches a destination with id 5, while a change with a null id matches
					// nothing, because equals(null) is false.
					if(idDestination == null){
						return false;
					}
					return idDestination.equals(idChange);
				}//bothAreTheSame
			},
			new CollectionsSync.Merger(){
				public Object merge(Object change, Object destination){
					Subfield changeSf = (Subfield)change;
					Subfield destinationSf = (Subfield)destination;
					// When no destination is paired, a fresh subfield is built and returned, so
					// the caller must take the merged element from the return value.
					if(destinationSf == null){
						destinationSf = MarcFactory.newInstance().newSubfield();
					}
					// Only code and data are copied; the destination keeps its own id.
					destinationSf.setCode(changeSf.getCode());
					destinationSf.setData(changeSf.getData());
					return destinationSf;
				}//merge
			},
			listener
		);
		
	}//syncSubfields
	
	public static void syncDataFields(
			List destinationDataFields,
			List changeDataFields){
		syncDataFields(destinationDataFields, changeDataFields, null);
	}

	public static void syncDataFields(
			List destinationDataFields,
			List changeDataFields,
			final CollectionsSync.Listener listener){
		
		CollectionsSync.syncCollections(
			destinationDataFields,
			changeDataFields,
			new CollectionsSync.Comparator(){
				public boolean bothAreTheSame(Object change, Object destination){
					if(destination == null){
						return false;
					}
					Long idDto = ((DataField)change).getId();
					Long idEntity = ((DataField)destination).getId();
					if(idEntity == null){
						return false;
					}
					return idEntity.equals(idDto);
				}//bothAreTheSame
			},
			new CollectionsSync.Merger(){
				public Object merge(Object change, Object destination){
					DataField changeDf = (DataField)change;
					DataField destinationDf = (DataField)destination;
					if(destinationDf == null){
						destinationDf = MarcFactory.newInstance().newDataField();
					}
					// Indicators and tag are overwritten and the destination's id is left
					// unchanged.
					destinationDf.setIndicator1(changeDf.getIndicator1());
					destinationDf.setIndicator2(changeDf.getIndicator2());
					destinationDf.setTag(changeDf.getTag());
					// Subfields are synced without the listener, so the listener given to
					// syncDataFields hears nothing about subfield changes.
					syncSubfields(destinationDf.getSubfields(), changeDf.getSubfields());
					return destinationDf;
				}//merge
			},
			listener
		);
		
	}//syncDataFields
	
	public static void syncControlFields(
			List destinationControlFields,
			List changeControlFields){
		syncControlFields(destinationControlFields, changeControlFields, null);
	}

	public static void syncControlFields(
			List destinationControlFields,
			List changeControlFields,
			final CollectionsSync.Listener listener){
		
		CollectionsSync.syncCollections(
			destinationControlFields,
			changeControlFields,
			new CollectionsSync.Comparator(){
				public boolean bothAreTheSame(Object change, Object destination){
					if(destination == null){
						return false;
					}
					Long idDto = ((ControlField)change).getId();
					Long idEntity = ((ControlField)destination).getId();
					// Same rule as for subfields and data fields: an id-less destination never
					// matches.
					if(idEntity == null){
						return false;
					}
					return idEntity.equals(idDto);
				}//bothAreTheSame
			},
			new CollectionsSync.Merger(){
				public Object merge(Object change, Object destination){
					ControlField changeCf = (ControlField)change;
					ControlField destinationCf = (ControlField)destination;
					if(destinationCf == null){
						destinationCf = MarcFactory.newInstance().newControlField();
					}
					// Only tag and data are copied onto the control field.
					destinationCf.setTag(changeCf.getTag());
					destinationCf.setData(changeCf.getData());
					return destinationCf;
				}//merge
			},
			listener
		);
		
	}//syncControlFields
	
}
