/*
 * Holds the syntax role of a module as an ordered list of productions. Compile walks every
 * production once to give each unnamed head and body entry a generated numeric name. The same walk
 * also fills the symbol, keyword, head and non-terminal sets that the getters expose. containsVar
 * and any lookup by entry name depend on compile having run, because unnamed entries get their
 * names only there.
 */
package structure.conc;

import java.util.ArrayList;
import java.util.HashSet;

import structure.abs.ProdContentAbs;
import structure.abs.RoleAbs;

import xtc.util.Pair;

public class RoleSyntaxConc extends RoleAbs {
	/**
	 * A fixed set of non-terminal names, shared by all instances and queried through isRemarkable.
	 */
	private static HashSet<String> RemarkableNonTerm;
	static{
		RemarkableNonTerm = new HashSet<String>();
		RemarkableNonTerm.add("Program");
		RemarkableNonTerm.add("Declaration");
		RemarkableNonTerm.add("DeclarationList");
		RemarkableNonTerm.add("Statement");
		RemarkableNonTerm.add("StatementList");
		RemarkableNonTerm.add("Expression");
		RemarkableNonTerm.add("BoolExpression");
		RemarkableNonTerm.add("Spacing");
		RemarkableNonTerm.add("EndOfFile");
		RemarkableNonTerm.add("LineTerminator");
	}
	public static boolean isRemarkable(String nonTerm){
		return RemarkableNonTerm.contains(nonTerm);
	}
	
	protected HashSet<String> symbolList = new HashSet<String>();
	protected HashSet<String> keywordList = new HashSet<String>();
	protected HashSet<String> nonTerminal = new HashSet<String>();
	protected HashSet<String> nonTerminalHead = new HashSet<String>();
	
	protected ArrayList<ProductionConc> syntax;
	
	private int nameCounter = 0;
	public RoleSyntaxConc(Pair<ProductionConc> syntax){
		this.syntax = (ArrayList<ProductionConc>) syntax.list();
	}
	public ArrayList<ProductionConc> getProductions(){
		return syntax;
	}
	/**
	 * The first production counts as the head; an empty production list makes this throw.
	 */
	public ProductionConc getHeadProd(){
		return syntax.get(0);
	}
	/**
	 * Names follow the order of the compile walk; a head with no name followed by three unnamed
	 * body entries receives "0", "1", "2", "3". Entries that already have a name keep it and use
	 * up no number.
	 */
	private void setGenName(ProdContentAbs prodCont){
		if(prodCont.getVar() == null){
			String name = nameCounter+"";
			nameCounter++;
			prodCont.setVar(name);
		}
	}
	public HashSet<String> getSymbolList(){
		return symbolList;
	}
	public HashSet<String> getKeywordList(){
		return keywordList;
	}
	/**
	 * Order follows the HashSet, so callers get no particular ordering.
	 */
	public String[] getNonTerminal(){
		String[] symbols = new String[nonTerminal.size()];
		return nonTerminal.toArray(symbols);
	}
	public String[] getNonTerminalHead(){
		String[] symbols = new String[nonTerminalHead.size()];
		return nonTerminalHead.toArray(symbols);
	}
	public ArrayList<ProductionConc> getProduction(String head){
		ArrayList<ProductionConc> result = new ArrayList<ProductionConc>();
		for(ProductionConc pc: syntax){
			if(pc.getHead().getContent().equals(head))
				result.add(pc);
		}
		return result;
	}
	
	@Override
	public void compile(String module){
		// Resetting the counter makes generated names start from "0" on each compile of this role.
		nameCounter = 0;
		for(ProductionConc prod: syntax) {
			prod.compile(module);
			setGenName(prod.head);
			nonTerminalHead.add(prod.getHead().getContent());
			for(ProdContentAbs prodCont : prod.body){
				setGenName(prodCont);
				// Symbol and keyword entries must be QuotedConc, or the cast throws; the set keeps
				// their text without quotes.
				if( prodCont.getType().equals("Symbol") )
					symbolList.add(((QuotedConc)prodCont).getNQContent());
				if( prodCont.getType().equals("Keyword") )
					keywordList.add(((QuotedConc)prodCont).getNQContent());
				// Only heads already seen exclude a name, so a non-terminal used in a body before
				// its own production comes up is still recorded here.
				if( prodCont.getType().equals("NonTerm") && !nonTerminalHead.contains(prodCont.getContent()))
				{
					nonTerminal.add(prodCont.getContent());}
			}
		}
	}
	/**
	 * Every head and body entry must have a name, so call this after compile; an entry left
	 * without one would throw when it is compared.
	 */
	public boolean containsVar(String var){
		for (ProductionConc prod : syntax){
			if(prod.head.getVar().equals(var))
				return true;
			for (ProdContentAbs cont : prod.body){
				if(cont.getVar().equals(var))
					return true;
			}
		}
		return false;
	}
}
