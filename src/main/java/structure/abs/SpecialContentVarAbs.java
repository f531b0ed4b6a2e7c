/*
 * Semantic content base that adds a slice field for subclasses to fill.
 */
package structure.abs;

public abstract class SpecialContentVarAbs extends SemanticContentAbs{
	protected String slice;
}
