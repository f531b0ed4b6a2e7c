/*
 * Reference to a module and the role types it takes. The constructor registers each external role
 * name with the role archive and keeps the internal names it gets back, which containsSyntax and
 * containsEndemic test. compile and getMod look the module up by name on every call.
 */
package structure.conc;

import compiler.NeverlangC;
import compiler.archive.RolesArchive;

import java.util.ArrayList;

import structure.AbsNode;

import xtc.util.Pair;

public class ModuleRoleImportConc extends AbsNode {

	protected String modName;
	protected ArrayList<String> roleTypeList;
	
	
	public ModuleRoleImportConc(String modName, Pair<String> roleTypeList){
		this.modName = modName;
		this.roleTypeList = new ArrayList<String>();
		for(String exName : roleTypeList.list()){
			this.roleTypeList.add(NeverlangC.roleArchive.addRole(exName));
		}
	}

	@Override
	public void compile(String slice) {
		NeverlangC.moduleArchive.getModule(modName).compile(slice);
	}
	
	public ModuleConc getMod(){
		return NeverlangC.moduleArchive.getModule(modName);
	}
	
	public boolean containsSyntax(){
		return roleTypeList.contains(RolesArchive.SYNTAX_INT_NAME);
	}
	
	public boolean containsEndemic(){
		return roleTypeList.contains(RolesArchive.ENDEMIC_INT_NAME);
	}
}
