/*
 * Writes grammar modules with the .rats extension from templates and then hands them to a parser
 * builder. Each keyword, symbol or nonterminal call fills one template through FileGeneratorTempl,
 * writes the module into outputDir, and then has updateParser append a line to the shared
 * instantiate list. generateLanguage must run after all of these calls. It writes Spacing and the
 * top Parser module, whose template receives the collected lines, and then passes the directory to
 * ParserBuilder.run.
 */
package backEnd;

import compiler.NeverlangC;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Hashtable;

import structure.conc.ProductionConc;
import structure.conc.Slice;

import utils.ParserBuilder;

public class RatsBE implements SyntBackEnd {

    /**
     * Holds one entry per registered module, in call order, and an empty string for modules
     * without imports; generateParser puts this list into Parser.templ.
     */
    private ArrayList<String>                       instantiate          = new ArrayList<>();
    /**
     * The trailing separator is needed because FileGeneratorTempl joins this directory and the
     * template name with no separator between them.
     */
    private String                                  templDir             = NeverlangC.resPath + "templ"
                                                                                 + File.separator + "Parser"
                                                                                 + File.separator;

    /**
     * After construction this always ends with a separator, for the same reason of direct
     * concatenation.
     */
    private String                                  outputDir;
    /**
     * Set to empty by the constructor, so module names appear bare, such as "Symbol" or "Parser".
     */
    private String                                  outputPackage;

    private String                                  langName;

    /**
     * The directory and its parents are created first, then the path is normalised: for example
     * "./gen" becomes "./gen/", which becomes "gen/".
     */
    public RatsBE(String langName, String outputDir) {
        this.langName = langName;

        File out = new File(outputDir);
        out.mkdirs();
        this.outputDir = out.getPath();

        if (!this.outputDir.endsWith(File.separator)) this.outputDir += File.separator;
        if (this.outputDir.startsWith("." + File.separator)) this.outputDir = this.outputDir.substring(2); // remove the
                                                                                                          // dot and
                                                                                                          // separator

        outputPackage = "";
    }

    /**
     * This must run after every other module has been registered, because it writes the
     * instantiate list as it stands at that moment.
     */
    private void generateParser() {
        FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir);
        Hashtable<String, String> args = new Hashtable<String, String>();
        Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
        String fileName = "Parser.rats";

        args.put("header", generateHeader());
        args.put("outpack", outputPackage + "Parser");
        args.put("importList", getParserImportList());
        argsArr.put("instantiate", instantiate);

