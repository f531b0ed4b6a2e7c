/*
 * Grammar production with a head non-terminal and a body of elements. compile looks up and stores
 * the module by name, which getHeadClassName needs, so compile must run before translate.
 * translate emits a Rats! rule whose action builds the head class from the bound body values.
 */
package structure.conc;

import compiler.NeverlangC;

import java.util.ArrayList;

import structure.AbsNode;
import structure.abs.ProdContentAbs;

import xtc.util.Pair;

public class ProductionConc extends AbsNode{

	protected NonTerminalConc head;
	protected ArrayList<ProdContentAbs> body;
	private ModuleConc modConc;
	
	public ProductionConc(NonTerminalConc head, Pair<ProdContentAbs> body){
		this.head = head;
		this.body = (ArrayList<ProdContentAbs>)body.list();
	}

	public NonTerminalConc getHead(){
		return head;
	}
	
	public ArrayList<ProdContentAbs> getBody(){
		return body;
	}
	
	private void setModule(ModuleConc module){
		this.modConc= module;
	}
	
	public ModuleConc getModule(){
		return this.modConc;
	}
	
	/**
	 * Returns the body non-terminals other than the head itself, in body order; duplicates are
	 * kept.
	 */
	public ArrayList<String> getHeadImport(){
		ArrayList<String> importList = new ArrayList<>();
		for(ProdContentAbs bc : body){
			if(bc instanceof NonTerminalConc){
				if(!((NonTerminalConc)bc).getNonTerm().equals(head.getNonTerm())){
					importList.add(((NonTerminalConc)bc).getNonTerm());
				}
			}				
		}
		return importList;
	}
	
	/**
	 * For example, module mod2 with head class Expr_1 gives mod2_Expr_1.
	 */
	public String getHeadClassName(){
		return this.getModule().getName()+"_"+head.getClassName();
		
	}
	
	public String translate(String suffix){
		String result ="\n";
		// Program becomes the public start rule and also skips leading spacing.
		if(head.getNonTerm().equals("Program")){
			result +="public ";
		}
		result += getHeadClassName()+ " "+head.getNonTerm()+suffix+" = \n";
		if(head.getNonTerm().equals("Program")){
			result += " void:Spacing ";
		}
		for(ProdContentAbs pa : body){
			result+= " "+pa.getVarRats()+":"+pa.getContent()+" void:Spacing";
		}
		result += " \n";
		result += " { yyValue= new "+getHeadClassName()+"(";
		int i=0;
		for(ProdContentAbs pa : body){
			// Only bound elements, whose names contain f while void does not, become constructor
			// arguments; regular expression values are passed through pairToString.
			if(pa.getVarRats().contains("f")){
				if(i!=0){
					result +=",";
				}
				if(pa instanceof RegExpressionConc){
					result += "pairToString("+pa.getVarRats()+")";
				}
				else{
					result += pa.getVarRats();
				}
				i++;
			}
		}
		result += ");  }\n"; 
		result += ";\n";
		return result;
	}
	
	public void compile(String module){
		this.setModule(NeverlangC.moduleArchive.getModule(module));

	}

}
