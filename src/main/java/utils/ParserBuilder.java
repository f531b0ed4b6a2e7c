/*
 * Runs the given arguments through a newly created Rats instance, not its static main.
 */
package utils;

import xtc.parser.Rats;

public class ParserBuilder {
  public static void run(String[] args) {
    new Rats().run(args);
  }
}