        fgt.generate("Parser.templ", args, argsArr, fileName);
    }

    /**
     * Spacing imports nothing, so the empty array makes updateParser add an empty string.
     */
    private void generateSpacing() {
        FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir);
        Hashtable<String, String> args = new Hashtable<String, String>();
        args.put("header", generateHeader());
        String fileName = "Spacing.rats";

        args.put("outpack", outputPackage + "Spacing");
        fgt.generate("Spacing.templ", args, null, fileName);
        updateParser("Spacing", new String[] {});
    }

    /**
     * Quotes the keywords and joins them with commas; the Identifier module is then registered
     * with Symbol and Spacing as its imports.
     */
    public void generateGrammarKeywords(HashSet<String> keywordSet) {
        String fileName = "Identifier.rats";
        FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir);
        Hashtable<String, String> args = new Hashtable<String, String>();
        args.put("header", generateHeader());
        args.put("outpack", outputPackage + "Identifier");
        args.put("keyset", quotedList(keywordSet, ","));
        fgt.generate("Identifier.templ", args, null, fileName);
        updateParser("Identifier", new String[] { "Symbol", "Spacing" });
    }

    /**
     * Quotes the symbols and joins them with "/"; Symbol is registered with Spacing as its only
     * import.
     */
    public void generateGrammarSymbols(HashSet<String> symbolSet) {
        String fileName = "Symbol.rats";
        FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir);
        Hashtable<String, String> args = new Hashtable<String, String>();
        args.put("header", generateHeader());
        args.put("outpack", outputPackage + "Symbol");
        args.put("symbolset", quotedList(symbolSet, "/"));
        fgt.generate("Symbol.templ", args, null, fileName);
        updateParser("Symbol", new String[] { "Spacing" });
    }

    /**
     * At least one module must define nonTerm, otherwise generateRules fails on pl.get(0) with an
     * IndexOutOfBoundsException.
     */
    public void generateNonTerminalSyntax(String nonTerm) {
        String fileName = nonTerm + ".rats";

        // Get the productions of all modules
        ArrayList<ProductionConc> pl = getProductionList(nonTerm);
        String[] importList = getProductionImport(pl);

        FileGeneratorTempl fgt = new FileGeneratorTempl(templDir, outputDir);
        Hashtable<String, String> args = new Hashtable<String, String>();
        Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
        args.put("header", generateHeader());
        args.put("outpack", outputPackage + nonTerm);
        args.put("importList", getProductionImportList(importList));
        args.put("importString", getProductionImportString(importList));
        argsArr.put("rules", generateRules(pl, nonTerm));
        fgt.generate("NonTerminal.templ", args, argsArr, fileName);

        updateParser(nonTerm, importList);
    }

    /**
     * The order follows NeverlangC.getNonTerminalMods, and this order fixes the numeric suffix
     * each alternative gets in generateRules.
     */
    private ArrayList<ProductionConc> getProductionList(String nonTerm) {
        ArrayList<ProductionConc> result = new ArrayList<>();
        for (String mod : NeverlangC.getNonTerminalMods(nonTerm)) {
            for (ProductionConc pc : NeverlangC.moduleArchive.getModule(mod).getRoleSyntax()
                    .getProduction(nonTerm)) result.add(pc);
        }
        return result;
    }

    /**
     * The HashSet removes duplicates, and Spacing is always added, so the result is never empty;
     * the array order follows HashSet iteration, not first appearance.
     */
    private String[] getProductionImport(ArrayList<ProductionConc> prodList) {
        HashSet<String> importList = new HashSet<>();
        for (ProductionConc pc : prodList) {
            for (String imp : pc.getHeadImport()) {
                importList.add(imp);
            }
        }
        importList.add("Spacing");
        String[] result = new String[importList.size()];
        return importList.toArray(result);
    }

    /**
     * For example, {"Expr", "Spacing"} gives "Expr,\nSpacing".
     */
    private String getProductionImportList(String[] importList) {
        String result = "";
        for (int i = 0; i < importList.length; ++i) {
            if (i != 0) result += ",\n";
            result += importList[i];
        }
        return result;
    }

    /**
     * Produces one "import X;" line per module name.
     */
    private String getProductionImportString(String[] importList) {
        String result = "";
        for (int i = 0; i < importList.length; ++i) {
            result += "import " + importList[i] + ";\n";
        }
        return result;
    }

    /**
     * With several productions each one is translated with its index as suffix, and a choice rule
     * is added: two productions of Expr give Expr0 and Expr1 plus "Expr Expr = \n nonTerm:(Expr0 /
     * Expr1)\n{ yyValue = ((Expr) nonTerm); } \n;\n". A single production is translated with an
     * empty suffix and no choice rule is added.
     */
    private ArrayList<String> generateRules(ArrayList<ProductionConc> pl, String nonTerm) {
        ArrayList<String> result = new ArrayList<>();
        if (pl.size() > 1) {
            for (int i = 0; i < pl.size(); i++)
                result.add(pl.get(i).translate(i + ""));

            String orRule = "";
            // Like its productions, the choice rule of Program is the parser's public start rule.
            if (nonTerm.equals("Program")) orRule += "public ";
            orRule += abstractNonTermClassName(nonTerm) + " " + nonTerm + " = " + "\n nonTerm:(";
            for (int i = 0; i < pl.size(); i++) {
                if (i != 0) orRule += " / ";
                orRule += nonTerm + i;
            }
            orRule += ")\n";

            orRule += "{ yyValue = ((" + abstractNonTermClassName(nonTerm) + ") nonTerm); } \n";
            orRule += ";\n";

            result.add(orRule);
        } else {
            result.add(pl.get(0).translate(""));
        }
        return result;
    }

    /**
     * Spacing and Parser are generated here, so the builder finds every module in outputDir; the
     * input and output directories are the same, and Parser.rats is the main module.
     */
    public void generateLanguage(String destDir) {
        generateSpacing();
        generateParser();
        String[] args = { "-out", outputDir,
            "-in", outputDir,
            outputDir + File.separator + "Parser.rats" };
        ParserBuilder.run(args);
    }

    /**
     * Program gets "modify" and every other module gets "instantiate"; for example ("Symbol",
     * {"Spacing"}) gives "instantiate Symbol(\n  Spacing\n);\n".
     */
    public void updateParser(String nonTerm, String[] importList) {
        String result = "";

        if (importList.length > 0) {
            if (nonTerm.equals("Program")) {
                result += "modify " + outputPackage + nonTerm + "(\n";
            } else {
                result += "instantiate " + outputPackage + nonTerm + "(\n";
            }
            int count = 0;
            for (String imp : importList) {
                if (count != 0) result += ",";
                result += "  " + outputPackage + imp;
                count++;
            }
            result += "\n);\n";
        }
        instantiate.add(result);
    }

    /**
     * Adds one AST package import per slice, after the base ast package, and then the java.util
     * List and LinkedList imports.
     */
    private String getParserImportList() {
        String importList = " import ratsBin.javaBin.ast.*;\n";
        for (Slice slice : NeverlangC.sliceArchive.getSlices()) {
            importList += " import ratsBin.javaBin.ast." + slice.getIntName() + ".*;\n";
        }
        importList += "import java.util.List;\nimport java.util.LinkedList;\n";
        return importList;
    }

    /**
     * Each word is written as "\"w\"" followed by the separator and a space, and the last
     * separator and space are cut off: {"if","do"} with "," becomes "\"if\", \"do\"". The order
     * follows HashSet iteration, and an empty set gives "".
     */
    private String quotedList(HashSet<String> wordSet, String separator) {
        StringBuffer result = new StringBuffer();
        for (String w : wordSet) {
            result.append("\"" + w + "\"" + separator + " ");
        }
        // Remove the trailing separator and space
        if (result.length() > 0) {
            result.delete(result.length() - 1 - separator.length(), result.length());
        }
        return result.toString();
    }

    /**
     * The current time is embedded, so regenerating the grammar always changes the file content.
     */
    private String generateHeader() {
        String result = "/*\n * This file was automatically generated with NeverLang\n "
                                    +
                                    "* " + Calendar.getInstance().getTime() + "\n" +
                                    " */\n";

        return result;
    }

    /**
     * Returns the name unchanged; generateRules uses it as the declared type and the cast target
     * of the choice rule.
     */
    public String abstractNonTermClassName(String nonTerm) {
        return nonTerm;
    }
}
