/*
 * Import declaration whose parts are concatenated into one string with no separators.
 */
package structure.conc;

import compiler.NeverlangC;

import structure.abs.InitDeclContentAbs;

import xtc.util.Pair;

public class ImportConc extends InitDeclContentAbs{
	
	private String importString = "";
	
	public ImportConc(Pair<String> importString){
		for(String part : importString){
			this.importString+=part;
		}
	}
	
	public String getImString(){
		return importString;
	}

	@Override
	public void compile(String slice){
		// Testing "language" first keeps it from being looked up as a slice; a non-endemic slice
		// keeps the import to itself, while the language block and endemic slices pass it to
		// addAllImport.
		if(!slice.equals("language") && !NeverlangC.sliceArchive.getSliceByInName(slice).isEndemic()){
			NeverlangC.sliceArchive.addSliceImport(slice, importString);
		}
		else{
			NeverlangC.sliceArchive.addAllImport(importString);
		}
	}

}
