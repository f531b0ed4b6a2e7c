/*
 * Stores method and field declarations under keys made of a slice internal name, a space and the
 * declaration's signature, and answers whether a name is declared in one slice, in the
 * language-wide scope keyed "language", or in an endemic slice. Adding the same key twice throws
 * DuplicateStructureException. Method lookups first gather a slice's entries by matching a regular
 * expression against every key.
 */
package compiler.archive;

import compiler.NeverlangC;

import exception.parsing.DuplicateStructureException;

import java.util.ArrayList;
import java.util.HashMap;

import structure.conc.FieldDeclConc;
import structure.conc.MethodDeclConc;
import structure.conc.Slice;

public class StructureArchive {

	// HashMap partial_name: sliceInName + " " + signature.
	private HashMap<String, MethodDeclConc> methodDecl = new HashMap<String, MethodDeclConc>();
	
	// HashMap partial_name: sliceInName + " " + signature.
	private HashMap<String, FieldDeclConc> fieldDecl = new HashMap<String, FieldDeclConc>();
	
	public void addStructure(MethodDeclConc md, String slice) {
		// A method with signature "foo int" in slice "slice2" is stored under the key "slice2 foo
		// int".
		if (methodDecl.get(slice + " " + md.getSignature()) == null) {
			methodDecl.put(slice + " " + md.getSignature(), md);
			return;
		}
		throw new DuplicateStructureException(md);
	}

	public void addStructure(FieldDeclConc fd, String slice) {
		if (fieldDecl.get(slice + " " + fd.getSignature()) == null) {
			fieldDecl.put(slice + " " + fd.getSignature(), fd);
			return;
		}
		throw new DuplicateStructureException(fd);
	}
	
	public ArrayList<MethodDeclConc> getMethodDecl(String slice) {
		ArrayList<MethodDeclConc> result = new ArrayList<MethodDeclConc>();
		for (String me : methodDecl.keySet()) {
			// The slice name is used as a regex, so "slice1" selects keys starting "slice1 " but
			// not "slice10 foo int", since a space must follow the name; result order follows
			// HashMap iteration.
			if (me.matches(slice + " .*")) {
				result.add(methodDecl.get(me));
			}
		}
		return result;
	}
	
	public ArrayList<FieldDeclConc> getFieldDecl(String slice) {
		ArrayList<FieldDeclConc> result = new ArrayList<FieldDeclConc>();
		for (String me : fieldDecl.keySet()) {
			if (me.matches(slice + " .*")) {
				result.add(fieldDecl.get(me));
			}
		}
		return result;
	}
	
	/**
	 * Fields need an exact signature match. Methods match by name, so "foo" matches a method
	 * signed "foo int" but not "fooBar int".
	 */
	public boolean isLocalField(String slice, String signature) {
		return fieldDecl.containsKey(slice + " " + signature); 
	}
	
	public boolean isLocalMethod(String slice, String signature) {
		for (MethodDeclConc mdecl : getMethodDecl(slice)) {
			// The signature is read as a regex pattern, not literal text.
			if (mdecl.getSignature().matches(signature+" .*")) {
				return true;
			}
		}
		return false;
	}

	public boolean isGlobalField(String signature) {
		// Language-wide declarations are those registered with the slice name "language".
		return fieldDecl.containsKey("language " + signature); 
	}
	
	public boolean isGlobalMethod(String signature) {
		for (MethodDeclConc mdecl : getMethodDecl("language")) {
			if (mdecl.getSignature().matches(signature+" .*")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the external name, which names its class, of the first endemic slice, in Hashtable
	 * order, with a matching method, or an empty string when none has one. Later matches are only
	 * reported.
	 */
	public String isEndemicMethod(String signature) {
		boolean found = false;
		String result = "";
		for (Slice slice : NeverlangC.sliceArchive.getEndemicSlices()) {
			for (MethodDeclConc mdecl : getMethodDecl(slice.getIntName())) {
				if (mdecl.getSignature().matches(signature+" .*")) {
					if (!found) {
						found = true;
						result = slice.getName();
					}
					else {
						System.err.println("ERROR the method " + signature + " has been found in more then one " + "endemic slice");
						System.err.println("ERROR first solution found has been  selected");
					}
					// break stops at the first matching method inside one slice, so each slice
					// counts once; a later matching slice prints the warnings while the first
					// result is kept.
					break;
				}
			}
		}
		return result;
	}
	
	public String isEndemicField(String signature) {
		boolean found = false;
		String result = "";
		for (Slice slice : NeverlangC.sliceArchive.getEndemicSlices()) {
			// One exact key lookup is made per endemic slice; every further slice holding the
			// field prints both warnings while the first slice's name is kept.
			if (fieldDecl.containsKey(slice.getIntName() + " " + signature)) {
				if (!found) {
					found = true;
					result = slice.getName();
				}
				else {
					System.err.println("ERROR the field " + signature + " has been found in more then one " + "endemic slice");
					System.err.println("ERROR first solution found has been  selected");
				}
			}
		}
		return result;
	}
}
