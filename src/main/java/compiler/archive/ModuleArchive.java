/*
 * Registers modules under their external names in a Hashtable and refuses a second registration of
 * the same name with DuplicateModuleException, after printing a message.
 */
package compiler.archive;

import exception.parsing.DuplicateModuleException;

import java.util.Hashtable;

import structure.conc.ModuleConc;

public class ModuleArchive {
	
	private Hashtable<String, ModuleConc> moduleIntName;
	private Hashtable<String, ModuleConc> moduleExName;
	
	public ModuleArchive() {
		moduleIntName = new Hashtable<String, ModuleConc>();
		moduleExName = new Hashtable<String, ModuleConc>();
	}
	
	public ModuleConc getModule(String name) {
		return moduleExName.get(name);
	}
	
	public ModuleConc[] getModules() {
		ModuleConc[] modList = new ModuleConc[moduleExName.size()];
		return moduleExName.values().toArray(modList);
	}
	
	/**
	 * The index is the name's position in the Hashtable's key iteration, which follows hash order
	 * rather than the order of adding and can shift as entries are added; -1 means not found.
	 */
	public int getModuleIndex(String modName) {
		int i = -1;
		for (String name : moduleExName.keySet()) {
			i++;
			if(modName.equals(name)) {
				return i;
			}
		}
		System.err.println("NeverlangC 147 module non trovato");
		return -1;
	}
	
	public int addModule(String name, ModuleConc mod) throws DuplicateModuleException {
		if(moduleExName.get(name) == null)
			moduleExName.put(name, mod);		
		else {
			System.err.println("Module \"" + name + "\" is " + "duplicated");
			throw new DuplicateModuleException(name);
		}
		return moduleExName.size();
		
	}
}
