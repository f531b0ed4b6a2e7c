/*
 * Command-line entry point that passes its arguments unchanged to Rats.main.
 */
package utils;

import xtc.parser.Rats;

public class GrammarPrinter {
  public static void main(String args[]) {
    Rats.main(args);
  }
}
