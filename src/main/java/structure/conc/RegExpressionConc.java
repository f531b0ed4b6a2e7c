/*
 * Stores a regular expression as production content, which getRegExpr returns through the
 * inherited content accessor; compiling does nothing.
 */
package structure.conc;

import structure.abs.ProdContentAbs;

public class RegExpressionConc extends ProdContentAbs {
	public RegExpressionConc(String regExpr, String type, String semType) {
		super(regExpr, type, semType);
	}
	public String getRegExpr(){
		return getContent();
	}
	@Override
	public void compile(String cont) {
		
	}
}
