/*
 * Common abstract parent for errors found while checking semantic actions in the compiling phase.
 */
package exception.semanticAction;

import exception.CompilingException;

public abstract class SemanticActionException extends CompilingException{

}
