/*
 * Module with its roles; building one registers it in the module archive, and the count that comes
 * back becomes the internal name mod<n>. compile stores the slice, compiles the syntax role under
 * the external module name and the other roles under the slice, then adds the non-terminal heads,
 * symbols and keywords to NeverlangC's shared sets. The syntax helpers give empty results when the
 * module has no syntax role.
 */
package structure.conc;

import compiler.NeverlangC;

import exception.parsing.DuplicateModuleException;

import java.util.ArrayList;
import java.util.HashSet;

import structure.abs.MainUnitAbs;
import structure.abs.RoleAbs;

import xtc.util.Pair;

public class ModuleConc extends MainUnitAbs{
	
	
	protected String intModName;
	protected String extModName;
	protected ArrayList<RoleAbs> roles;
	protected String slice;
	
	
	public ModuleConc(String extModName, Pair<RoleAbs> roles) throws DuplicateModuleException{
		
		this.roles =(ArrayList<RoleAbs>)roles.list();
		// For example, a returned size of 3 gives the internal name mod3.
		int size = NeverlangC.moduleArchive.addModule(extModName, this);
		this.intModName = "mod"+size;
		this.extModName = extModName;
	}
	
	/**
	 * Returns the first syntax role, or null if there is none.
	 */
	public RoleSyntaxConc getRoleSyntax(){
		for(RoleAbs r : roles){
			if(r instanceof RoleSyntaxConc){
				return (RoleSyntaxConc)r;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first semantic role whose role type equals roleType, or null.
	 */
	public RoleSemanticConc getRoleSemantic(String roleType){
		for(RoleAbs r : roles){
			if(r instanceof RoleSemanticConc){
				if(((RoleSemanticConc)r).getRoleType().equals(roleType)){
					return (RoleSemanticConc)r;
				}
			}
		}
		return null;
	}
	
	public String getSlice(){
		return slice;
	}
	
	public void setSlice(String slice){
		this.slice = slice;
	}
	
	public String[] getNonTerminal(){
		RoleSyntaxConc rs = this.getRoleSyntax();
		if(rs!=null){
			return rs.getNonTerminal();
		}
		else{
			return new String[0]; 
		}
	}

	public String[] getNonTerminalHead(){
		RoleSyntaxConc rs = this.getRoleSyntax();
		if(rs!=null){
			return rs.getNonTerminalHead();
		}
		else{
			return new String[0]; 
		}
	}
	
	public HashSet<String> getSymbolList(){
		RoleSyntaxConc rs = this.getRoleSyntax();
		if(rs!=null){
			return rs.getSymbolList();
		}
		else{
			return new HashSet<String>(); 
		}
	}
	
	public HashSet<String> getKeywordList(){
		RoleSyntaxConc rs = this.getRoleSyntax();
		if(rs!=null){
			return rs.getKeywordList();
		}
		else{
			return new HashSet<String>(); 
		}
	}
	
	
	@Override
	public String getName(){
		return intModName;
	}
	
	public String getExModName(){
		return extModName;
	}
	
	public void compile(String slice){
		this.setSlice(slice);
		for(RoleAbs r : roles){
			if(r instanceof RoleSyntaxConc){
				r.compile(this.extModName);
			}
			else{
				r.compile(slice);
			}
		}
		// Heads are registered only after the roles compile, and each one is mapped to the
		// external module name.
		for(String nonTermHead : this.getNonTerminalHead()){
			NeverlangC.addNonTerminalHead(nonTermHead, this.getExModName());
		}
		NeverlangC.symbolSet.addAll(this.getSymbolList());
		NeverlangC.keywordSet.addAll(this.getKeywordList());
	}
}
