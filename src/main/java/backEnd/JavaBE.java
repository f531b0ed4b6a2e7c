/*
 * Turns the compiler's archives of slices, modules, roles, structures and attributes into Java and
 * AspectJ source text, with all generated packages under ratsBin.javaBin. It does this by filling
 * named templates through FileGeneratorTempl. The constructor fixes the output layout, wipes and
 * recreates a runtime directory two levels above outputDir, and writes AstNode, the phase
 * precedence aspect, Interpreter and NeverLang at once. generateLanguage must then be called to
 * write each slice's production classes, role aspects and structure class. Production children are
 * passed between helpers as flat lists of type and name pairs, and the getter, reset, skip and
 * goto code all depend on the f<var> naming those lists share.
 */
package backEnd;

import compiler.NeverlangC;
import compiler.archive.RolesArchive;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import structure.abs.ProdContentAbs;
import structure.conc.FieldDeclConc;
import structure.conc.MethodDeclConc;
import structure.conc.NonTerminalConc;
import structure.conc.ProductionConc;
import structure.conc.SemanticBlockConc;
import structure.conc.Slice;

public class JavaBE {

	
	/**
	 * Template directory under NeverlangC.resPath; every FileGeneratorTempl built here reads its
	 * templates from it.
	 */
	private String templDir;
	/**
	 * Root of the generated output; paths are joined to it by plain concatenation, so it must end
	 * with a file separator, e.g. "out/" plus "ast/" gives "out/ast/".
	 */
	private String outputDir;
	/**
	 * Base package: role aspects go to ratsBin.javaBin.<role>, shared AST classes to
	 * ratsBin.javaBin.ast and slice classes to ratsBin.javaBin.ast.<slice>.
	 */
	private String outputPackage;
	private String outputDirEndemic;
	/**
	 * The package suffixes start with a dot so they can be appended directly to outputPackage.
	 */
	private String outputPackEndemic;
	private String outputDirAst;
	private String outputPackAst;
	private String outputPackRuntime;
	/**
	 * Relative to outputDir, so the runtime files land two directories above it, in package
	 * runtime rather than under outputPackage.
	 */
	private String outputDirRuntime;
	
	public JavaBE(String langName, String outputDir){
		outputPackRuntime="runtime";
		templDir = NeverlangC.resPath+"templ"+File.separator;
		File f = new File(outputDir);
		// Creates the whole output path, including any missing parent directories.
		f.mkdirs();
		this.outputDir = outputDir;
		this.outputPackage="ratsBin.javaBin";
		this.outputDirEndemic=RolesArchive.ENDEMIC_INT_NAME+File.separator;
		(new File(outputDir+outputDirEndemic)).mkdirs();
		this.outputPackEndemic="."+RolesArchive.ENDEMIC_INT_NAME;
		this.outputDirAst="ast"+File.separator;
		(new File(outputDir+outputDirAst)).mkdirs();
		this.outputPackAst=".ast";
		this.outputDirRuntime=".."+File.separator+".."+File.separator+"runtime"+File.separator;
		// Whatever a previous run left in the runtime directory is removed before the directory is
		// recreated and refilled.
		FileGeneratorTempl.deleteDir(new File(outputDir+outputDirRuntime));
		(new File(outputDir+outputDirRuntime)).mkdirs();
		// These four files are written now, once per instance, the precedence aspect only when a
		// role is used. Per-slice files are written only when generateLanguage is called.
		generateAstNodeClass();
		generatePrecedenceAspect();
		generateInterpreter();
		generateMain();
	}
	
	/**
	 * Writes every slice in archive order; the value returned is always 1, whatever the number of
	 * slices.
	 */
	public int generateLanguage(){
		for(Slice slice:NeverlangC.sliceArchive.getSlices())
			generateSlicePackage(slice);
		return  1;
	}
	
