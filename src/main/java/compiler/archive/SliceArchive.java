/*
 * Registers slices under generated internal names ("slice" plus a running count) with two-way maps
 * to the names used in source, and records per-slice and language-wide import strings. addSlice
 * derives the internal name, stores the name mapping unless the external name is already taken,
 * then stores the Slice object by internal name. A duplicate external name is reported and flagged
 * on NeverlangC, yet the slice is still stored under its new internal name, so getSlices and the
 * other scans include it.
 */
package compiler.archive;

import compiler.NeverlangC;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import structure.conc.Slice;

public class SliceArchive {

    /**
     * Prefisso utilizzato per la creazione dei nomi interni degli
     * slice.
     */
    private final static String SLICE_BASE_NAME = "slice"; 
	private Hashtable<String,String> intNameExNameMap;
	private Hashtable<String,String> exNameIntNameMap;
    private Hashtable<String,Slice> sliceIntNameSet; 
	private HashMap<String, ArrayList<String>> sliceImportMap;
	private ArrayList<String> allImport;
	
	public SliceArchive() {
		intNameExNameMap = new Hashtable<String,String>();
		exNameIntNameMap = new Hashtable<String,String>();		
	    sliceIntNameSet = new Hashtable<String,Slice>(); 
	    sliceImportMap = new HashMap<String,ArrayList<String>>();
	    allImport = new ArrayList<String>();
	}
	
	/**
	 * Imports are kept per slice name in the order given, duplicates included.
	 */
	public void addSliceImport(String slice, String importString) {
		if (sliceImportMap.containsKey(slice)) {
			sliceImportMap.get(slice).add(importString);
		}
		else {
			sliceImportMap.put(slice, new ArrayList<String>());
			sliceImportMap.get(slice).add(importString);
		}
	}
	
	public void addAllImport(String importString) {
		allImport.add(importString);
	}
	
	public String[] getImport(String slice) {
		// A slice with no recorded imports yields an empty array rather than null.
		if (sliceImportMap.get(slice) != null) {
			String[] res = new String[sliceImportMap.get(slice).size()];
			return sliceImportMap.get(slice).toArray(res);
		}
		else {
			return new String[0];
		}
	}
	

	public String[] getAllImport() {
		return allImport.toArray(new String[allImport.size()]);
	}
		
	public Slice getSliceByExName(String sliceExName) {
		// An unknown name is reported but, unlike a duplicate, not flagged on NeverlangC; the
		// caller gets null.
		if(this.exNameIntNameMap.containsKey(sliceExName))
			return sliceIntNameSet.get(exNameIntNameMap.get(sliceExName));
		else {
			System.err.println("Error not found slice with exName " + sliceExName);
			return null;
		}
	}
	
	public Slice getSliceByInName(String sliceInName) {
		return sliceIntNameSet.get(sliceInName);
	}
	
	/**
	 * Every registered slice, duplicates included, grows this map, so each gets a new number.
	 */
	private int getSliceNum() {
		return this.sliceIntNameSet.size();
	}
	
	public Collection<Slice> getSlices(){
		return sliceIntNameSet.values();
	}
	
	/**
	 * Add slice internal name into map
	 * @param sliceName: name used in compile
	 * @param slice: object 
	 * @return intName of added slice
	 */
	public String addSlice(String sliceName, Slice slice) {
		String intName = addSliceExName(sliceName);
		addSliceIntName(intName, slice);
		return intName;   
	}
	/**
	 * Mette il nome esterno della slice nella mappa
	 * degli slice
	 * @param name: nome esterno dello slice
	 * @return internal name da associare al nuovo
	 * slice
	 */
	private String addSliceExName(String name) {
		// The number is taken before the slice is stored, so the first slice gets slice0 and the
		// second slice1; addSliceIntName grows sliceIntNameSet right after.
		String intName =  SLICE_BASE_NAME + this.getSliceNum();
		// containsValue scans every entry, so this duplicate check takes time linear in the number
		// of slices.
		if(!this.intNameExNameMap.containsValue(name)) {
			this.intNameExNameMap.put(intName, name);
			this.exNameIntNameMap.put(name, intName);
		}
		else {
			System.err.println("Slice \"" 
					+ name + "\" is " + "duplicated");
			NeverlangC.setError();
		}
		return intName;
	}
	
	private void addSliceIntName(String name, Slice slice) {
		if(this.sliceIntNameSet.get(name) == null)
            this.sliceIntNameSet.put(name, slice);
		else {
			System.err.println("Slice \"" 
					+ name + "\" is " + "duplicated");
			NeverlangC.setError();			
		}		
	}
	
	
	public String getExNameByIntName(String inName) {
        return this.intNameExNameMap.get(inName);	    
    }

	public ArrayList<String> getSlicesStruct() {
		ArrayList<String> result = new ArrayList<String>();
		for (String key : sliceIntNameSet.keySet()) {
			// Only slices whose getInit is non-null are listed, by internal name.
			if (sliceIntNameSet.get(key).getInit() != null) {
				result.add(key);
			}
		}
		return result;
	}
	
	public ArrayList<Slice> getEndemicSlices() {
        // Order follows Hashtable value iteration, which decides which slice isEndemicMethod and
        // isEndemicField report first.
        ArrayList<Slice> res = new ArrayList<Slice>();
        for (Slice slice : sliceIntNameSet.values()) {
        	if (slice.isEndemic()) {
        		res.add(slice);
        	}
        }
        return res;
    }	
	
}
