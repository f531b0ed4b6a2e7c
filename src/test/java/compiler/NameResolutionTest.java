/*
 * compile parses a definition text in memory and compiles the resulting FileConc in the test's own
 * JVM. This fills the static archives of NeverlangC, which action then reads to get an action's
 * translated code. The tests depend on that shared static state, so compile must run before them.
 */
package compiler;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.BeforeClass;
import org.junit.Test;

import parser.NeverlangParser;
import structure.conc.FileConc;

import xtc.parser.SemanticValue;

/**
 * How an action's $name and $name(...) are translated: a field or method of the action's slice
 * comes first, then one of an endemic slice, then one of the language, and else it is the node's.
 */
public class NameResolutionTest {

	@BeforeClass
	public static void compile() throws Exception {
		String text = "module m.A {\n"
				+ "  role(syntax) { Program <-- \"a\" }\n"
				+ "  role(evaluation) {\n"
				+ "    0 { $x; $y; $z; $w; $v; $u; $f(1); $g(2); $h(3); $k(4); }\n"
				+ "  }\n"
				+ "  role(print) {\n"
				+ "    0 { $0.value = $x + $y + $f(1) + $h(3) + $k(4); }\n"
				+ "  }\n"
				+ "}\n"
				+ "module m.E { role(endemic) { } }\n"
				+ "module m.D { role(print) { 0 { } } }\n"
				+ "slice A {\n"
				+ "  decl { int x = 1; language int v = 4; int f(int i) { return i; } int hh(int i) { return i; } }\n"
				+ "  module m.A with role syntax evaluation print\n"
				+ "}\n"
				+ "slice E {\n"
				+ "  decl { int x = 2; int y = 2; int f(int i) { return i; } int g(int i) { return i; } }\n"
				+ "  module m.E with role endemic\n"
				+ "}\n"
				+ "slice F {\n"
				+ "  decl { int u = 5; }\n"
				+ "  module m.E with role endemic module m.D with role print\n"
				+ "}\n"
				+ "language L {\n"
				+ "  decl { int x = 3; int y = 3; int z = 3; int g(int i) { return i; } int h(int i) { return i; } }\n"
				+ "  slices A E F\n"
				+ "}\n";
		// Parsing starts at offset 0 of the text; the cast assumes the parse succeeded.
		SemanticValue v = (SemanticValue) new NeverlangParser(new StringReader(text), "t", text.length()).pFileCon(0);
		((FileConc) v.value).compile("");
	}

	private String action(String role) {
		// Finds module m.A and its semantic role by internal role name, takes the action for node
		// 0 and translates it for that role.
		return NeverlangC.moduleArchive.getModule("m.A").getRoleSemantic(role).getAction("0").translate(role);
	}

	@Test
	public void namesResolveToSliceThenEndemicSliceThenLanguageThenNode() {
		// x is in A's decl, so Local; y is only in E's, so E; z is only in the language's, so
		// AstNode; w and k are nowhere, so classInst; v is declared language in A, so AstNode. u
		// comes from F and g from E, both endemic slices; h is only in the language, since A's hh
		// does not match.
		assertEquals("{Local.x; E.y; AstNode.z; classInst.w; AstNode.v; F.u; Local.f(1); E.g(2); AstNode.h(3); classInst.k(4); }",
				action("roleV"));
	}

	@Test
	public void assignmentTranslatesTheNamesOfItsRightHandSide() {
		// The print role's internal name is looked up, not written out.
		String role = NeverlangC.roleArchive.getIntNameByExName("print");
		// An assignment to $0.value becomes a setter call on classInst.getf0(), and every name on
		// its right-hand side is resolved as in the other action.
		assertEquals("{classInst.getf0().setvalue(Local.x+ E.y+ Local.f(1) + AstNode.h(3) + classInst.k(4)); }",
				action(role));
	}
}
