/*
 * Language definition that names its slices by external name, with init and declaration blocks.
 * compile compiles the declarations under "language" when present, then each listed slice in list
 * order, and finally registers the language with NeverlangC. The init block is only stored and
 * returned here.
 */
package structure.conc;

import compiler.NeverlangC;

import java.util.ArrayList;
import java.util.HashSet;

import structure.abs.MainUnitAbs;

import xtc.util.Pair;

public class LanguageConc extends MainUnitAbs{

	protected String langName;
	private InitConc init;
	private DeclConc decl;
	protected ArrayList<String> slicesList;

	public LanguageConc(String langName, Pair<String> slicesList, InitConc init, DeclConc decl){
		this.langName = langName;
		this.decl = decl;
		this.init = init;
		this.slicesList = (ArrayList<String>)slicesList.list();
	}

	@Override
	public void compile(String empty){
		if(decl != null){
			decl.compile("language");
		}
		for(String slice : slicesList){
			NeverlangC.sliceArchive.getSliceByExName(slice).compile(slice);
		}
		
		NeverlangC.addLanguage(this);
	}

	@Override
	public String getName(){
		return langName;
	}

	/**
	 * Looks each slice up again by external name, so duplicate entries collapse into one set
	 * element.
	 */
	public HashSet<Slice> getSlices(){
		HashSet<Slice> result = new HashSet<Slice>();
		for(String slice : slicesList){
			result.add(NeverlangC.sliceArchive.getSliceByExName(slice));
		}
		return result;
	}

	public InitConc getInit(){
		return init;
	}

}
