/*
 * Represents a slice that draws roles from several module imports and, optionally, init and
 * declaration parts. Construction registers the slice in the slice archive, which assigns the
 * internal name used for every later compile call. Compile first picks the anchor syntax role,
 * then compiles each import, then init and decl. An endemic slice finally adds a wildcard import
 * of its generated package.
 */
package structure.conc;

import compiler.NeverlangC;
import compiler.archive.RolesArchive;

import java.util.ArrayList;
import java.util.HashSet;

import structure.abs.MainUnitAbs;

import xtc.util.Pair;

public class Slice extends MainUnitAbs {
	protected ArrayList<ModuleRoleImportConc> content;
	protected boolean endemic;
	protected String anchor;
	private String intSliceName;
	protected InitConc init = null;
	protected DeclConc decl = null;
	private RoleSyntaxConc anchorRole;
	
	public Slice(String sliceName, Pair<ModuleRoleImportConc> content, String anchor, InitConc init, DeclConc decl){
		this.anchor = anchor;
		this.content = (ArrayList<ModuleRoleImportConc>) content.list();
		this.init = init;
		this.decl = decl;
		// Registering here, not in compile, makes the internal name available to the archive
		// before any part is compiled.
		this.intSliceName = NeverlangC.sliceArchive.addSlice(sliceName, this);
	}
	@Override
	public String getName() {
		return NeverlangC.sliceArchive.getExNameByIntName(getIntName());
	}
	public String getIntName(){
		return intSliceName;
	}
	@Override
	public void compile(String language) {
		// Runs before the imports compile, so the anchor is already set when their semantic parts
		// look up variables.
		this.setAnchor();
		for(ModuleRoleImportConc mi : content){
			// Any import with the endemic role makes the slice endemic.
			endemic = endemic || mi.containsEndemic();
			mi.compile(intSliceName);
		}
		if(init != null)
			init.compile(intSliceName);
		if(decl != null)
			decl.compile(intSliceName);
		// For internal name s, this adds the package import ratsBin.javaBin.ast.s.* to the
		// archive.
		if(endemic)
			NeverlangC.sliceArchive.addAllImport("ratsBin.javaBin.ast."+intSliceName+".*");
	}
	public HashSet<ModuleConc> getUsedModule(){
		HashSet<ModuleConc> result = new HashSet<ModuleConc>();
		for(ModuleRoleImportConc modR : content)
			result.add(modR.getMod());
		return result;
	}
	public InitConc getInit(){
		return init;
	}
	/**
	 * An explicit anchor module wins; otherwise the first import carrying a syntax role is used.
	 * If none has one, the anchor stays null.
	 */
	public void setAnchor(){
		if(anchor != null)
			anchorRole = NeverlangC.moduleArchive.getModule(anchor).getRoleSyntax();
		else{
			for (ModuleRoleImportConc mi : content){
				if(mi.containsSyntax()){
					anchorRole = NeverlangC.moduleArchive.getModule(mi.modName).getRoleSyntax();
					break;
				}
			}
		}
	}
	public RoleSyntaxConc getAnchor() {
		return anchorRole;
	}
	public HashSet<String> getSemanticRolesName(){
		HashSet<String> result = new HashSet<String>();
		for(ModuleRoleImportConc mi : content) 
		{
			result.addAll(mi.roleTypeList);
		}
		// Drops the syntax role, leaving only semantic role names.
		result.remove(RolesArchive.SYNTAX_INT_NAME);
		return result;
	}
	/**
	 * Scans imports in list order and returns the first module listing the role, or null when none
	 * does.
	 */
	public String getModuleByRole(String role){
		for(ModuleRoleImportConc mi : content) 
			if(mi.roleTypeList.contains(role))
				return mi.modName;
		return null;
	}
	public boolean isEndemic() {
		return endemic;
	}

	
}
