/*
 * Empty interface that RatsBE implements; it declares no members.
 */
package backEnd;

public interface SyntBackEnd {

}