	/**
	 * Looks up the action for var in the given role of module modName. A null module or role
	 * semantic makes the chain throw, and that is turned into null, so callers treat every missing
	 * piece as having no action.
	 */
	private SemanticBlockConc getSemanticBlock(String modName,String var, String roleType){
		try{
			return NeverlangC.moduleArchive.getModule(modName)
					.getRoleSemantic(roleType).getAction(var);		
		}catch(NullPointerException ne){
			return null;
		}
	}
	
	
	
	/**
	 * Writes <head class>_<role>.aj into outputDir/<role>/, in package ratsBin.javaBin.<role>; for
	 * head class Expr and role r the file is Expr_r.aj. The child pieces all come from one NonTerm
	 * field list, so the visit methods, pointcuts, advice and accept methods line up with the
	 * production's children, with advice only for children that have an action.
	 */
	public void generateSemantic(ProductionConc prod, String roleType,String slice, String module){
		String className = prod.getHeadClassName();
		String aspectName = semanticAspectName(className, roleType);
		String fileName = aspectName+".aj";
		String outputDirSemantic = roleType+File.separator;
		String outputPackSemantic = "."+roleType;
		// Holds only NonTerm children, as (var, f<var>) pairs; String and None children get no
		// visiting code.
		ArrayList<String> astField = getProductionAstFieldList(prod.getBody());
		
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirSemantic);
						
		Hashtable<String, String> args = new Hashtable<String, String>();
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		
		args.put("package", outputPackage+outputPackSemantic+";\n");
		args.put("header", generateHeader());
		
	
		argsArr.put("importL", generateImports(NeverlangC.sliceArchive.getAllImport()));
		argsArr.put("importS", generateImports(NeverlangC.sliceArchive.getImport(slice)));
		args.put("name",className);
		args.put("role",roleType);
		args.put("slice",slice);
		args.put("space"," ");
		args.put("roleExName", NeverlangC.roleArchive.getExNameByIntName(roleType));
		args.put("visitField", generateSemanticVisitFieldMethod(astField, className, roleType));
		args.put("visitPointcut", generateSemanticVisitPointcut(astField, className, roleType));
		args.put("childSemantic", generateSemanticVisitAdvice(astField, className, roleType,module));
		args.put("childAccept", generateSemanticChildAcceptMethod(astField, className, roleType));

		// The head's own action is keyed by the head var. Without one, the semantic slot is set to
		// empty rather than left out, so the template always receives the key.
		SemanticBlockConc semantic = getSemanticBlock(module, prod.getHead().getVar(), roleType);
		if(semantic!=null){
			String sem=semantic.translate(roleType);
			// Keeps only the text between the first and last character of the translation.
			sem=sem.substring(1,sem.length()-1);
			args.put("semantic",sem+"\n");
		}else
			args.put("semantic","");

