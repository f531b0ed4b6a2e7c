/*
 * A semantic role fixed to the endemic role's external name, which the parent maps to its internal
 * name.
 */
package structure.conc;

import compiler.archive.RolesArchive;

import xtc.util.Pair;

public class RoleEndemicConc extends RoleSemanticConc {

	public RoleEndemicConc(Pair<SemanticActionConc> semanticContent) {
		super(RolesArchive.ENDEMIC_EX_NAME, semanticContent);
	}

}
