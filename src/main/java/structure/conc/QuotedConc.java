/*
 * Holds a quoted production terminal and returns its text either wrapped in double quotes or bare;
 * compiling it does nothing.
 */
package structure.conc;

import structure.abs.ProdContentAbs;

public class QuotedConc extends ProdContentAbs {

	@Override
	public String getContent() {
		return new StringBuilder("\"").append(content).append("\"").toString();
	}
	/**
	 * Bare text, with no quotes; the syntax role collects this form into its symbol and keyword
	 * sets.
	 */
	public String getNQContent(){
		return content;
	}
	public QuotedConc(String content, String type, String semType) {
		super(content, type, semType);
	}
	public QuotedConc(String var, String content, String type, String semType) {
		super(var, content, type, semType);
	}
	@Override
	public void compile(String cont) {	}

}
