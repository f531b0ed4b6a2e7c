/*
 * Keeps a two-way mapping between role names used in source (external) and generated internal
 * names. The constructor seeds the three built-in roles, syntax, evaluation and endemic, with
 * fixed internal names; any other role gets "role" followed by the map size when first added, and
 * adding it again returns the same internal name. Lookups that miss print an error, flag
 * NeverlangC and return an empty string.
 */
package compiler.archive;

import compiler.NeverlangC;

import java.util.ArrayList;
import java.util.Hashtable;

public class RolesArchive {
	
	public static final String ROLE_BASE_NAME = "role";
	public static final String SYNTAX_INT_NAME = "roleS";
	public static final String ENDEMIC_INT_NAME = "roleE";
	public static final String EVALUATION_INT_NAME = "roleV";
	public static final String SYNTAX_EX_NAME = "syntax";
	public static final String EVALUATION_EX_NAME = "evaluation";
	public static final String ENDEMIC_EX_NAME = "endemic";
	
	private Hashtable<String,String> intNameExNameMap;
	private Hashtable<String,String> exNameIntNameMap;	
	
	public RolesArchive() {
		intNameExNameMap = new Hashtable<String,String>();
		exNameIntNameMap = new Hashtable<String,String>();
		initMap();
	}
	
	//VALORI DI DEFAULT PER LA MAPPA: i tre ruoli predefiniti
	public void initMap() {
		intNameExNameMap.put(SYNTAX_INT_NAME, SYNTAX_EX_NAME);
		intNameExNameMap.put(EVALUATION_INT_NAME, EVALUATION_EX_NAME);
		intNameExNameMap.put(ENDEMIC_INT_NAME, ENDEMIC_EX_NAME);
		exNameIntNameMap.put(SYNTAX_EX_NAME, SYNTAX_INT_NAME);
		exNameIntNameMap.put(EVALUATION_EX_NAME, EVALUATION_INT_NAME);
		exNameIntNameMap.put(ENDEMIC_EX_NAME, ENDEMIC_INT_NAME);
	}
	
	/**
	 * @return Tutti i ruoli ad esclusione
	 * del syntax e endemic
	 */
	public ArrayList<String> getSemanticRoles() {
		// Order follows Hashtable key iteration; the result holds roleV plus every role added
		// through addRole.
		ArrayList<String> result = new ArrayList<String>();
		for(String intName : intNameExNameMap.keySet()) {
			if(!(intName.equals(ENDEMIC_INT_NAME) || intName.equals(SYNTAX_INT_NAME)))  {
				result.add(intName);
			}
		}
		return result;
	}
	
	/**
	 * Add role interal name into map
	 * @param roleName: name used in compile
	 * @return intName of added role
	 */
	public String addRole(String roleName) {
		return addRoleExName(roleName);
	}
	
	/**
	 * @return the exName of the role with the given <b>inName</b>
	 */
	public String getExNameByIntName(String inName) {
		if (intNameExNameMap.containsKey(inName)) {
			return intNameExNameMap.get(inName);
		}
		else {
			System.err.println("Is not possible get the exName of role with inName " + inName);
			NeverlangC.setError();
			return "";
		}
	}
	
	public String getIntNameByExName(String exName) {
		if (exNameIntNameMap.containsKey(exName)) {
			return exNameIntNameMap.get(exName);
		}
		else {
			System.err.println("Is not possible get the inName of role with exName " + exName);
			NeverlangC.setError();
			return "";			
		}
	}
	
	private String addRoleExName(String name) {
		if(!exNameIntNameMap.containsKey(name)) {
			// getRoleNum reads the size of exNameIntNameMap, which this put does not change, so
			// both calls yield the same number; with only the three built-ins present the first
			// new role becomes role3, the next role4.
			intNameExNameMap.put(ROLE_BASE_NAME + getRoleNum(), name);
			exNameIntNameMap.put(name, ROLE_BASE_NAME + getRoleNum());
		}
		// For a name already present, built-ins included, this returns its stored internal name
		// without adding anything.
		return getIntNameByExName(name);
	}
	
	private int getRoleNum() {
		return exNameIntNameMap.size();
	}

}