		fgt.generate("SemanticAspect.templ",args,argsArr,fileName);
	}
	
	/**
	 * Uses the same output path and file name as generateSemantic, so for one production and role
	 * only one of the two is written. This variant fills SemanticManualAspect.templ with the head
	 * action alone, without child visiting code or the role's external name.
	 */
	public void generateManualSemantic(ProductionConc prod, String roleType,String slice, String module){
		String className = prod.getHeadClassName();
		String aspectName = semanticAspectName(className, roleType);
		String fileName = aspectName+".aj";
		String outputDirSemantic = roleType+File.separator;
		String outputPackSemantic = "."+roleType;
		
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirSemantic);
						
		Hashtable<String, String> args = new Hashtable<String, String>();
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		
		args.put("package", outputPackage+outputPackSemantic+";\n");
		args.put("header", generateHeader());
		
	
		argsArr.put("importL", generateImports(NeverlangC.sliceArchive.getAllImport()));
		argsArr.put("importS", generateImports(NeverlangC.sliceArchive.getImport(slice)));
		args.put("name",className);
		args.put("role",roleType);
		args.put("slice",slice);
		args.put("space"," ");

		SemanticBlockConc semantic = getSemanticBlock(module, prod.getHead().getVar(), roleType);
		if(semantic!=null){
			String sem=semantic.translate(roleType);
			sem=sem.substring(1,sem.length()-1);
			args.put("semantic",sem+"\n");
		}else
			args.put("semantic","");

		fgt.generate("SemanticManualAspect.templ",args,argsArr,fileName);
	}
	
	/**
	 * Each pair in field yields one SemanticVisitMethod fragment for the odd-index field name.
	 * Fragments are joined with leading newlines, so an empty list gives an empty string.
	 */
	private String generateSemanticVisitFieldMethod(ArrayList<String> field, String className, String roleType){
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, "");
		String result="";
		for(int i=0; i<field.size(); i+=2){
			Hashtable<String, String> args = new Hashtable<String, String>();
			args.put("role", roleType);
			args.put("name",className);
			args.put("field", field.get(i+1));
			result+="\n"+fgt.generate("SemanticVisitMethod.templ",args,null);
		}
		return result;	
	}
	/**
	 * Same walk as generateSemanticVisitFieldMethod, producing one pointcut per child field.
	 */
	private String generateSemanticVisitPointcut(ArrayList<String> field, String className, String roleType){
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, "");
		String result="";
		for(int i=0; i<field.size(); i+=2){
			Hashtable<String, String> args = new Hashtable<String, String>();
			args.put("role", roleType);
			args.put("name",className);
			args.put("field", field.get(i+1));
			result+="\n"+fgt.generate("SemanticVisitPointcut.templ",args,null);
		}
		return result;	
	}
	/**
	 * Unlike the other child generators, this one looks up an action by the even-index entry,
	 * which is the child's var, and skips children whose lookup gives null. A production with
	 * children f1 and f2 and an action only for 2 gets a single advice block, for f2.
	 */
	private String generateSemanticVisitAdvice(ArrayList<String> field, String className, String roleType, String modName){
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, "");
		String result="";
		for(int i=0; i<field.size(); i+=2){

			SemanticBlockConc semantic = getSemanticBlock(modName, field.get(i), roleType);
			if(semantic!=null){
				Hashtable<String, String> args = new Hashtable<String, String>();
				String sem=semantic.translate(roleType);
				sem=sem.substring(1,sem.length()-1);
				args.put("semantic", sem);
				args.put("role", roleType);
				args.put("name",className);
				args.put("space", " ");
				args.put("field", field.get(i+1));
				result+="\n"+fgt.generate("SemanticChildAdvice.templ",args,null);
			}
		}
		return result;	
	}
	/**
	 * One accept method per child field; the class name is not passed to this template.
	 */
	private String generateSemanticChildAcceptMethod(ArrayList<String> field, String className, String roleType){
		String result="";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, "");
		for(int i=0; i<field.size(); i+=2){
			Hashtable<String, String> args = new Hashtable<String, String>();
			args.put("role", roleType);
			args.put("field", field.get(i+1));
			result+="\n"+fgt.generate("SemanticChildAcceptMethod.templ",args,null);
		}
		return result;
	}
	
	/**
	 * Lists DriverAspect_<role> for every semantic role that a non-endemic slice uses, as only
	 * those get aspects, in reverse archive order, because each name is prepended. Roles a, b give
	 * "DriverAspect_b,DriverAspect_a". With no such role no aspect is written.
	 */
	private void generatePrecedenceAspect(){
		
		String fileName = "PhasesPrecedence"+".aj";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir);
						
		Hashtable<String, String> args = new Hashtable<String, String>();
		String otherRoles="";
		String imports="";
		ArrayList<String> usedRoles = new ArrayList<String>();
		// Roles of endemic slices are ignored here. A role used by several slices appears several
		// times in usedRoles, which only matters to the contains test below.
		for(Slice slice : NeverlangC.sliceArchive.getSlices())
			if(!slice.isEndemic())
				usedRoles.addAll(slice.getSemanticRolesName());
		for(String role : NeverlangC.roleArchive.getSemanticRoles()){
			if(!usedRoles.contains(role))
				continue;
			otherRoles="DriverAspect_"+role+","+otherRoles;
			// Imports are appended in archive order, unlike otherRoles, which is built in reverse.
			imports=imports+"import "+outputPackage+"."+role+".*;\n";
		}
		if(otherRoles.isEmpty())
			return;
		// Drops the trailing comma.
		otherRoles=otherRoles.substring(0,otherRoles.length()-1);
		args.put("otherRoles", otherRoles);
		args.put("package", outputPackage+";\n");
		args.put("imports", imports);
		args.put("header", generateHeader());
		
		fgt.generate("PhasesPrecedenceAspect.templ",args,null,fileName);
	}
	
	/**
	 * Stamps the current time into every generated file, so regenerated files usually differ
	 * textually between runs even for unchanged input.
	 */
	protected String generateHeader(){
		String result = "/*\n"
				+ " * This file was automatically generated with NeverLang\n"
				+ " * "+Calendar.getInstance().getTime()+"\n"
				+" */\n";
		return result;
	}
	
	/**
	 * Writes the abstract class for a nonterminal into outputDir/ast/; the name gets a trailing
	 * space, as the production class name does.
	 */
	public void generateHead(String nonTerm){
		String className = abstractNonTermClassName(nonTerm);
		String fileName = className+".java";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirAst);
		Hashtable<String, String> args = new Hashtable<String, String>();
		args.put("package", outputPackage+outputPackAst+";\n");
		args.put("header", generateHeader());
		args.put("name",className+" ");
		fgt.generate("AbstractHeadClass.templ",args,null,fileName);
	}
	
	/**
	 * Writes one concrete class per production into outputDir/ast/<slice>/, in package
	 * ratsBin.javaBin.ast.<slice>, and passes it the head nonterminal's abstract class name as
	 * nonTerm.
	 */
	public void generateProduction(ProductionConc prod,String slice){
		String className = prod.getHeadClassName();
		
		
		String fileName = className+".java";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirAst+slice+File.separator);
		Hashtable<String, String> args = new Hashtable<String, String>();
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		args.put("package", outputPackage+outputPackAst+"."+slice+";\n");
		args.put("header", generateHeader());
		args.put("name",className+" ");
		args.put("nonTerm",abstractNonTermClassName(prod.getHead().getNonTerm())+" ");
		// fields holds every String and NonTerm child, while astFields holds only the NonTerm
		// ones, so getters exist for all children but reset, skip and goto touch only subtrees.
		ArrayList<String> fields = getProductionFieldList(prod.getBody());
		ArrayList<String> astFields = getProductionAstFieldList(prod.getBody());
		
		argsArr.put("fields",generateProductionField(fields));
		args.put("constructor",generateProductionConstructor(fields, className));
		// getf<head var> returns this, matching the getter name a parent production generates for
		// a child field f<var>.
		args.put("selfGet",generateProductionSelfGetMethod(className, prod.getHead().getVar()));
		// The reset, gotoSkip and gotoCase bodies call get<field>() on the NonTerm fields only.
		// They rely on those getters having the names generateProductionGetFieldMethod produces.
		args.put("reset",generateProductionReset(astFields));
		args.put("gotoSkip",generateSemanticGotoSkip(astFields));
		args.put("gotoCase",generateSemanticGotoCase(astFields));
		argsArr.put("get",generateProductionGetFieldMethod(fields));
				
		fgt.generate("ProductionClass.templ", args, argsArr, fileName);
	}
	
	/**
	 * Flattens the body into (type, name) pairs: a String child with var 1 and a NonTerm Expr
	 * child with var 2 give [String, f1, Expr, f2]. Children of type None, or of any other
	 * semantic type, add nothing, and each branch adds exactly two entries, so the list length is
	 * always even.
	 */
	private ArrayList<String> getProductionFieldList(ArrayList<ProdContentAbs> sonsList){
		ArrayList<String> fieldList = new ArrayList<String>();
		for (ProdContentAbs son : sonsList){
			if(son.getSemType().equals("String")){
				fieldList.add("String");
				fieldList.add("f"+son.getVar());
			}
			if(son.getSemType().equals("NonTerm")){
				NonTerminalConc boundNonTerm = (NonTerminalConc) son;
				fieldList.add(abstractNonTermClassName(boundNonTerm.getContent()));
				fieldList.add("f"+boundNonTerm.getVar());
			}
			if(son.getSemType().equals("None")){
			}
		}
		return fieldList;
	}
	
	/**
	 * Builds the NonTerm-only pair list. Its type slot holds the child's var passed through
	 * abstractNonTermClassName, which returns it unchanged, and generateSemanticVisitAdvice relies
	 * on that slot being the var.
	 */
	private ArrayList<String> getProductionAstFieldList(ArrayList<ProdContentAbs> sonsList){
		ArrayList<String> fieldList = new ArrayList<String>();
		for (ProdContentAbs son : sonsList){
			if(son.getSemType().equals("NonTerm")){
				NonTerminalConc boundNonTerm = (NonTerminalConc) son;
				fieldList.add(abstractNonTermClassName(boundNonTerm.getVar()));
				fieldList.add("f"+boundNonTerm.getVar());
			}
		}
		return fieldList;
	}
	
	/**
	 * For [String, f1, Expr, f2] and class P this yields "    public P (String f1,Expr f2)
	 * {\nthis.f1=f1;this.f2=f2;}\n". A production with no fields gets no constructor text at all.
	 */
	private String generateProductionConstructor(ArrayList<String> field, String className) {
		String result="";
		if(!field.isEmpty()){
			result+="    public "+className+" (";
			for (int i=0; i<field.size(); i+=2){
				if(i!=0)
					result+=",";
				result+=field.get(i);
				result+=" ";
				result+=field.get(i+1);
			}
			result+=") {\n";
			
			// Odd indices hold the names, each assigned from the parameter of the same name.
			for (int i=1; i<field.size(); i+=2)
				result+="this."+ field.get(i) + "=" + field.get(i)+";";
			
			result+="}\n";
		return result;
		}
		return result;
	}

	

	/**
	 * Emits four pieces per field, "public ", the type, " " and "name;\n", as list items for the
	 * template to place.
	 */
	private ArrayList<String> generateProductionField(ArrayList<String> field) {
		ArrayList<String> result = new ArrayList<String>();
		for(int i=0; i<field.size(); i+=2){
			result.add("public ");
			result.add(field.get(i));
			result.add(" ");
			result.add(field.get(i+1)+";\n");
		}
		return result;
	}

	/**
	 * Makes one getter per field, named get plus the field name, e.g. getf2 for f2; the generated
	 * reset, skip and goto code calls these names.
	 */
	private ArrayList<String> generateProductionGetFieldMethod(ArrayList<String> field) {
		ArrayList<String> result = new ArrayList<String>();
		for(int i=0; i<field.size(); i+=2){
			result.add("public "+field.get(i)+" get"+field.get(i+1)+"(){\n return this."+field.get(i+1)+";\n}");
		}
		return result;
	}
		
	/**
	 * Calls reset() on every child subtree, e.g. "this.getf2().reset();" for field f2.
	 */
	private String generateProductionReset(ArrayList<String> field) {
		String result ="";
		for(int i=0; i<field.size(); i+=2){
			result+="this.get"+field.get(i+1)+"().reset();\n";
		}
		return result;
	}
	/**
	 * Sets exec=false on each child, e.g. "this.getf2().exec=false;", with no separators between
	 * the statements.
	 */
	private String generateSemanticGotoSkip(ArrayList<String> field) {
		String result ="";
		for(int i=0; i<field.size(); i+=2){
			result+="this.get"+field.get(i+1)+"().exec=false;";
		}
		return result;
	}
	
	/**
	 * One goto case per child; fieldNum is the field name passed through removeChar with 'f', the
	 * prefix the field lists add to each var.
	 */
	private String generateSemanticGotoCase(ArrayList<String> field) {
		String result ="";
		for(int i=0; i<field.size(); i+=2){
			FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, "");
			Hashtable<String, String> args = new Hashtable<String, String>();
			args.put("fieldNum", fgt.removeChar(field.get(i+1),'f'));
			args.put("field", field.get(i+1));
			result+="\n"+fgt.generate("ProductionGotoCase.templ",args,null);
		}
		return result;
	}
	
	
	/**
	 * Renders the slice's declared structure methods and then its fields, each with modifier mod.
	 * "language" is used as the slice name for the language-wide members placed in AstNode. Method
	 * bodies are translated with an empty role.
	 */
	private ArrayList<String> generateProductionStructure(String slice, String mod) {
		ArrayList<String> result = new ArrayList<String>();
		for (MethodDeclConc mdecl : NeverlangC.structureArchive.getMethodDecl(slice)) {
			
			FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, "");
			Hashtable<String, String> args = new Hashtable<String, String>();
			args.put("retType", mdecl.getRetType());
			args.put("name",mdecl.getName());
			args.put("field", mdecl.getLongSignature());
			args.put("space", " ");
			args.put("mod", mod);
			args.put("body",mdecl.getBody().translate(""));
			result.add("\n"+fgt.generate("StructureMethod.templ",args,null));
			
		}
		for (FieldDeclConc fdecl : NeverlangC.structureArchive.getFieldDecl(slice)) {
			
			FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, "");
			Hashtable<String, String> args = new Hashtable<String, String>();
			args.put("name",fdecl.getName());
			args.put("type", fdecl.getType());
			args.put("space", " ");
			args.put("mod", mod);
			args.put("value",fdecl.valueTranslate());
			
			result.add("\n"+fgt.generate("StructureField.templ",args,null));
			
		}
		return result;
	}
	
	
	
	/**
	 * For class P and head var 0, returns a method getf0 of type P that returns this.
	 */
	private String generateProductionSelfGetMethod(String className,String var) {
		String result="";
		result+="public "+className+" getf"+var+"(){\n";
		result+="return this;\n";
		result+="}\n";
		return result;
	}

	/**
	 * Wraps each name as an import statement; an empty array gives an empty list.
	 */
	private ArrayList<String> generateImports(String[] importList) {
		ArrayList<String> result = new ArrayList<String>();
		for(String importName : importList)
			result.add("import "+importName+";");
		return result;
	}


	/**
	 * Creates outputDir/<role>/ and writes Abstract_<role>.aj there. It is called again for each
	 * production, so the file is rewritten with the same content apart from the header time.
	 */
	private void generateAbstractSemantic(String roleType) {
		String outputDirSemantic = roleType+File.separator;
		String outputPackSemantic = outputPackage+"."+roleType;
		(new File(outputDir+outputDirSemantic)).mkdirs();
		String fileName = "Abstract_"+roleType+".aj";
		
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirSemantic);
		Hashtable<String, String> args = new Hashtable<String, String>();
		
		args.put("header", generateHeader());
		args.put("role", roleType);
		args.put("roleExName", NeverlangC.roleArchive.getExNameByIntName(roleType));
		
		args.put("package", outputPackSemantic+";\n");
		fgt.generate("AbstractRoleAspect.templ",args,null,fileName);
	}
	
	/**
	 * Renders one AstNodesFields fragment per attribute, in archive order, for the attributes slot
	 * of AstNode.
	 */
	private ArrayList<String> generateAttributes(){
		ArrayList<String> result = new ArrayList<String>();
		for(String attrName : NeverlangC.attributeArchive.getAttr()){
			FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, "");
			Hashtable<String, String> args = new Hashtable<String, String>();
			args.put("attr", attrName);
			result.add(fgt.generate("AstNodesFields.templ",args,null)+"\n");
		}
		return result;
	}
	
	
	/**
	 * Writes the same file name as generateAbstractSemantic, from the manual template and without
	 * the role's external name; it also creates the role directory.
	 */
	private void generateAbstractManualSemantic(String roleType) {
		String outputDirSemantic = roleType+File.separator;
		String outputPackSemantic = outputPackage+"."+roleType;
		(new File(outputDir+outputDirSemantic)).mkdirs();
		String fileName = "Abstract_"+roleType+".aj";
		
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirSemantic);
		Hashtable<String, String> args = new Hashtable<String, String>();
		
		args.put("header", generateHeader());
		args.put("role", roleType);
		args.put("package", outputPackSemantic+";\n");
		fgt.generate("AbstractRoleManualAspect.templ",args,null,fileName);
	}
	
	/**
	 * Does not create the role directory itself; generateSlicePackage calls one of the abstract
	 * generators, which does, just before this.
	 */
	private void generateDriverAspect(String roleType) {
		String outputDirSemantic = roleType+File.separator;
		String outputPackSemantic = outputPackage+"."+roleType;
		String fileName = "DriverAspect_"+roleType+".aj";
		
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirSemantic);
		Hashtable<String, String> args = new Hashtable<String, String>();
		
		args.put("header", generateHeader());
		args.put("role", roleType);
		
		args.put("package", outputPackSemantic+";\n");
		fgt.generate("DriverAspect.templ",args,null,fileName);
	}
	
	/**
	 * Runs from the constructor, so it reflects the archives as they are when JavaBE is created.
	 * Slice init code is not inlined here but called through the lines generateStructInit builds.
	 */
	private void generateAstNodeClass(){
		String fileName = "AstNode.java";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirAst);
		Hashtable<String, String> args = new Hashtable<String, String>();
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		args.put("package", outputPackage+outputPackAst+";\n");
		args.put("header", generateHeader());
		argsArr.put("import", generateImports(NeverlangC.sliceArchive.getAllImport()));
		argsArr.put("structure", generateProductionStructure("language","public"));
		argsArr.put("attributes", generateAttributes());
		
		// The language init is optional. Its translation loses its first and last character before
		// insertion, and a missing init gives an empty slot.
		if(NeverlangC.getLanguage().getInit()!=null){
			String code=NeverlangC.getLanguage().getInit().getContent().translate("");
			args.put("initCode", code.substring(1,code.length()-1)+"\n");
		}else
			args.put("initCode", "");
		args.put("initStruct", generateStructInit());
		fgt.generate("AstNodeClass.templ", args, argsArr, fileName);
	}
	
	
	/**
	 * Writes Local.java for a non-endemic slice into outputDir/ast/<slice>/ with that slice's
	 * structure members. Without a slice init an empty block "{}" is supplied, so the template
	 * always has a block.
	 */
	private void generateStructureClass(Slice slice){
		String fileName = "Local.java";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirAst
				+slice.getIntName()+File.separator);
		Hashtable<String, String> args = new Hashtable<String, String>();
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		args.put("package", outputPackage+outputPackAst+"."
							+slice.getIntName());
		args.put("header", generateHeader());
		args.put("name", "Local");
		args.put("space", " ");
		args.put("astImport","import "+outputPackage+outputPackAst+".AstNode;\n");
		argsArr.put("import", generateImports(NeverlangC.sliceArchive.getAllImport()));
		argsArr.put("structure", generateProductionStructure(slice.getIntName(),"public"));
		
		
		if(slice.getInit()!=null )
			args.put("initCode", slice.getInit().getContent().translate(""));
		else
			args.put("initCode", "{}\n");
		
		fgt.generate("StructureClass.templ", args, argsArr, fileName);
	}
	
	/**
	 * Endemic slices get a class named after the slice's external name instead of Local. They
	 * import the whole ast package rather than AstNode alone and translate init with
	 * translateNoBr; a missing init becomes a bare newline.
	 */
	private void generateEndemicStructures(Slice slice){
		String fileName = NeverlangC.sliceArchive.getExNameByIntName(slice.getIntName())+".java";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirAst
				+slice.getIntName()+File.separator);
		Hashtable<String, String> args = new Hashtable<String, String>();
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		args.put("package", outputPackage+outputPackAst+"."
							+slice.getIntName());
		args.put("header", generateHeader());
		args.put("name", NeverlangC.sliceArchive.getExNameByIntName(slice.getIntName()));
		args.put("space", " ");
		args.put("astImport","import "+outputPackage+outputPackAst+".*;\n");
		argsArr.put("import", generateImports(NeverlangC.sliceArchive.getAllImport()));
		argsArr.put("structure", generateProductionStructure(slice.getIntName(),"public"));
		
		
		if(slice.getInit()!=null )
			args.put("initCode", slice.getInit().getContent().translateNoBr(""));
		else
			args.put("initCode", "\n");
		
		fgt.generate("StructureClass.templ", args, argsArr, fileName);
	}
	
	/**
	 * Builds one postpone+= line per slice that has an init. For a non-endemic slice s1 the line
	 * is "postpone+=ratsBin.javaBin.ast.s1.Local.init();", and for an endemic one the class is the
	 * slice's external name. Slices without an init add nothing. The class named here must match
	 * the file that generateStructureClass or generateEndemicStructures writes.
	 */
	private String generateStructInit(){
		String result="";
		for(Slice slice : NeverlangC.sliceArchive.getSlices()){
			if(slice.getInit()!=null){
				result+="postpone+=";
				if(slice.isEndemic())
					result+=outputPackage+outputPackAst+"."+slice.getIntName()+"."
							+NeverlangC.sliceArchive.getExNameByIntName(slice.getIntName())+".init();\n";
				else
					result+=outputPackage+outputPackAst+"."+slice.getIntName()+".Local.init();\n";
			}
		}
		return result;
	}
	
	/**
	 * Creates outputDir/ast/<slice>/ first, since the production and structure generators below
	 * write into it.
	 */
	private void generateSlicePackage(Slice slice) {
		(new File(outputDir+outputDirAst+slice.getIntName())).mkdirs();
		if(!slice.isEndemic()){
			for(ProductionConc prod :slice.getAnchor().getProductions()){
				generateProduction(prod,slice.getIntName());
				// Role files are produced once per production and role; the abstract and driver
				// aspects repeat across productions and overwrite earlier copies.
				for(String role : slice.getSemanticRolesName()){
					// The evaluation role is routed through the manual templates; every other role
					// uses the standard ones.
					if(role.equals(RolesArchive.EVALUATION_INT_NAME)){
						generateAbstractManualSemantic(role);
						generateDriverAspect(role);
						generateManualSemantic(prod, role, slice.getIntName(), slice.getModuleByRole(role));
					}else{
						generateAbstractSemantic(role);
						generateDriverAspect(role);
						generateSemantic(prod, role, slice.getIntName(),slice.getModuleByRole(role));
					}
				}
			}
			generateStructureClass(slice);
		}
		else{
			generateEndemicStructures(slice);
			
		}
	}
	
	/**
	 * Writes Interpreter.java into the runtime directory, in package runtime, with no list
	 * arguments for the template.
	 */
	private void generateInterpreter() {
		String fileName = "Interpreter.java";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirRuntime);
		Hashtable<String, String> args = new Hashtable<String, String>();
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		
		args.put("package", outputPackRuntime);
		args.put("header", generateHeader());
		fgt.generate("InterpreterClass.templ", args, argsArr, fileName);		
	}

	/**
	 * Writes NeverLang.java beside Interpreter and hands it the suffix used for nonterminal class
	 * names.
	 */
	private void generateMain() {
		String fileName = "NeverLang.java";
		FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir+outputDirRuntime);
		Hashtable<String, String> args = new Hashtable<String, String>();
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		
		args.put("package", outputPackRuntime);
		args.put("nonTermSuffix", NeverlangC.nonTermClassSuffix);
		args.put("header", generateHeader());
		fgt.generate("NeverLangClass.templ", args, argsArr, fileName);		
		
	}
	
	// Name generators
	public String abstractNonTermClassName(String nonTerm){
		// Identity mapping. Abstract nonterminal class names pass through here, so changing it
		// renames those classes and the production field types, and also the var slot that
		// generateSemanticVisitAdvice looks actions up by.
		return nonTerm;
	}

	
	/**
	 * Joins class and role, e.g. Expr and r give Expr_r, which is used as both the aspect name and
	 * the file name.
	 */
	private String semanticAspectName(String className,String roleType){
		return className+"_"+roleType;
	}	
	
}
