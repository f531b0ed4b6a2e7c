/*
 * Holds one semantic role as a list of actions, each tied to a production entry name. Compile
 * turns that list into a lookup from name to block. The role type is stored as the role archive's
 * internal name.
 */
package structure.conc;

import compiler.NeverlangC;

import java.util.ArrayList;
import java.util.HashMap;

import structure.abs.RoleAbs;

import xtc.util.Pair;

public class RoleSemanticConc extends RoleAbs {
	protected String roleType;
	private String slice;
	protected ArrayList<SemanticActionConc> semanticContent;
	protected HashMap<String, SemanticBlockConc> semanticContentMap;
	
	public RoleSemanticConc(String roleType, Pair<SemanticActionConc> semanticContent){
		this.roleType = NeverlangC.roleArchive.getIntNameByExName(roleType);
		this.semanticContent = (ArrayList<SemanticActionConc>)semanticContent.list();
	}
	@Override
	public void compile(String slice){
		// Rebuilt on every compile, so getAction returns null for any name until compile has run
		// once.
		semanticContentMap = new HashMap<String, SemanticBlockConc>();
		for(SemanticActionConc sa : semanticContent)
		{
			sa.compile(slice);
			// When two actions share a name, the later one replaces the earlier one in the map.
			semanticContentMap.put(sa.var, sa.content);
		}
	}

	public SemanticBlockConc getAction(String var) {
		return semanticContentMap.get(var);
	}
	public String getRoleType(){
		return roleType;
	}

}
