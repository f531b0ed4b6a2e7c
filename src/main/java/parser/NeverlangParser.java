/*
 * Parses Neverlang source text into a tree of structure objects, using memoizing recursive descent
 * on top of xtc's ParserBase. pFileCon is the only public rule. It skips leading spacing, then
 * reads modules, slices and languages until end of input, building each one from roles,
 * productions, semantic blocks and declaration bodies through the private p methods below. Each p
 * method takes a start index and returns either a SemanticValue, holding the built object and the
 * index after it, or a ParseError; errors from alternatives that were tried are merged into
 * yyError through select. Most token rules consume their own trailing spacing, and many rules
 * cache their Result in per-column Chunk objects. pRoleType also records each custom role type in
 * NeverlangC.roleArchive as a side effect.
 */
package parser;

import compiler.NeverlangC;

import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

import structure.abs.MainUnitAbs;
import structure.abs.ProdContentAbs;
import structure.abs.RoleAbs;
import structure.abs.SpecialContentVarAbs;
import structure.conc.AttributeAccessGetConc;
import structure.conc.AttributeAccessSetConc;
import structure.conc.DeclConc;
import structure.conc.FieldConc;
import structure.conc.FieldDeclConc;
import structure.conc.FileConc;
import structure.conc.ImportConc;
import structure.conc.InitConc;
import structure.conc.LanguageConc;
import structure.conc.MethodDeclConc;
import structure.conc.ModuleConc;
import structure.conc.ModuleRoleImportConc;
import structure.conc.NonTerminalConc;
import structure.conc.ProductionConc;
import structure.conc.QuotedConc;
import structure.conc.RegExpressionConc;
import structure.conc.RoleEndemicConc;
import structure.conc.RoleSemanticConc;
import structure.conc.RoleSyntaxConc;
import structure.conc.SemanticActionConc;
import structure.conc.SemanticBlockConc;
import structure.conc.SemanticOtherContentConc;
import structure.conc.Slice;
import structure.conc.SpecialFieldConc;
import structure.conc.SpecialMethodConc;
import structure.conc.SpecialVariableConc;

import xtc.parser.Column;
import xtc.parser.ParseError;
import xtc.parser.ParserBase;
import xtc.parser.Result;
import xtc.parser.SemanticValue;
import xtc.util.Pair;

public final class NeverlangParser extends ParserBase {

  /** Reserved words. */
  public static final Set<String> NL_KEYWORDS =
      new HashSet<String>();
  static {
    // Filled once when the class loads, through the add helper at the end of the class.
    add(NL_KEYWORDS, new String[] { "role", "with", "module", "slice", "language",
        "slices", "alias", "anchor", "init", "decl"});
  }

  /** Transient parser cache. */
  static final class Chunk1 {
    /**
     * Each field caches one rule's Result at the column that owns this chunk; null means the rule
     * has not been tried at that position yet. A cached ParseError is kept as well, so a failed
     * rule is not run again at the same position. Chunk1 holds the spacing, comment, token and
     * name rules.
     */
    Result fTraditionalComment;
    Result fTraditionalComment$$Star1;
    Result fEndOfLineComment;
    Result fEndOfLineComment$$Star1;
    Result fLineTerminator;
    Result fEndOfFile;
    Result fSymbol;
    Result fIdentifier;
    Result fWord;
    Result fNLName;
  }

  /**
   * Second cache group, for production bodies, quoted content, string literals, semantic actions
   * and blocks, attribute reads and special variables. Like Chunk1, it is created lazily the first
   * time one of these rules runs at a column.
   */
  static final class Chunk2 {
    Result fProduction$$Plus1;
    Result fNonTerminal;
    Result fQuotedContent;
    Result fStringLiteral;
    Result fStringLiteral$$Star1;
    Result fSemanticAction;
    Result fSemanticContentSpecialBodyBlock;
    Result fSemanticContentSpecialBodyBlock$$Star1;
    Result fAttributeAccessGet;
    Result fSpecialVariable;
  }

  /**
   * Third cache group, for special variable ids and content variables, role types, fields, type
   * ids, init and decl blocks, and field initializer elements.
   */
  static final class Chunk3 {
    Result fSpecialVariableId;
    Result fSpecialContentVar;
    Result fRoleType;
    Result fField;
    Result fTypeId;
    Result fTypeId$$Plus1;
    Result fInit;
    Result fFieldDeclContent;
    Result fDecl;
  }

  /** The parser column type. */
  static final class NeverlangParserColumn extends Column {
    /**
     * The three groups start null and are allocated on first use at this position, so a column
     * where only Chunk1 rules ran never allocates the other two.
     */
    Chunk1 chunk1;
    Chunk2 chunk2;
    Chunk3 chunk3;
  }

  /**
   * Create a new parser for the specified file.
   *
   * @param reader The reader.
   * @param file The file.
   */
  public NeverlangParser(Reader reader, String file) {
    // All input reading and column bookkeeping stay in ParserBase; this class adds only the
    // grammar rules and the cache slots.
    super(reader, file);
  }

  /**
   * Create a new parser for the specified reader, file, and input size.
   *
   * @param reader The reader.
   * @param file The file.
   * @param size The input size.
   */
  public NeverlangParser(Reader reader, String file, int size) {
    super(reader, file, size);
  }

  /**
   * {@inheritDoc}
   *
   * @see xtc.parser.ParserBase#newColumn()
   */
  protected Column newColumn() {
    // Every column(i) call below casts to NeverlangParserColumn, and that cast holds only because
    // ParserBase builds its columns through this factory.
    return new NeverlangParserColumn();
  }

  /**
   * Entry point for a whole file. Leading spacing is skipped here because every other token rule
   * consumes only the spacing after itself. Units are read greedily, prepended to a Pair and
   * reversed once at the end, which gives source order in linear time. The parse succeeds only if
   * end of input follows the last unit. An empty or comment-only file yields a FileConc with an
   * empty list.
   */
  public Result pFileCon(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // fileCon = spacing mainUnit* endOfFile

    Result yyResult = pSpacing(yyStart);
    // The merge runs after every call, successful ones included. This keeps the errors from inner
    // alternatives that were tried and dropped, so a final failure can point inside a broken unit
    // rather than only at its start.
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      int yyRepetition = yyResult.index;
      Pair<MainUnitAbs> yyRepValue = Pair.empty();
      for (;;) {
        yyResult = pMainUnit(yyRepetition);
        yyError = yyResult.select(yyError);
        if (!yyResult.hasValue()) break;
        MainUnitAbs unit = (MainUnitAbs) yyResult.semanticValue();
        yyRepetition = yyResult.index;
        yyRepValue = new Pair<MainUnitAbs>(unit, yyRepValue);
      }
      Pair<MainUnitAbs> units = yyRepValue.reverse();
      // A unit that fails halfway just ends the loop. The text left over then makes pEndOfFile
      // fail, and the error merged from that unit's attempt travels with the returned failure.
      yyResult = pEndOfFile(yyRepetition);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        FileConc parsed = new FileConc(units);
        return yyResult.createValue(parsed, yyError);
      }
      return yyError;
    }
    return yyError;
  }

  private Result pMainUnit(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // mainUnit = mainUnit$$Choice1

    Result yyResult = pMainUnit$$Choice1(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object unit = yyResult.semanticValue();
      MainUnitAbs parsed = (MainUnitAbs) unit;
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  private Result pMainUnit$$Choice1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // mainUnit$$Choice1 = module / slice / language

    Result yyResult = pModule(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pSlice(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pLanguage(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  /**
   * Skips any run of blanks, tabs, form feeds, line ends and both comment styles. It never fails:
   * it returns a null value at the first index that starts none of these, so zero characters of
   * spacing still counts as a success. Errors from the comment attempts are merged into the
   * returned value.
   */
  private Result pSpacing(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // spacing = (' ' / '\t' / '\f' / lineTerminator / traditionalComment / endOfLineComment)*

    int yyRepetition = yyStart;
    for (;;) {
      int yyChoice = yyRepetition;
      // Single-character blanks are checked inline before the costlier rule calls. The switch
      // advances only on a match; any other character falls through to the line terminator and
      // comment alternatives.
      int yyC = character(yyChoice);
      if (-1 != yyC) {
        switch (yyC) {
          case '\t':
          case '\f':
          case ' ':
            yyRepetition = yyChoice + 1;
            continue;
          default:
            break;
        }
      }

      Result yyResult = pLineTerminator(yyChoice);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyRepetition = yyResult.index;
        continue;
      }

      yyResult = pTraditionalComment(yyChoice);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyRepetition = yyResult.index;
        continue;
      }

      // Failing here means the current position starts no spacing element, so the run ends at
      // yyRepetition, which equals yyChoice at this point.
      yyResult = pEndOfLineComment(yyChoice);
      yyError = yyResult.select(yyError);
      if (!yyResult.hasValue()) {
        Void parsed = null;
        return new SemanticValue(parsed, yyRepetition, yyError);
      }
      yyRepetition = yyResult.index;
    }
  }

  /**
   * Cache wrapper: it runs the real rule once per start position and stores its Result, success or
   * failure, in the column's Chunk1. Every wrapper in this class follows the same steps: allocate
   * the chunk lazily, check the slot, fill it.
   */
  private Result pTraditionalComment(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fTraditionalComment) {
      yyColumn.chunk1.fTraditionalComment = pTraditionalComment$1(yyStart);
    }
    return yyColumn.chunk1.fTraditionalComment;
  }

  private Result pTraditionalComment$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "/*" (!"*/" _)* "*/"

    if ('/' == character(yyStart) && '*' == character(yyStart + 1)) {
      Result yyResult = pTraditionalComment$$Star1(yyStart + 2);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        int yyBase = yyResult.index;
        if ('*' == character(yyBase) && '/' == character(yyBase + 1)) {
          int yyIndex = yyBase + 2;
          String parsed = difference(yyStart, yyIndex);
          return new SemanticValue(parsed, yyIndex, yyError);
        }
        yyError = yyError.select("\"*/\" expected", yyBase);
      }
    }
    yyError = yyError.select("traditional comment expected", yyStart);
    return yyError;
  }

  /**
   * Caching the body at every column means each position inside a comment is scanned at most once,
   * even when the comment is tried again from pSpacing and from pSemanticOtherContent.
   */
  private Result pTraditionalComment$$Star1(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fTraditionalComment$$Star1) {
      yyColumn.chunk1.fTraditionalComment$$Star1 = pTraditionalComment$$Star1$1(yyStart);
    }
    return yyColumn.chunk1.fTraditionalComment$$Star1;
  }

  private Result pTraditionalComment$$Star1$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // (!"*/" _)*

    int yyC = character(yyStart);
    if (-1 != yyC) {
      int yyIndex = yyStart + 1;
      if ('*' == yyC && '/' == character(yyIndex)) {
        yyError = yyError.select("traditional comment expected", yyStart);
      } else {
        Result yyResult = pTraditionalComment$$Star1(yyIndex);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          Void parsed = null;
          return yyResult.createValue(parsed, yyError);
        }
      }
    }
    Void parsed = null;
    return new SemanticValue(parsed, yyStart, yyError);
  }

  /**
   * pSpacing, pSemanticOtherContent and psetContentBody all call this rule, and the cache lets
   * them share one attempt at a given position.
   */
  private Result pEndOfLineComment(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fEndOfLineComment) {
      yyColumn.chunk1.fEndOfLineComment = pEndOfLineComment$1(yyStart);
    }
    return yyColumn.chunk1.fEndOfLineComment;
  }

  /**
   * Matches // up to and including the line terminator. On a last line with no newline it ends at
   * end of input instead, and the returned text then has no terminator. The body stops at \r or \n
   * without consuming them, so the terminator rule can accept \r\n as one unit.
   */
  private Result pEndOfLineComment$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "//" (![\r\n] _)* (lineTerminator / &endOfFile)

    if ('/' == character(yyStart) && '/' == character(yyStart + 1)) {
      Result yyResult = pEndOfLineComment$$Star1(yyStart + 2);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        int yyChoice = yyResult.index;
        yyResult = pLineTerminator(yyChoice);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String parsed = difference(yyStart, yyResult.index);
          return yyResult.createValue(parsed, yyError);
        }
        // End of input is only tested, not consumed; pEndOfFile is zero width, so the result index
        // stays at yyChoice.
        Result yyPredResult = pEndOfFile(yyChoice);
        yyError = yyPredResult.select(yyError);
        if (yyPredResult.hasValue()) {
          String parsed = difference(yyStart, yyChoice);
          return new SemanticValue(parsed, yyChoice, yyError);
        }
      }
    }
    yyError = yyError.select("end of line comment expected", yyStart);
    return yyError;
  }

  private Result pEndOfLineComment$$Star1(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fEndOfLineComment$$Star1) {
      yyColumn.chunk1.fEndOfLineComment$$Star1 = pEndOfLineComment$$Star1$1(yyStart);
    }
    return yyColumn.chunk1.fEndOfLineComment$$Star1;
  }

  /**
   * Same shape as the block comment body: one cached step per character, stopping at \r, \n or end
   * of input, and never failing.
   */
  private Result pEndOfLineComment$$Star1$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;
    int yyC = character(yyStart);
    if (-1 != yyC && '\n' != yyC && '\r' != yyC) {
      Result yyResult = pEndOfLineComment$$Star1(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        Void parsed = null;
        return yyResult.createValue(parsed, yyError);
      }
    }
    Void parsed = null;
    return new SemanticValue(parsed, yyStart, yyError);
  }

  /**
   * Line ends are tested by pSpacing and by pEndOfLineComment, and the cache shares the result
   * between them.
   */
  private Result pLineTerminator(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fLineTerminator) {
      yyColumn.chunk1.fLineTerminator = pLineTerminator$1(yyStart);
    }
    return yyColumn.chunk1.fLineTerminator;
  }

  /**
   * Accepts \n, \r\n and a lone \r. Inside the \r branch a following \n is tried first, so the
   * pair counts as one line end: for x\r\ny starting at index 1, the result index is 3.
   */
  private Result pLineTerminator$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "\n" / "\r" "\n"?

    int yyC = character(yyStart);
    if ('\n' == yyC) {
      Void parsed = null;
      return new SemanticValue(parsed, yyStart + 1, yyError);
    }
    if ('\r' == yyC) {
      int yyChoice = yyStart + 1;
      if ('\n' == character(yyChoice)) {
        Void parsed = null;
        return new SemanticValue(parsed, yyChoice + 1, yyError);
      }
      Void parsed = null;
      return new SemanticValue(parsed, yyChoice, yyError);
    }
    yyError = yyError.select("line terminator expected", yyStart);
    return yyError;
  }

  /**
   * Cached end-of-input test, used by pFileCon and by pEndOfLineComment.
   */
  private Result pEndOfFile(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fEndOfFile) {
      yyColumn.chunk1.fEndOfFile = pEndOfFile$1(yyStart);
    }
    return yyColumn.chunk1.fEndOfFile;
  }

  /**
   * Zero-width test. It succeeds only when character returns -1, meaning the index is past the
   * input, and it leaves the index unchanged.
   */
  private Result pEndOfFile$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // !_

    if (-1 == character(yyStart)) {
      Void parsed = null;
      return new SemanticValue(parsed, yyStart, yyError);
    }
    yyError = yyError.select("end of file expected", yyStart);
    return yyError;
  }

  /**
   * Symbols are checked many times at the same column against different expected values, such as
   * an opening brace in one rule and a parenthesis in another, so caching avoids rescanning.
   */
  private Result pSymbol(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fSymbol) {
      yyColumn.chunk1.fSymbol = pSymbol$1(yyStart);
    }
    return yyColumn.chunk1.fSymbol;
  }

  /**
   * Reads one punctuation token and its trailing spacing, and returns the token text. Callers test
   * which token it was with hasValue and the expected string, so one cached pSymbol result per
   * column serves every such check.
   */
  private Result pSymbol$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // symbolCharacters spacing

    Result yyResult = pSymbolCharacters(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String parsed = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        return yyResult.createValue(parsed, yyError);
      }
    }
    return yyError;
  }

  /**
   * Recognizes exactly the single characters $ ( ) , : ; { } plus the three-character arrow. Dots,
   * equals signs and angle brackets are matched directly by the rules that need them.
   */
  private Result pSymbolCharacters(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '$' / '(' / ')' / ',' / ':' / ';' / "<--" / '{' / '}'

    int yyC = character(yyStart);
    if (-1 != yyC) {
      int yyIndex = yyStart + 1;
      switch (yyC) {
        case '$':
          {
            String parsed = "$";
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        case '(':
          {
            String parsed = "(";
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        case ')':
          {
            String parsed = ")";
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        case ',':
          {
            String parsed = ",";
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        case ':':
          {
            String parsed = ":";
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        case ';':
          {
            String parsed = ";";
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        // A lone < is not a symbol; only the full arrow is, and it advances three characters. For
        // <-- B the value is the arrow and the index lands on the space.
        case '<':
          if ('-' == character(yyIndex) && '-' == character(yyIndex + 1)) {
            String parsed = "<--";
            return new SemanticValue(parsed, yyIndex + 2, yyError);
          }
          break;
        case '{':
          {
            String parsed = "{";
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        case '}':
          {
            String parsed = "}";
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        default:
          break;
      }
    }
    yyError = yyError.select("symbol characters expected", yyStart);
    return yyError;
  }

  /**
   * pIdentifier is reached from nonterminals, types, fields, attribute names and imports, often at
   * the same column while alternatives backtrack.
   */
  private Result pIdentifier(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fIdentifier) {
      yyColumn.chunk1.fIdentifier = pIdentifier$1(yyStart);
    }
    return yyColumn.chunk1.fIdentifier;
  }

  /**
   * Returns a word that is not a keyword. The keyword test uses the word's text, while the index
   * has already moved past its trailing spacing, so role followed by a space is refused even
   * though pWord consumed both. A refused keyword reports identifier expected at the word's start.
   */
  private Result pIdentifier$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // word, unless it is a keyword

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String parsed = (String) yyResult.semanticValue();
      if (!contains(NL_KEYWORDS, parsed)) {
        return yyResult.createValue(parsed, yyError);
      }
    }
    yyError = yyError.select("identifier expected", yyStart);
    return yyError;
  }

  /**
   * The keyword checks for role, module, slice, language, anchor, init, with, slices and decl all
   * begin with pWord at the same column, so the cache scans each word once.
   */
  private Result pWord(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fWord) {
      yyColumn.chunk1.fWord = pWord$1(yyStart);
    }
    return yyColumn.chunk1.fWord;
  }

  /**
   * Word characters plus trailing spacing; the value is the bare word. Keyword-introduced rules
   * call this rule directly and compare the value, because pIdentifier would refuse those very
   * words.
   */
  private Result pWord$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // wordCharacters spacing

    Result yyResult = pWordCharacters(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String parsed = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        return yyResult.createValue(parsed, yyError);
      }
    }
    return yyError;
  }

  /**
   * Follows Java identifier rules, so letters, digits, underscore and $ qualify, but a digit
   * cannot come first. For my_var1 = 2 it returns my_var1 and stops at the space. A leading digit
   * or punctuation fails.
   */
  private Result pWordCharacters(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // a Java identifier start followed by Java identifier parts

    int yyC = character(yyStart);
    if (-1 != yyC) {
      char start = (char) yyC;
      if (Character.isJavaIdentifierStart(start)) {
        int yyRepetition = yyStart + 1;
        for (;;) {
          yyC = character(yyRepetition);
          if (-1 == yyC) break;
          char part = (char) yyC;
          if (!Character.isJavaIdentifierPart(part)) break;
          yyRepetition++;
        }
        String parsed = difference(yyStart, yyRepetition);
        return new SemanticValue(parsed, yyRepetition, yyError);
      }
    }
    yyError = yyError.select("word characters expected", yyStart);
    return yyError;
  }

  /**
   * Names are read after module, slice, language and anchor, and in name lists, so caching saves
   * rescans when alternatives overlap.
   */
  private Result pNLName(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk1) yyColumn.chunk1 = new Chunk1();
    if (null == yyColumn.chunk1.fNLName) {
      yyColumn.chunk1.fNLName = pNLName$1(yyStart);
    }
    return yyColumn.chunk1.fNLName;
  }

  /**
   * Names of modules, slices, languages, anchors and custom role types. They are wider than
   * identifiers: pNLWord takes every character up to a blank, tab, newline, brace or parenthesis,
   * so my.mod-1 is one name. Keywords are refused, and then trailing spacing is consumed. For
   * slice S1{ the name is S1 and the index lands on the brace.
   */
  private Result pNLName$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // nLWord spacing, unless the word is a keyword

    Result yyResult = pNLWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String name = (String) yyResult.semanticValue();
      if (!contains(NL_KEYWORDS, name)) {
        yyResult = pSpacing(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String parsed = name;
          return yyResult.createValue(parsed, yyError);
        }
      }
    }
    yyError = yyError.select("n l name expected", yyStart);
    return yyError;
  }

  /**
   * Needs at least one character and consumes no spacing. Carriage return, form feed and
   * characters such as ; or , do not stop it, so a; is a single word. For foo bar it returns foo
   * with the index on the space; at a brace it fails, since nothing was consumed.
   */
  private Result pNLWord(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // (!(' ' / '{' / '}' / '\n' / '\t' / '(' / ')') _)+

    int yyRepetition = yyStart;
    boolean yyRepeated = false;
    for (;;) {
      int yyC = character(yyRepetition);
      if (' ' == yyC || '{' == yyC || '}' == yyC || '\n' == yyC
          || '\t' == yyC || '(' == yyC || ')' == yyC) {
        yyError = yyError.select("n l word expected", yyStart);
        break;
      }
      if (-1 == yyC) break;
      yyRepetition++;
      yyRepeated = true;
    }
    if (yyRepeated) {
      String parsed = difference(yyStart, yyRepetition);
      return new SemanticValue(parsed, yyRepetition, yyError);
    }
    yyError = yyError.select("n l word expected", yyStart);
    return yyError;
  }

  /**
   * Zero or more names. It never fails and returns an empty Pair when the first name is missing.
   * In a language body, slices a b } yields a and then b, and stops at the closing brace, which no
   * name may contain.
   */
  private Result pNLNameList(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // nLName*

    int yyRepetition = yyStart;
    Pair<String> yyRepValue = Pair.empty();
    for (;;) {
      Result yyResult = pNLName(yyRepetition);
      yyError = yyResult.select(yyError);
      if (!yyResult.hasValue()) break;
      String name = (String) yyResult.semanticValue();
      yyRepetition = yyResult.index;
      yyRepValue = new Pair<String>(name, yyRepValue);
    }
    Pair<String> parsed = yyRepValue.reverse();
    return new SemanticValue(parsed, yyRepetition, yyError);
  }

  /**
   * A braced list of at least one production, with the Pair kept in source order. Productions have
   * no separator between them, so where one ends is decided by pBodyElement$$Choice1, which
   * refuses a nonterminal followed by the arrow. An empty pair of braces fails with syntax content
   * expected.
   */
  private Result pSyntaxContent(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '{' production+ '}'

    Result yyResult = pSymbol(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("{")) {
      int yyRepetition = yyResult.index;
      boolean yyRepeated = false;
      Pair<ProductionConc> yyRepValue = Pair.empty();
      for (;;) {
        yyResult = pProduction(yyRepetition);
        yyError = yyResult.select(yyError);
        if (!yyResult.hasValue()) break;
        ProductionConc production = (ProductionConc) yyResult.semanticValue();
        yyRepetition = yyResult.index;
        yyRepeated = true;
        yyRepValue = new Pair<ProductionConc>(production, yyRepValue);
      }
      if (yyRepeated) {
        Pair<ProductionConc> productions = yyRepValue.reverse();
        int yyBase = yyRepetition;
        yyResult = pSymbol(yyBase);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue("}")) {
          Pair<ProductionConc> parsed = productions;
          return yyResult.createValue(parsed, yyError);
        }
        yyError = yyError.select("\"}\" expected", yyBase);
      }
    }
    yyError = yyError.select("syntax content expected", yyStart);
    return yyError;
  }

  /**
   * Builds a ProductionConc from the head nonterminal and one or more body elements. For Expr <--
   * Term "+" Expr the head is Expr, and the body holds Term, a quoted keyword + and Expr.
   */
  private Result pProduction(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // prodHead bodyElement+

    Result yyResult = pProdHead(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      NonTerminalConc head = (NonTerminalConc) yyResult.semanticValue();
      yyResult = pProduction$$Plus1(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        Pair<ProdContentAbs> body = (Pair<ProdContentAbs>) yyResult.semanticValue();
        ProductionConc parsed = new ProductionConc(head, body);
        return yyResult.createValue(parsed, yyError);
      }
    }
    return yyError;
  }

  /**
   * The cache at each column means every suffix of a production body is parsed once, however many
   * times the recursion reaches it.
   */
  private Result pProduction$$Plus1(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fProduction$$Plus1) {
      yyColumn.chunk2.fProduction$$Plus1 = pProduction$$Plus1$1(yyStart);
    }
    return yyColumn.chunk2.fProduction$$Plus1;
  }

  /**
   * Right-recursive one-or-more. It takes one element, then tries the cached rest at the following
   * index; if the rest fails, the element stands alone. So B C } gives the Pair (B, C) and stops
   * at the brace. The recursion yields source order without a reverse.
   */
  private Result pProduction$$Plus1$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // bodyElement+

    Result yyResult = pBodyElement(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      ProdContentAbs element = (ProdContentAbs) yyResult.semanticValue();
      int yyChoice = yyResult.index;
      yyResult = pProduction$$Plus1(yyChoice);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        Pair<ProdContentAbs> rest = (Pair<ProdContentAbs>) yyResult.semanticValue();
        Pair<ProdContentAbs> parsed = new Pair<ProdContentAbs>(element, rest);
        return yyResult.createValue(parsed, yyError);
      }
      Pair<ProdContentAbs> parsed = new Pair<ProdContentAbs>(element);
      return new SemanticValue(parsed, yyChoice, yyError);
    }
    return yyError;
  }

  /**
   * The arrow comes through pSymbol, which already skips the spacing after it, so the extra
   * spacing call finds nothing more. The value is the nonterminal alone.
   */
  private Result pProdHead(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // nonTerminal "<--" spacing

    Result yyResult = pNonTerminal(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      NonTerminalConc head = (NonTerminalConc) yyResult.semanticValue();
      int yyBase = yyResult.index;
      yyResult = pSymbol(yyBase);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue("<--")) {
        yyResult = pSpacing(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          NonTerminalConc parsed = head;
          return yyResult.createValue(parsed, yyError);
        }
      } else {
        yyError = yyError.select("\"<--\" expected", yyBase);
      }
    }
    return yyError;
  }

  private Result pBodyElement(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // bodyElement = bodyElement$$Choice1

    Result yyResult = pBodyElement$$Choice1(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object bodyElement = yyResult.semanticValue();
      ProdContentAbs parsed = (ProdContentAbs) bodyElement;
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  /**
   * Order matters. The quoted forms come first. A regular expression is tried before a
   * nonterminal, because a bare underscore is also a Java identifier start and would otherwise
   * become a nonterminal. The literal Spacing is tried before a general nonterminal so that it
   * gets its own node.
   */
  private Result pBodyElement$$Choice1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // quoted / singleQuoted / regExpression / nonTerminalSpace / nonTerminal !"<--"

    Result yyResult = pQuoted(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pSingleQuoted(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pRegExpression(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pNonTerminalSpace(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pNonTerminal(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      int aux = yyResult.index;
      // a non terminal followed by "<--" is the head of the next production
      boolean yyPredMatched = '<' == character(aux) && '-' == character(aux + 1)
          && '-' == character(aux + 2);
      // In A <-- B C <-- D, after B the element C is followed by the arrow, so it is refused here.
      // A's body then ends with B, and C starts the next production. The arrow characters are
      // checked directly and not consumed.
      if (!yyPredMatched) {
        return yyResult.createValue(parsed, yyError);
      }
      yyError = yyError.select("body element expected", yyStart);
    }
    return yyError;
  }

  /**
   * pBodyElement$$Choice1 and pProdHead both call this at the same head position, as in the arrow
   * case above, so the cache serves both.
   */
  private Result pNonTerminal(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fNonTerminal) {
      yyColumn.chunk2.fNonTerminal = pNonTerminal$1(yyStart);
    }
    return yyColumn.chunk2.fNonTerminal;
  }

  /**
   * An identifier with its spacing, recorded with the tags NonTerm and NonTerm. The extra spacing
   * call matches nothing, since pIdentifier already consumed the spacing. Keywords are refused
   * through pIdentifier.
   */
  private Result pNonTerminal$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // identifier spacing

    Result yyResult = pIdentifier(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String nonTerm = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        NonTerminalConc parsed = new NonTerminalConc(nonTerm, "NonTerm", "NonTerm");
        return yyResult.createValue(parsed, yyError);
      }
    }
    return yyError;
  }

  /**
   * Matches the seven letters of Spacing one character at a time, and builds a node with first
   * argument nouse and tags Terminal and None, unlike the node for an ordinary nonterminal.
   */
  private Result pNonTerminalSpace(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "Spacing" spacing

    if ('S' == character(yyStart) && 'p' == character(yyStart + 1)
        && 'a' == character(yyStart + 2) && 'c' == character(yyStart + 3)
        && 'i' == character(yyStart + 4) && 'n' == character(yyStart + 5)
        && 'g' == character(yyStart + 6)) {
      String nonTerm = "Spacing";
      Result yyResult = pSpacing(yyStart + 7);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        NonTerminalConc parsed = new NonTerminalConc("nouse", nonTerm, "Terminal", "None");
        return yyResult.createValue(parsed, yyError);
      }
    }
    yyError = yyError.select("non terminal space expected", yyStart);
    return yyError;
  }

  /**
   * Wraps the raw regular-expression text from pRegExpr, suffix included, with the tags Terminal
   * and String, then skips spacing.
   */
  private Result pRegExpression(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // regExpr spacing

    Result yyResult = pRegExpr(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String regExpr = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        RegExpressionConc parsed = new RegExpressionConc(regExpr, "Terminal", "String");
        return yyResult.createValue(parsed, yyError);
      }
    }
    return yyError;
  }

  /**
   * Accepts three forms, each optionally followed by one of *, + or ?: a negated string
   * (!"text"_), a bracketed class, or a lone underscore. The value is the raw source text from
   * yyStart to the end of the suffix, so [a-z]+ returns [a-z]+ and _* returns _*.
   */
  private Result pRegExpr(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // ("(!\"" quotedContent "\"_)" / '[' ("\\]" / !']' _)+ ']' / '_') [*+?]?

    int yyC = character(yyStart);
    if (-1 != yyC) {
      int yyIndex = yyStart + 1;
      switch (yyC) {
        case '(':
          // Negated-string form. After the opening parenthesis, exclamation mark and quote, the
          // quoted content runs to the next unescaped quote, which must be followed by exactly an
          // underscore and a closing parenthesis.
          if ('!' == character(yyIndex) && '"' == character(yyIndex + 1)) {
            Result yyResult = pQuotedContent(yyIndex + 2);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              int yyBase = yyResult.index;
              if ('"' == character(yyBase)) {
                yyIndex = yyBase + 1;
                yyBase = yyIndex;
                if ('_' == character(yyBase)) {
                  yyIndex++;
                  yyBase = yyIndex;
                  if (')' == character(yyBase)) {
                    yyIndex++;
                    int yyOption = yyIndex;
                    yyC = character(yyOption);
                    if ('*' == yyC || '+' == yyC || '?' == yyC) {
                      yyOption++;
                    }
                    String parsed = difference(yyStart, yyOption);
                    return new SemanticValue(parsed, yyOption, yyError);
                  }
                  yyError = yyError.select("\")\" expected", yyBase);
                  break;
                }
                yyError = yyError.select("\"_\" expected", yyBase);
                break;
              }
              yyError = yyError.select("\"\\\"\" expected", yyBase);
            }
          }
          break;
        // Bracket form. At least one character must come before the closing bracket, and a
        // backslash followed by ] counts as a literal bracket. An empty class fails because
        // nothing was repeated, while [\]x] consumes the escape, then x, then the closing bracket.
        case '[':
          {
            int yyRepetition = yyIndex;
            boolean yyRepeated = false;
            for (;;) {
              int yyChoice = yyRepetition;
              if ('\\' == character(yyChoice) && ']' == character(yyChoice + 1)) {
                yyRepetition = yyChoice + 2;
                yyRepeated = true;
                continue;
              }
              yyError = yyError.select("\"\\\\]\" expected", yyChoice);
              if (']' == character(yyChoice)) {
                yyError = yyError.select("reg expr expected", yyStart);
                break;
              }
              // End of input inside the brackets ends the loop, and the missing closing bracket
              // then makes the rule fail.
              if (-1 == character(yyChoice)) break;
              yyRepetition = yyChoice + 1;
              yyRepeated = true;
            }
            if (yyRepeated) {
              int yyBase = yyRepetition;
              if (']' == character(yyBase)) {
                int yyOption = yyRepetition + 1;
                yyC = character(yyOption);
                if ('*' == yyC || '+' == yyC || '?' == yyC) {
                  yyOption++;
                }
                String parsed = difference(yyStart, yyOption);
                return new SemanticValue(parsed, yyOption, yyError);
              }
              yyError = yyError.select("\"]\" expected", yyBase);
            }
            break;
          }
        case '_':
          {
            int yyOption = yyIndex;
            yyC = character(yyOption);
            if ('*' == yyC || '+' == yyC || '?' == yyC) {
              yyOption++;
            }
            String parsed = difference(yyStart, yyOption);
            return new SemanticValue(parsed, yyOption, yyError);
          }
        default:
          break;
      }
    }
    yyError = yyError.select("reg expr expected", yyStart);
    return yyError;
  }

  /**
   * Double-quoted keyword. The content excludes the quotes, and escaped quotes stay as written, so
   * "if" builds a QuotedConc with content if and tag Keyword.
   */
  private Result pQuoted(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '"' quotedContent '"' spacing

    if ('"' == character(yyStart)) {
      Result yyResult = pQuotedContent(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String content = (String) yyResult.semanticValue();
        int yyBase = yyResult.index;
        if ('"' == character(yyBase)) {
          yyResult = pSpacing(yyBase + 1);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            QuotedConc parsed = new QuotedConc("void", content, "Keyword", "None");
            return yyResult.createValue(parsed, yyError);
          }
        } else {
          yyError = yyError.select("\"\\\"\" expected", yyBase);
        }
      }
    }
    yyError = yyError.select("quoted expected", yyStart);
    return yyError;
  }

  /**
   * Shared by pQuoted and by the negated-string form of pRegExpr.
   */
  private Result pQuotedContent(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fQuotedContent) {
      yyColumn.chunk2.fQuotedContent = pQuotedContent$1(yyStart);
    }
    return yyColumn.chunk2.fQuotedContent;
  }

  /**
   * Always succeeds. It recurses one character at a time, or two for an escaped quote, with each
   * step cached, and returns the text up to the next unescaped double quote or end of input; at a
   * quote it returns an empty string. For a\"b" it returns a\"b and stops at the final quote.
   */
  private Result pQuotedContent$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '\\' '"' quotedContent / !'"' _ quotedContent / empty

    if ('\\' == character(yyStart) && '"' == character(yyStart + 1)) {
      Result yyResult = pQuotedContent(yyStart + 2);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String parsed = difference(yyStart, yyResult.index);
        return yyResult.createValue(parsed, yyError);
      }
    }
    int yyC = character(yyStart);
    if ('"' == yyC) {
      yyError = yyError.select("quoted content expected", yyStart);
    } else if (-1 != yyC) {
      Result yyResult = pQuotedContent(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String parsed = difference(yyStart, yyResult.index);
        return yyResult.createValue(parsed, yyError);
      }
    }
    String parsed = "";
    return new SemanticValue(parsed, yyStart, yyError);
  }

  /**
   * Single-quoted symbol: '(' becomes a QuotedConc with content ( and tag Symbol. The content rule
   * never fails, so only a missing closing quote makes this alternative fail.
   */
  private Result pSingleQuoted(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '\'' singleQuotedContent '\'' spacing

    if ('\'' == character(yyStart)) {
      Result yyResult = pSingleQuotedContent(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String content = (String) yyResult.semanticValue();
        int yyBase = yyResult.index;
        if ('\'' == character(yyBase)) {
          yyResult = pSpacing(yyBase + 1);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            QuotedConc parsed = new QuotedConc("void", content, "Symbol", "None");
            return yyResult.createValue(parsed, yyError);
          }
        } else {
          yyError = yyError.select("\"\\'\" expected", yyBase);
        }
      }
    }
    yyError = yyError.select("single quoted expected", yyStart);
    return yyError;
  }

  /**
   * Zero or more characters up to an unescaped single quote or end of input. An escaped quote is
   * kept as the two characters of its escape.
   */
  private Result pSingleQuotedContent(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // ("\\'" / !'\'' _)*

    int yyRepetition = yyStart;
    for (;;) {
      int yyChoice = yyRepetition;
      if ('\\' == character(yyChoice) && '\'' == character(yyChoice + 1)) {
        yyRepetition = yyChoice + 2;
        continue;
      }
      yyError = yyError.select("\"\\\\\\'\" expected", yyChoice);
      int yyC = character(yyChoice);
      if ('\'' == yyC) {
        yyError = yyError.select("single quoted content expected", yyStart);
        break;
      }
      if (-1 == yyC) break;
      yyRepetition = yyChoice + 1;
    }
    String parsed = difference(yyStart, yyRepetition);
    return new SemanticValue(parsed, yyRepetition, yyError);
  }

  /**
   * Returns the literal with its quotes, for verbatim copying of semantic code. The length of the
   * content is not checked, so 'ab' is accepted just like 'a'.
   */
  private Result pCharLiteral(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '\'' ("\\'" / !'\'' _)* '\''

    if ('\'' == character(yyStart)) {
      int yyRepetition = yyStart + 1;
      for (;;) {
        int yyChoice = yyRepetition;
        int yyC = character(yyChoice);
        if ('\\' == yyC && '\'' == character(yyChoice + 1)) {
          yyRepetition = yyChoice + 2;
          continue;
        }
        if (-1 == yyC || '\'' == yyC) break;
        yyRepetition = yyChoice + 1;
      }
      if ('\'' == character(yyRepetition)) {
        int yyIndex = yyRepetition + 1;
        String parsed = difference(yyStart, yyIndex);
        return new SemanticValue(parsed, yyIndex, yyError);
      }
    }
    yyError = yyError.select("char literal expected", yyStart);
    return yyError;
  }

  /**
   * pSemanticOtherContent and psetContentBody both try this at the same position.
   */
  private Result pStringLiteral(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fStringLiteral) {
      yyColumn.chunk2.fStringLiteral = pStringLiteral$1(yyStart);
    }
    return yyColumn.chunk2.fStringLiteral;
  }

  /**
   * Returns the whole literal, quotes and escapes included, for verbatim copying of semantic code.
   * An unclosed string fails here, because the body stops at end of input.
   */
  private Result pStringLiteral$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '"' ("\\\"" / !'"' _)* '"'

    if ('"' == character(yyStart)) {
      Result yyResult = pStringLiteral$$Star1(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        if ('"' == character(yyResult.index)) {
          int yyIndex = yyResult.index + 1;
          String parsed = difference(yyStart, yyIndex);
          return new SemanticValue(parsed, yyIndex, yyError);
        }
      }
    }
    yyError = yyError.select("string literal expected", yyStart);
    return yyError;
  }

  private Result pStringLiteral$$Star1(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fStringLiteral$$Star1) {
      yyColumn.chunk2.fStringLiteral$$Star1 = pStringLiteral$$Star1$1(yyStart);
    }
    return yyColumn.chunk2.fStringLiteral$$Star1;
  }

  /**
   * Cached body, one step per character or escape pair, never failing. The escape is tried first,
   * so a backslash followed by a quote does not end the string.
   */
  private Result pStringLiteral$$Star1$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;
    int yyC = character(yyStart);
    if ('\\' == yyC && '"' == character(yyStart + 1)) {
      Result yyResult = pStringLiteral$$Star1(yyStart + 2);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        Void parsed = null;
        return yyResult.createValue(parsed, yyError);
      }
    }
    if (-1 != yyC && '"' != yyC) {
      Result yyResult = pStringLiteral$$Star1(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        Void parsed = null;
        return yyResult.createValue(parsed, yyError);
      }
    }
    Void parsed = null;
    return new SemanticValue(parsed, yyStart, yyError);
  }

  /**
   * Cached per column like the other rules, so an action already parsed at a position is reused if
   * an enclosing role rule reaches it again.
   */
  private Result pSemanticAction(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fSemanticAction) {
      yyColumn.chunk2.fSemanticAction = pSemanticAction$1(yyStart);
    }
    return yyColumn.chunk2.fSemanticAction;
  }

  /**
   * A numbered action: digits naming the target, then a braced block. For 0 { $1.value = 2; } it
   * builds a SemanticActionConc with 0 and the block. The number is passed as text, not converted.
   * Spacing after the closing brace is consumed here, because the block rule does not consume it.
   */
  private Result pSemanticAction$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // specialVariableId spacing semanticContentSpecialBodyBlock spacing

    Result yyResult = pSpecialVariableId(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String var = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pSemanticContentSpecialBodyBlock(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          SemanticBlockConc content = (SemanticBlockConc) yyResult.semanticValue();
          yyResult = pSpacing(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            SemanticActionConc parsed = new SemanticActionConc(var, content);
            return yyResult.createValue(parsed, yyError);
          }
        }
      }
    }
    return yyError;
  }

  /**
   * Shared by semantic actions, nested blocks, init blocks and method bodies.
   */
  private Result pSemanticContentSpecialBodyBlock(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fSemanticContentSpecialBodyBlock) {
      yyColumn.chunk2.fSemanticContentSpecialBodyBlock = pSemanticContentSpecialBodyBlock$1(yyStart);
    }
    return yyColumn.chunk2.fSemanticContentSpecialBodyBlock;
  }

  /**
   * A braced block whose elements are nested blocks, recognized constructs or single characters,
   * kept in order in a Pair<Object>. Spacing right after the opening brace, comments included, is
   * skipped and not kept, while later whitespace and comments are kept as elements. Braces outside
   * literals and comments must balance: inner pairs become nested SemanticBlockConc values, and
   * the first unmatched closing brace ends this block.
   */
  private Result pSemanticContentSpecialBodyBlock$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '{' spacing semanticContentSpecialBodyBlock$$Choice1* '}'

    if ('{' == character(yyStart)) {
      Result yyResult = pSpacing(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pSemanticContentSpecialBodyBlock$$Star1(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          Pair<Object> content = (Pair<Object>) yyResult.semanticValue();
          if ('}' == character(yyResult.index)) {
            int yyIndex = yyResult.index + 1;
            SemanticBlockConc parsed = new SemanticBlockConc(content);
            return new SemanticValue(parsed, yyIndex, yyError);
          }
        }
      }
    }
    yyError = yyError.select("semantic content special body block expected", yyStart);
    return yyError;
  }

  /**
   * A nested block is tried first because the fallback in pSemanticContentSpecialBody refuses
   * braces, so a brace can only be consumed as part of a block.
   */
  private Result pSemanticContentSpecialBodyBlock$$Choice1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // semanticContentSpecialBodyBlock / semanticContentSpecialBody

    Result yyResult = pSemanticContentSpecialBodyBlock(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pSemanticContentSpecialBody(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  private Result pSemanticContentSpecialBodyBlock$$Star1(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fSemanticContentSpecialBodyBlock$$Star1) {
      yyColumn.chunk2.fSemanticContentSpecialBodyBlock$$Star1 = pSemanticContentSpecialBodyBlock$$Star1$1(yyStart);
    }
    return yyColumn.chunk2.fSemanticContentSpecialBodyBlock$$Star1;
  }

  /**
   * Right-recursive, cached zero-or-more. It always succeeds, returning an empty Pair at the
   * closing brace or at any position where no element starts.
   */
  private Result pSemanticContentSpecialBodyBlock$$Star1$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // semanticContentSpecialBodyBlock$$Choice1 semanticContentSpecialBodyBlock$$Star1 / empty

    Result yyResult = pSemanticContentSpecialBodyBlock$$Choice1(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object element = yyResult.semanticValue();
      yyResult = pSemanticContentSpecialBodyBlock$$Star1(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        Pair<Object> rest = (Pair<Object>) yyResult.semanticValue();
        Pair<Object> parsed = new Pair<Object>(element, rest);
        return yyResult.createValue(parsed, yyError);
      }
    }
    Pair<Object> parsed = Pair.empty();
    return new SemanticValue(parsed, yyStart, yyError);
  }

  /**
   * Element order: string literals, comments and char literals come first, so a $ inside them
   * stays text. An attribute assignment comes before a read, because $0.x = 1; would otherwise be
   * taken as the read $0.x, leaving the rest as loose characters. Then come special variables,
   * methods and fields, and finally any single non-brace character.
   */
  private Result pSemanticContentSpecialBody(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // semanticOtherContent / attributeAccessSet / attributeAccessGet / specialContentVar / !('}' / '{') _

    Result yyResult = pSemanticOtherContent(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pAttributeAccessSet(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pAttributeAccessGet(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pSpecialContentVar(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    // Any other single character, whitespace included, becomes its own String element; x+1 yields
    // three elements.
    int yyC = character(yyStart);
    if ('}' == yyC || '{' == yyC) {
      yyError = yyError.select("semantic content special body expected", yyStart);
    } else if (-1 != yyC) {
      int yyIndex = yyStart + 1;
      Object parsed = difference(yyStart, yyIndex);
      return new SemanticValue(parsed, yyIndex, yyError);
    }
    yyError = yyError.select("semantic content special body expected", yyStart);
    return yyError;
  }

  /**
   * Wraps the verbatim text of a string literal, a block or line comment, or a char literal in a
   * SemanticOtherContentConc.
   */
  private Result pSemanticOtherContent(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // stringLiteral / traditionalComment / endOfLineComment / charLiteral

    Result yyResult = pStringLiteral(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String content = (String) yyResult.semanticValue();
      SemanticOtherContentConc parsed = new SemanticOtherContentConc(content);
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pTraditionalComment(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String content = (String) yyResult.semanticValue();
      SemanticOtherContentConc parsed = new SemanticOtherContentConc(content);
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pEndOfLineComment(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String content = (String) yyResult.semanticValue();
      SemanticOtherContentConc parsed = new SemanticOtherContentConc(content);
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pCharLiteral(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String content = (String) yyResult.semanticValue();
      SemanticOtherContentConc parsed = new SemanticOtherContentConc(content);
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  /**
   * One element of an assignment's right-hand side. It stops at ; or = outside the constructs
   * listed above, so the value of $0.x = $1.y + 1; is the read $1.y followed by the elements +,
   * space and 1. String literals and comments are stored here as plain text, not wrapped as in
   * pSemanticOtherContent.
   */
  private Result psetContentBody(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // attributeAccessGet / specialContentVar / stringLiteral / traditionalComment / endOfLineComment / !(';' / '=') _

    Result yyResult = pAttributeAccessGet(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pSpecialContentVar(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pStringLiteral(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = difference(yyStart, yyResult.index);
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pTraditionalComment(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = difference(yyStart, yyResult.index);
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pEndOfLineComment(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = difference(yyStart, yyResult.index);
      return yyResult.createValue(parsed, yyError);
    }

    int yyC = character(yyStart);
    if (';' == yyC || '=' == yyC) {
      yyError = yyError.select("set content body expected", yyStart);
    } else if (-1 != yyC) {
      int yyIndex = yyStart + 1;
      Object parsed = difference(yyStart, yyIndex);
      return new SemanticValue(parsed, yyIndex, yyError);
    }
    yyError = yyError.select("set content body expected", yyStart);
    return yyError;
  }

  /**
   * Assignment to an attribute of a numbered node: $0.value = $1.value; builds an
   * AttributeAccessSetConc with $0, value and a one-element list holding the read of $1.value.
   * Spacing is allowed around the dot and the equals sign, and the value may be empty. The index
   * ends right after the semicolon, with no trailing spacing.
   */
  private Result pAttributeAccessSet(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // specialVariable spacing '.' spacing identifier spacing '=' spacing setContentBody* spacing ';'

    Result yyResult = pSpecialVariable(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      SpecialVariableConc var = (SpecialVariableConc) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        int yyBase = yyResult.index;
        if ('.' == character(yyBase)) {
          yyResult = pSpacing(yyBase + 1);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            yyResult = pIdentifier(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              String attr = (String) yyResult.semanticValue();
              yyResult = pSpacing(yyResult.index);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue()) {
                yyBase = yyResult.index;
                if ('=' == character(yyBase)) {
                  yyResult = pSpacing(yyBase + 1);
                  yyError = yyResult.select(yyError);
                  if (yyResult.hasValue()) {
                    int yyRepetition = yyResult.index;
                    Pair<Object> yyRepValue = Pair.empty();
                    for (;;) {
                      yyResult = psetContentBody(yyRepetition);
                      yyError = yyResult.select(yyError);
                      if (!yyResult.hasValue()) break;
                      Object element = yyResult.semanticValue();
                      yyRepetition = yyResult.index;
                      yyRepValue = new Pair<Object>(element, yyRepValue);
                    }
                    Pair<Object> contentInt = yyRepValue.reverse();
                    yyResult = pSpacing(yyRepetition);
                    yyError = yyResult.select(yyError);
                    if (yyResult.hasValue()) {
                      yyBase = yyResult.index;
                      if (';' == character(yyBase)) {
                        int yyIndex = yyBase + 1;
                        AttributeAccessSetConc parsed = new AttributeAccessSetConc(var, attr, contentInt);
                        return new SemanticValue(parsed, yyIndex, yyError);
                      }
                      yyError = yyError.select("\";\" expected", yyBase);
                    }
                  }
                } else {
                  yyError = yyError.select("\"=\" expected", yyBase);
                }
              }
            }
          }
        } else {
          yyError = yyError.select("\".\" expected", yyBase);
        }
      }
    }
    return yyError;
  }

  /**
   * Tried by pSemanticContentSpecialBody, psetContentBody and pFieldDeclContent, so the cache
   * rejects or accepts a read once per position.
   */
  private Result pAttributeAccessGet(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fAttributeAccessGet) {
      yyColumn.chunk2.fAttributeAccessGet = pAttributeAccessGet$1(yyStart);
    }
    return yyColumn.chunk2.fAttributeAccessGet;
  }

  /**
   * Read of an attribute such as $2.type. Unlike assignment, no spacing is allowed between the dot
   * and the name. A following parenthesis makes the rule fail, so $0.f(x) is left to
   * pSpecialContentVar, which takes $0 and leaves .f(x) as loose characters.
   */
  private Result pAttributeAccessGet$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // specialVariable spacing '.' identifier spacing !'('

    Result yyResult = pSpecialVariable(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      SpecialVariableConc var = (SpecialVariableConc) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        int yyBase = yyResult.index;
        if ('.' == character(yyBase)) {
          yyResult = pIdentifier(yyBase + 1);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            String attr = (String) yyResult.semanticValue();
            yyResult = pSpacing(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              if ('(' != character(yyResult.index)) {
                AttributeAccessGetConc parsed = new AttributeAccessGetConc(var, attr);
                return yyResult.createValue(parsed, yyError);
              }
              yyError = yyError.select("attribute access get expected", yyStart);
            }
          }
        } else {
          yyError = yyError.select("\".\" expected", yyBase);
        }
      }
    }
    return yyError;
  }

  /**
   * The assignment rule, the read rule and pSpecialContentVar all reach this rule at the same
   * dollar sign, so caching saves repeated work.
   */
  private Result pSpecialVariable(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk2) yyColumn.chunk2 = new Chunk2();
    if (null == yyColumn.chunk2.fSpecialVariable) {
      yyColumn.chunk2.fSpecialVariable = pSpecialVariable$1(yyStart);
    }
    return yyColumn.chunk2.fSpecialVariable;
  }

  /**
   * A dollar sign followed by digits. The dollar sign goes through pSymbol, so spacing between the
   * two is accepted: $ 3 gives a SpecialVariableConc with id 3. No spacing after the digits is
   * consumed here.
   */
  private Result pSpecialVariable$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '$' specialVariableId

    Result yyResult = pSymbol(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("$")) {
      yyResult = pSpecialVariableId(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String var = (String) yyResult.semanticValue();
        SpecialVariableConc parsed = new SpecialVariableConc(var);
        return yyResult.createValue(parsed, yyError);
      }
    }
    yyError = yyError.select("special variable expected", yyStart);
    return yyError;
  }

  /**
   * The digits recurse one position at a time, and each suffix is cached here.
   */
  private Result pSpecialVariableId(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fSpecialVariableId) {
      yyColumn.chunk3.fSpecialVariableId = pSpecialVariableId$1(yyStart);
    }
    return yyColumn.chunk3.fSpecialVariableId;
  }

  /**
   * One or more decimal digits read by cached recursion. The value is the digit text, so 12.x
   * gives 12 and leaves the dot.
   */
  private Result pSpecialVariableId$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // [0-9] specialVariableId / [0-9]

    int yyC = character(yyStart);
    if ('0' <= yyC && yyC <= '9') {
      int yyChoice = yyStart + 1;
      Result yyResult = pSpecialVariableId(yyChoice);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String parsed = difference(yyStart, yyResult.index);
        return yyResult.createValue(parsed, yyError);
      }
      String parsed = difference(yyStart, yyChoice);
      return new SemanticValue(parsed, yyChoice, yyError);
    }
    yyError = yyError.select("special variable id expected", yyStart);
    return yyError;
  }

  /**
   * A dollar sign and an identifier, whose trailing spacing is consumed. pSpecialContentVar tries
   * this rule last, so a name followed by a parenthesis has already been claimed by
   * pSpecialMethod.
   */
  private Result pSpecialField(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '$' identifier

    Result yyResult = pSymbol(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("$")) {
      yyResult = pIdentifier(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String var = (String) yyResult.semanticValue();
        SpecialFieldConc parsed = new SpecialFieldConc(var);
        return yyResult.createValue(parsed, yyError);
      }
    }
    yyError = yyError.select("special field expected", yyStart);
    return yyError;
  }

  /**
   * A dollar sign and an identifier followed by an opening parenthesis, which is checked but not
   * consumed, so the arguments remain ordinary block content. Because pIdentifier consumes
   * spacing, a name followed by a space and then a parenthesis also qualifies.
   */
  private Result pSpecialMethod(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '$' identifier &'('

    Result yyResult = pSymbol(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("$")) {
      yyResult = pIdentifier(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String var = (String) yyResult.semanticValue();
        int yyBase = yyResult.index;
        if ('(' == character(yyBase)) {
          if (var.equals("goto")) var = "goTo"; // goto is a reserved Java keyword
          SpecialMethodConc parsed = new SpecialMethodConc(var);
          return yyResult.createValue(parsed, yyError);
        }
        yyError = yyError.select("\"(\" expected", yyBase);
      }
    }
    yyError = yyError.select("special method expected", yyStart);
    return yyError;
  }

  /**
   * Cached because each block element, assignment value and initializer element may try it at the
   * same dollar sign.
   */
  private Result pSpecialContentVar(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fSpecialContentVar) {
      yyColumn.chunk3.fSpecialContentVar = pSpecialContentVar$1(yyStart);
    }
    return yyColumn.chunk3.fSpecialContentVar;
  }

  /**
   * The variable form is tried first, since its digits can never start an identifier. The method
   * form comes before the field form because $f( would also match as a field, leaving the
   * parenthesis behind.
   */
  private Result pSpecialContentVar$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // specialVariable / specialMethod / specialField

    Result yyResult = pSpecialVariable(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      SpecialContentVarAbs parsed = (SpecialContentVarAbs) yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pSpecialMethod(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      SpecialContentVarAbs parsed = (SpecialContentVarAbs) yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pSpecialField(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      SpecialContentVarAbs parsed = (SpecialContentVarAbs) yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  /**
   * The three role forms share the prefix role and an opening parenthesis, and the cached pWord,
   * pSymbol and pRoleType results at those columns, so trying them in turn rereads nothing.
   */
  private Result pRole(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // roleSyntax / roleSemantic / roleEndemic

    Result yyResult = pRoleSyntax(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      RoleAbs parsed = (RoleAbs) yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pRoleSemantic(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      RoleAbs parsed = (RoleAbs) yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pRoleEndemic(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      RoleAbs parsed = (RoleAbs) yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  /**
   * Accepts only the role type syntax; the value check on the pRoleType result picks it out. The
   * body is the production list from pSyntaxContent.
   */
  private Result pRoleSyntax(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "role" '(' "syntax" ')' syntaxContent

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("role")) {
      int yyBase = yyResult.index;
      yyResult = pSymbol(yyBase);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue("(")) {
        yyBase = yyResult.index;
        yyResult = pRoleType(yyBase);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue("syntax")) {
          yyBase = yyResult.index;
          yyResult = pSymbol(yyBase);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue(")")) {
            yyResult = pSyntaxContent(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              Pair<ProductionConc> syntax = (Pair<ProductionConc>) yyResult.semanticValue();
              RoleSyntaxConc parsed = new RoleSyntaxConc(syntax);
              return yyResult.createValue(parsed, yyError);
            }
          } else {
            yyError = yyError.select("\")\" expected", yyBase);
          }
        } else {
          yyError = yyError.select("\"syntax\" expected", yyBase);
        }
      } else {
        yyError = yyError.select("\"(\" expected", yyBase);
      }
    }
    yyError = yyError.select("role syntax expected", yyStart);
    return yyError;
  }

  /**
   * Any role type other than syntax and endemic, such as evaluation or a custom name, with at
   * least one numbered semantic action. For role(typecheck){ 0 { } } it builds a RoleSemanticConc
   * with typecheck and one action.
   */
  private Result pRoleSemantic(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "role" '(' roleType ')' '{' semanticAction+ '}', for role types other than syntax and endemic

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("role")) {
      int yyBase = yyResult.index;
      yyResult = pSymbol(yyBase);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue("(")) {
        yyResult = pRoleType(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String roleType = (String) yyResult.semanticValue();
          yyBase = yyResult.index;
          yyResult = pSymbol(yyBase);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue(")")) {
            // syntax and endemic are refused here even though pRoleType accepts them, so each is
            // handled only by its own rule.
            if (!roleType.equals("syntax") && !roleType.equals("endemic")) {
              yyBase = yyResult.index;
              yyResult = pSymbol(yyBase);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue("{")) {
                int yyRepetition = yyResult.index;
                boolean yyRepeated = false;
                Pair<SemanticActionConc> yyRepValue = Pair.empty();
                for (;;) {
                  yyResult = pSemanticAction(yyRepetition);
                  yyError = yyResult.select(yyError);
                  if (!yyResult.hasValue()) break;
                  SemanticActionConc action = (SemanticActionConc) yyResult.semanticValue();
                  yyRepetition = yyResult.index;
                  yyRepeated = true;
                  yyRepValue = new Pair<SemanticActionConc>(action, yyRepValue);
                }
                if (yyRepeated) {
                  Pair<SemanticActionConc> semanticContent = yyRepValue.reverse();
                  yyBase = yyRepetition;
                  yyResult = pSymbol(yyBase);
                  yyError = yyResult.select(yyError);
                  if (yyResult.hasValue("}")) {
                    RoleSemanticConc parsed = new RoleSemanticConc(roleType, semanticContent);
                    return yyResult.createValue(parsed, yyError);
                  }
                  yyError = yyError.select("\"}\" expected", yyBase);
                }
              } else {
                yyError = yyError.select("\"{\" expected", yyBase);
              }
            }
          } else {
            yyError = yyError.select("\")\" expected", yyBase);
          }
        }
      } else {
        yyError = yyError.select("\"(\" expected", yyBase);
      }
    }
    yyError = yyError.select("role semantic expected", yyStart);
    return yyError;
  }

  /**
   * Same layout as a semantic role, but fixed to the type endemic and allowing an empty action
   * list, so role(endemic){} is valid.
   */
  private Result pRoleEndemic(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "role" '(' "endemic" ')' '{' semanticAction* '}'

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("role")) {
      int yyBase = yyResult.index;
      yyResult = pSymbol(yyBase);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue("(")) {
        yyBase = yyResult.index;
        yyResult = pRoleType(yyBase);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue("endemic")) {
          yyBase = yyResult.index;
          yyResult = pSymbol(yyBase);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue(")")) {
            yyBase = yyResult.index;
            yyResult = pSymbol(yyBase);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue("{")) {
              int yyRepetition = yyResult.index;
              Pair<SemanticActionConc> yyRepValue = Pair.empty();
              for (;;) {
                yyResult = pSemanticAction(yyRepetition);
                yyError = yyResult.select(yyError);
                if (!yyResult.hasValue()) break;
                SemanticActionConc action = (SemanticActionConc) yyResult.semanticValue();
                yyRepetition = yyResult.index;
                yyRepValue = new Pair<SemanticActionConc>(action, yyRepValue);
              }
              Pair<SemanticActionConc> semanticContent = yyRepValue.reverse();
              yyBase = yyRepetition;
              yyResult = pSymbol(yyBase);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue("}")) {
                RoleEndemicConc parsed = new RoleEndemicConc(semanticContent);
                return yyResult.createValue(parsed, yyError);
              }
              yyError = yyError.select("\"}\" expected", yyBase);
            } else {
              yyError = yyError.select("\"{\" expected", yyBase);
            }
          } else {
            yyError = yyError.select("\")\" expected", yyBase);
          }
        } else {
          yyError = yyError.select("\"endemic\" expected", yyBase);
        }
      } else {
        yyError = yyError.select("\"(\" expected", yyBase);
      }
    }
    yyError = yyError.select("role endemic expected", yyStart);
    return yyError;
  }

  private Result pRoleType(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fRoleType) {
      yyColumn.chunk3.fRoleType = pRoleType$1(yyStart);
    }
    return yyColumn.chunk3.fRoleType;
  }

  /**
   * A role type name plus trailing spacing. Because pRoleType is cached, the three role rules and
   * the role lists share one result, and the registration in pRoleType$$Choice1 runs once per
   * start position even when alternatives backtrack.
   */
  private Result pRoleType$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // roleType$$Choice1 spacing

    Result yyResult = pRoleType$$Choice1(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String parsed = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        return yyResult.createValue(parsed, yyError);
      }
    }
    return yyError;
  }

  /**
   * The three built-in names are matched letter by letter, with no word-boundary check. Anything
   * else must not begin with module, init, decl or anchor. This stops a role list in a slice, read
   * by pRoleTypeList, from running into the next module line. Other text is read as an NL name.
   */
  private Result pRoleType$$Choice1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "syntax" / "endemic" / "evaluation" / !("module" / "init" / "decl" / "anchor") spacing nLName

    if ('s' == character(yyStart) && 'y' == character(yyStart + 1)
        && 'n' == character(yyStart + 2) && 't' == character(yyStart + 3)
        && 'a' == character(yyStart + 4) && 'x' == character(yyStart + 5)) {
      String parsed = "syntax";
      return new SemanticValue(parsed, yyStart + 6, yyError);
    }

    if ('e' == character(yyStart) && 'n' == character(yyStart + 1)
        && 'd' == character(yyStart + 2) && 'e' == character(yyStart + 3)
        && 'm' == character(yyStart + 4) && 'i' == character(yyStart + 5)
        && 'c' == character(yyStart + 6)) {
      String parsed = "endemic";
      return new SemanticValue(parsed, yyStart + 7, yyError);
    }

    if ('e' == character(yyStart) && 'v' == character(yyStart + 1)
        && 'a' == character(yyStart + 2) && 'l' == character(yyStart + 3)
        && 'u' == character(yyStart + 4) && 'a' == character(yyStart + 5)
        && 't' == character(yyStart + 6) && 'i' == character(yyStart + 7)
        && 'o' == character(yyStart + 8) && 'n' == character(yyStart + 9)) {
      String parsed = "evaluation";
      return new SemanticValue(parsed, yyStart + 10, yyError);
    }

    boolean yyPredMatched =
        ('m' == character(yyStart) && 'o' == character(yyStart + 1)
            && 'd' == character(yyStart + 2) && 'u' == character(yyStart + 3)
            && 'l' == character(yyStart + 4) && 'e' == character(yyStart + 5))
        || ('i' == character(yyStart) && 'n' == character(yyStart + 1)
            && 'i' == character(yyStart + 2) && 't' == character(yyStart + 3))
        || ('d' == character(yyStart) && 'e' == character(yyStart + 1)
            && 'c' == character(yyStart + 2) && 'l' == character(yyStart + 3))
        || ('a' == character(yyStart) && 'n' == character(yyStart + 1)
            && 'c' == character(yyStart + 2) && 'h' == character(yyStart + 3)
            && 'o' == character(yyStart + 4) && 'r' == character(yyStart + 5));
    if (!yyPredMatched) {
      // The spacing call here allows blanks before a custom name, which the fixed names do not
      // allow.
      Result yyResult = pSpacing(yyStart);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pNLName(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String other = (String) yyResult.semanticValue();
          // Each custom role type is registered in the shared NeverlangC.roleArchive as soon as it
          // parses, before the enclosing role or import is known to succeed. Nothing here removes
          // the entry if that later fails.
          NeverlangC.roleArchive.addRole(other);
          String parsed = other;
          return yyResult.createValue(parsed, yyError);
        }
      }
    } else {
      yyError = yyError.select("role type expected", yyStart);
    }
    yyError = yyError.select("role type expected", yyStart);
    return yyError;
  }

  /**
   * Zero or more role types in a row, never failing. For evaluation typecheck module m2 it yields
   * evaluation and typecheck, and stops before module because of the lookahead in
   * pRoleType$$Choice1.
   */
  private Result pRoleTypeList(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // roleType*

    int yyRepetition = yyStart;
    Pair<String> yyRepValue = Pair.empty();
    for (;;) {
      Result yyResult = pRoleType(yyRepetition);
      yyError = yyResult.select(yyError);
      if (!yyResult.hasValue()) break;
      String roleType = (String) yyResult.semanticValue();
      yyRepetition = yyResult.index;
      yyRepValue = new Pair<String>(roleType, yyRepValue);
    }
    Pair<String> parsed = yyRepValue.reverse();
    return new SemanticValue(parsed, yyRepetition, yyError);
  }

  /**
   * The keyword module, a name and a braced list of at least one role, so a module with empty
   * braces fails. Builds a ModuleConc with the name and the roles in source order.
   */
  private Result pModule(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "module" nLName '{' role+ '}'

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("module")) {
      yyResult = pNLName(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String modName = (String) yyResult.semanticValue();
        int yyBase = yyResult.index;
        yyResult = pSymbol(yyBase);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue("{")) {
          int yyRepetition = yyResult.index;
          boolean yyRepeated = false;
          Pair<RoleAbs> yyRepValue = Pair.empty();
          for (;;) {
            yyResult = pRole(yyRepetition);
            yyError = yyResult.select(yyError);
            if (!yyResult.hasValue()) break;
            RoleAbs role = (RoleAbs) yyResult.semanticValue();
            yyRepetition = yyResult.index;
            yyRepeated = true;
            yyRepValue = new Pair<RoleAbs>(role, yyRepValue);
          }
          if (yyRepeated) {
            Pair<RoleAbs> roles = yyRepValue.reverse();
            yyBase = yyRepetition;
            yyResult = pSymbol(yyBase);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue("}")) {
              ModuleConc parsed = new ModuleConc(modName, roles);
              return yyResult.createValue(parsed, yyError);
            }
            yyError = yyError.select("\"}\" expected", yyBase);
          }
        } else {
          yyError = yyError.select("\"{\" expected", yyBase);
        }
      }
    }
    yyError = yyError.select("module expected", yyStart);
    return yyError;
  }

  /**
   * Only narrows the value to Slice; pSlice accepts only the simple form.
   */
  private Result pSlice(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // simpleSlice

    Result yyResult = pSimpleSlice(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Slice parsed = (Slice) yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  /**
   * The optional parts must appear in the order anchor, init, decl, followed by at least one
   * module import and the closing brace. A missing optional part leaves its value null. For slice
   * S { module m with role syntax } it builds Slice(S, [import of m with syntax], null, null,
   * null).
   */
  private Result pSimpleSlice(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "slice" nLName '{' spacing anchor? init? decl? moduleRoleImport+ '}'

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("slice")) {
      yyResult = pNLName(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String sliceName = (String) yyResult.semanticValue();
        int yyBase = yyResult.index;
        yyResult = pSymbol(yyBase);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue("{")) {
          yyResult = pSpacing(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            int yyOption = yyResult.index;
            Object yyOpValue = null;
            yyResult = pAnchor(yyOption);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              String anchorName = (String) yyResult.semanticValue();
              yyOption = yyResult.index;
              yyOpValue = anchorName;
            }
            // yyOpValue stays null unless the anchor parsed, so anchor is null when the slice has
            // none.
            String anchor = (String) cast(yyOpValue);

            // Resetting yyOpValue before each optional part keeps the previous part's value from
            // leaking into this one.
            yyOpValue = null;
            yyResult = pInit(yyOption);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              InitConc initValue = (InitConc) yyResult.semanticValue();
              yyOption = yyResult.index;
              yyOpValue = initValue;
            }
            InitConc init = (InitConc) cast(yyOpValue);

            yyOpValue = null;
            yyResult = pDecl(yyOption);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              DeclConc declValue = (DeclConc) yyResult.semanticValue();
              yyOption = yyResult.index;
              yyOpValue = declValue;
            }
            DeclConc decl = (DeclConc) cast(yyOpValue);

            int yyRepetition = yyOption;
            boolean yyRepeated = false;
            Pair<ModuleRoleImportConc> yyRepValue = Pair.empty();
            for (;;) {
              yyResult = pModuleRoleImport(yyRepetition);
              yyError = yyResult.select(yyError);
              if (!yyResult.hasValue()) break;
              ModuleRoleImportConc moduleImport = (ModuleRoleImportConc) yyResult.semanticValue();
              yyRepetition = yyResult.index;
              yyRepeated = true;
              yyRepValue = new Pair<ModuleRoleImportConc>(moduleImport, yyRepValue);
            }
            if (yyRepeated) {
              Pair<ModuleRoleImportConc> content = yyRepValue.reverse();
              yyBase = yyRepetition;
              yyResult = pSymbol(yyBase);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue("}")) {
                Slice parsed = new Slice(sliceName, content, anchor, init, decl);
                return yyResult.createValue(parsed, yyError);
              }
              yyError = yyError.select("\"}\" expected", yyBase);
            }
          }
        } else {
          yyError = yyError.select("\"{\" expected", yyBase);
        }
      }
    }
    yyError = yyError.select("simple slice expected", yyStart);
    return yyError;
  }

  /**
   * The keyword anchor and a name. pWord and pNLName already consume trailing spacing, so both
   * extra spacing calls match nothing.
   */
  private Result pAnchor(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "anchor" spacing nLName spacing

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("anchor")) {
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pNLName(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String modName = (String) yyResult.semanticValue();
          yyResult = pSpacing(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            String parsed = modName;
            return yyResult.createValue(parsed, yyError);
          }
        }
      }
    }
    yyError = yyError.select("anchor expected", yyStart);
    return yyError;
  }

  /**
   * One entry of the form module NAME with role TYPES. The type list may be empty, so a bare
   * module m with role parses with no types. For module calc with role syntax evaluation it builds
   * ModuleRoleImportConc(calc, [syntax, evaluation]).
   */
  private Result pModuleRoleImport(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "module" nLName "with" "role" roleTypeList spacing

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("module")) {
      yyResult = pNLName(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String modName = (String) yyResult.semanticValue();
        int yyBase = yyResult.index;
        yyResult = pWord(yyBase);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue("with")) {
          yyBase = yyResult.index;
          yyResult = pWord(yyBase);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue("role")) {
            yyResult = pRoleTypeList(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              Pair<String> roleTypeList = (Pair<String>) yyResult.semanticValue();
              yyResult = pSpacing(yyResult.index);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue()) {
                ModuleRoleImportConc parsed = new ModuleRoleImportConc(modName, roleTypeList);
                return yyResult.createValue(parsed, yyError);
              }
            }
          } else {
            yyError = yyError.select("\"role\" expected", yyBase);
          }
        } else {
          yyError = yyError.select("\"with\" expected", yyBase);
        }
      }
    }
    yyError = yyError.select("module role import expected", yyStart);
    return yyError;
  }

  /**
   * Optional init and decl blocks, in that order, then the keyword slices and zero or more slice
   * names. For language L { slices a b } it builds LanguageConc(L, [a, b], null, null).
   */
  private Result pLanguage(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "language" nLName '{' init? decl? "slices" nLNameList '}'

    Result yyResult = pWord(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue("language")) {
      yyResult = pNLName(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String langName = (String) yyResult.semanticValue();
        int yyBase = yyResult.index;
        yyResult = pSymbol(yyBase);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue("{")) {
          int yyOption = yyResult.index;
          Object yyOpValue = null;
          yyResult = pInit(yyOption);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            InitConc initValue = (InitConc) yyResult.semanticValue();
            yyOption = yyResult.index;
            yyOpValue = initValue;
          }
          InitConc init = (InitConc) cast(yyOpValue);

          yyOpValue = null;
          yyResult = pDecl(yyOption);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            DeclConc declValue = (DeclConc) yyResult.semanticValue();
            yyOption = yyResult.index;
            yyOpValue = declValue;
          }
          DeclConc decl = (DeclConc) cast(yyOpValue);

          yyBase = yyOption;
          yyResult = pWord(yyBase);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue("slices")) {
            yyResult = pNLNameList(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              Pair<String> slicesList = (Pair<String>) yyResult.semanticValue();
              yyBase = yyResult.index;
              yyResult = pSymbol(yyBase);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue("}")) {
                LanguageConc parsed = new LanguageConc(langName, slicesList, init, decl);
                return yyResult.createValue(parsed, yyError);
              }
              yyError = yyError.select("\"}\" expected", yyBase);
            }
          } else {
            yyError = yyError.select("\"slices\" expected", yyBase);
          }
        } else {
          yyError = yyError.select("\"{\" expected", yyBase);
        }
      }
    }
    yyError = yyError.select("language expected", yyStart);
    return yyError;
  }

  /**
   * Java-style import inside a decl block. For import java.util.*; pImportString splits the path
   * into java, ., util and .*, and the parts are stored as that list. The word import is matched
   * as six letters; a semicolon and trailing spacing must follow.
   */
  private Result pImport(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "import" spacing importString* spacing ';' spacing

    if ('i' == character(yyStart) && 'm' == character(yyStart + 1)
        && 'p' == character(yyStart + 2) && 'o' == character(yyStart + 3)
        && 'r' == character(yyStart + 4) && 't' == character(yyStart + 5)) {
      Result yyResult = pSpacing(yyStart + 6);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        int yyRepetition = yyResult.index;
        Pair<String> yyRepValue = Pair.empty();
        for (;;) {
          yyResult = pImportString(yyRepetition);
          yyError = yyResult.select(yyError);
          if (!yyResult.hasValue()) break;
          String part = (String) yyResult.semanticValue();
          yyRepetition = yyResult.index;
          yyRepValue = new Pair<String>(part, yyRepValue);
        }
        Pair<String> impString = yyRepValue.reverse();
        yyResult = pSpacing(yyRepetition);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          int yyBase = yyResult.index;
          if (';' == character(yyBase)) {
            yyResult = pSpacing(yyBase + 1);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              ImportConc parsed = new ImportConc(impString);
              return yyResult.createValue(parsed, yyError);
            }
          } else {
            yyError = yyError.select("\";\" expected", yyBase);
          }
        }
      }
    }
    yyError = yyError.select("import expected", yyStart);
    return yyError;
  }

  /**
   * The two-character wildcard is tried before the single dot, so it is kept as one part rather
   * than a dot followed by a star that no alternative accepts.
   */
  private Result pImportString(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // identifier / ".*" / "."

    Result yyResult = pIdentifier(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String parsed = (String) yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    if ('.' == character(yyStart) && '*' == character(yyStart + 1)) {
      String parsed = ".*";
      return new SemanticValue(parsed, yyStart + 2, yyError);
    }

    if ('.' == character(yyStart)) {
      String parsed = ".";
      return new SemanticValue(parsed, yyStart + 1, yyError);
    }
    yyError = yyError.select("import string expected", yyStart);
    return yyError;
  }

  private Result pField(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fField) {
      yyColumn.chunk3.fField = pField$1(yyStart);
    }
    return yyColumn.chunk3.fField;
  }

  /**
   * One method parameter. The first may stand alone, and each later one is introduced by a comma.
   * For (int a, String b) it gives FieldConc(int, a) and FieldConc(String, b). A comma with no
   * parameter after it fails both branches, which ends the parameter list.
   */
  private Result pField$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // ',' spacing typeId spacing identifier spacing / typeId spacing identifier spacing

    if (',' == character(yyStart)) {
      Result yyResult = pSpacing(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pTypeId(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String type = (String) yyResult.semanticValue();
          yyResult = pSpacing(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            yyResult = pIdentifier(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              String name = (String) yyResult.semanticValue();
              yyResult = pSpacing(yyResult.index);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue()) {
                FieldConc parsed = new FieldConc(type, name);
                return yyResult.createValue(parsed, yyError);
              }
            }
          }
        }
      }
    }

    Result yyResult = pTypeId(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String type = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pIdentifier(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String name = (String) yyResult.semanticValue();
          yyResult = pSpacing(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            FieldConc parsed = new FieldConc(type, name);
            return yyResult.createValue(parsed, yyError);
          }
        }
      }
    }
    yyError = yyError.select("field expected", yyStart);
    return yyError;
  }

  /**
   * A type begins every field and method declaration, so the cache lets pMethodDeclg and
   * pFieldDecll share the type parsed at one position.
   */
  private Result pTypeId(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fTypeId) {
      yyColumn.chunk3.fTypeId = pTypeId$1(yyStart);
    }
    return yyColumn.chunk3.fTypeId;
  }

  /**
   * An identifier optionally followed by type arguments in angle brackets, returned as one
   * flattened string: Map<String,Integer> yields Map<String,Integer>. If the bracketed part does
   * not complete, the bare identifier is returned, with the index just after it and its spacing,
   * leaving the angle bracket for the caller.
   */
  private Result pTypeId$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // identifier (spacing '<' typeList+ '>')?

    Result yyResult = pIdentifier(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String id = (String) yyResult.semanticValue();
      int yyChoice = yyResult.index;
      yyResult = pSpacing(yyChoice);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        int yyBase = yyResult.index;
        if ('<' == character(yyBase)) {
          yyResult = pTypeId$$Plus1(yyBase + 1);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            Pair<String> typeList = (Pair<String>) yyResult.semanticValue();
            yyBase = yyResult.index;
            if ('>' == character(yyBase)) {
              int yyIndex = yyBase + 1;
              // The arguments are joined without separators because each element already ends with
              // the comma it consumed; nested generics arrive already flattened by the recursive
              // pTypeId.
              String result = id + "<";
              for (String type : typeList) {
                result += type;
              }
              result += ">";
              String parsed = result;
              return new SemanticValue(parsed, yyIndex, yyError);
            }
            yyError = yyError.select("\">\" expected", yyBase);
          }
        } else {
          yyError = yyError.select("\"<\" expected", yyBase);
        }
      }
      String parsed = id;
      return new SemanticValue(parsed, yyChoice, yyError);
    }
    return yyError;
  }

  private Result pTypeId$$Plus1(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fTypeId$$Plus1) {
      yyColumn.chunk3.fTypeId$$Plus1 = pTypeId$$Plus1$1(yyStart);
    }
    return yyColumn.chunk3.fTypeId$$Plus1;
  }

  /**
   * Cached right-recursive one-or-more list of type arguments, with the same shape as
   * pProduction$$Plus1$1.
   */
  private Result pTypeId$$Plus1$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // typeList+

    Result yyResult = pTypeList(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String element = (String) yyResult.semanticValue();
      int yyChoice = yyResult.index;
      yyResult = pTypeId$$Plus1(yyChoice);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        Pair<String> rest = (Pair<String>) yyResult.semanticValue();
        Pair<String> parsed = new Pair<String>(element, rest);
        return yyResult.createValue(parsed, yyError);
      }
      Pair<String> parsed = new Pair<String>(element);
      return new SemanticValue(parsed, yyChoice, yyError);
    }
    return yyError;
  }

  /**
   * A type argument and an optional comma, with the comma appended to the text: String, when more
   * arguments follow, and Integer for the last one.
   */
  private Result pTypeList(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // typeId ','?

    Result yyResult = pTypeId(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String id = (String) yyResult.semanticValue();
      int yyChoice = yyResult.index;
      if (',' == character(yyChoice)) {
        String parsed = id + ",";
        return new SemanticValue(parsed, yyChoice + 1, yyError);
      }
      yyError = yyError.select("\",\" expected", yyChoice);
      String parsed = id;
      return new SemanticValue(parsed, yyChoice, yyError);
    }
    return yyError;
  }

  /**
   * Cached so that the init attempt in slices and languages is made once per position.
   */
  private Result pInit(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fInit) {
      yyColumn.chunk3.fInit = pInit$1(yyStart);
    }
    return yyColumn.chunk3.fInit;
  }

  /**
   * The keyword init and then a braced semantic block, with spacing skipped before and after; the
   * block goes into the InitConc unchanged.
   */
  private Result pInit$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // spacing "init" spacing semanticContentSpecialBodyBlock spacing

    Result yyResult = pSpacing(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      int yyBase = yyResult.index;
      yyResult = pWord(yyBase);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue("init")) {
        yyResult = pSpacing(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          yyResult = pSemanticContentSpecialBodyBlock(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            SemanticBlockConc content = (SemanticBlockConc) yyResult.semanticValue();
            yyResult = pSpacing(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              InitConc parsed = new InitConc(content);
              return yyResult.createValue(parsed, yyError);
            }
          }
        }
      } else {
        yyError = yyError.select("\"init\" expected", yyBase);
      }
    }
    return yyError;
  }

  /**
   * Cached because both field declaration rules read initializer elements one position at a time.
   */
  private Result pFieldDeclContent(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fFieldDeclContent) {
      yyColumn.chunk3.fFieldDeclContent = pFieldDeclContent$1(yyStart);
    }
    return yyColumn.chunk3.fFieldDeclContent;
  }

  /**
   * One element of a field initializer: an attribute read, a special variable, or any single
   * character except a semicolon. Unlike the other fallbacks in this class, a plain character is
   * stored as a Character rather than a String, so = 0; yields the Character 0.
   */
  private Result pFieldDeclContent$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // attributeAccessGet / specialVariable / !';' _

    Result yyResult = pAttributeAccessGet(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pSpecialVariable(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    int yyC = character(yyStart);
    if (';' == yyC) {
      yyError = yyError.select("field decl content expected", yyStart);
    } else if (-1 != yyC) {
      int yyIndex = yyStart + 1;
      Object parsed = (char) yyC;
      return new SemanticValue(parsed, yyIndex, yyError);
    }
    yyError = yyError.select("field decl content expected", yyStart);
    return yyError;
  }

  /**
   * Cached so that the decl attempt in slices and languages is made once per position.
   */
  private Result pDecl(int yyStart) throws IOException {
    NeverlangParserColumn yyColumn = (NeverlangParserColumn) column(yyStart);
    if (null == yyColumn.chunk3) yyColumn.chunk3 = new Chunk3();
    if (null == yyColumn.chunk3.fDecl) {
      yyColumn.chunk3.fDecl = pDecl$1(yyStart);
    }
    return yyColumn.chunk3.fDecl;
  }

  /**
   * The keyword decl and a braced list of imports, field declarations and method declarations,
   * with spacing around them; the list is passed to DeclConc as parsed.
   */
  private Result pDecl$1(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // spacing "decl" spacing declContentInternal spacing

    Result yyResult = pSpacing(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      int yyBase = yyResult.index;
      yyResult = pWord(yyBase);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue("decl")) {
        yyResult = pSpacing(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          yyResult = pDeclContentInternal(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            Pair<Object> content = (Pair<Object>) yyResult.semanticValue();
            yyResult = pSpacing(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              DeclConc parsed = new DeclConc(content);
              return yyResult.createValue(parsed, yyError);
            }
          }
        }
      } else {
        yyError = yyError.select("\"decl\" expected", yyBase);
      }
    }
    return yyError;
  }

  /**
   * Zero or more declaration bodies up to the closing brace; the spacing after that brace is
   * handled by pDecl$1. Any text that no body rule accepts stops the loop, and the missing brace
   * then fails the rule.
   */
  private Result pDeclContentInternal(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // '{' spacing declContentBody* '}'

    if ('{' == character(yyStart)) {
      Result yyResult = pSpacing(yyStart + 1);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        int yyRepetition = yyResult.index;
        Pair<Object> yyRepValue = Pair.empty();
        for (;;) {
          yyResult = pDeclContentBody(yyRepetition);
          yyError = yyResult.select(yyError);
          if (!yyResult.hasValue()) break;
          Object element = yyResult.semanticValue();
          yyRepetition = yyResult.index;
          yyRepValue = new Pair<Object>(element, yyRepValue);
        }
        Pair<Object> content = yyRepValue.reverse();
        if ('}' == character(yyRepetition)) {
          int yyIndex = yyRepetition + 1;
          Pair<Object> parsed = content;
          return new SemanticValue(parsed, yyIndex, yyError);
        }
      }
    }
    yyError = yyError.select("decl content internal expected", yyStart);
    return yyError;
  }

  /**
   * Import comes first. Methods are tried before fields because both begin with a type and a name,
   * and only the following parenthesis or equals sign tells them apart. The forms that begin with
   * language cannot be mistaken for the plain ones, since language is a keyword and pTypeId
   * refuses it.
   */
  private Result pDeclContentBody(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // import / methodDeclg / fieldDeclg / methodDecll / fieldDecll

    Result yyResult = pImport(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pMethodDeclg(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pFieldDeclg(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pMethodDecll(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }

    yyResult = pFieldDecll(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      Object parsed = yyResult.semanticValue();
      return yyResult.createValue(parsed, yyError);
    }
    return yyError;
  }

  /**
   * The form Type name = value; with spacing allowed throughout, built with the flag false. For
   * int count = 0; it gives FieldDeclConc(count, int, [0], false), with the name passed before the
   * type.
   */
  private Result pFieldDecll(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // typeId spacing identifier spacing '=' spacing fieldDeclContent* spacing ';' spacing

    Result yyResult = pTypeId(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String type = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pIdentifier(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String name = (String) yyResult.semanticValue();
          yyResult = pSpacing(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            int yyBase = yyResult.index;
            if ('=' == character(yyBase)) {
              yyResult = pSpacing(yyBase + 1);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue()) {
                int yyRepetition = yyResult.index;
                Pair<Object> yyRepValue = Pair.empty();
                for (;;) {
                  yyResult = pFieldDeclContent(yyRepetition);
                  yyError = yyResult.select(yyError);
                  if (!yyResult.hasValue()) break;
                  Object element = yyResult.semanticValue();
                  yyRepetition = yyResult.index;
                  yyRepValue = new Pair<Object>(element, yyRepValue);
                }
                Pair<Object> value = yyRepValue.reverse();
                yyResult = pSpacing(yyRepetition);
                yyError = yyResult.select(yyError);
                if (yyResult.hasValue()) {
                  yyBase = yyResult.index;
                  if (';' == character(yyBase)) {
                    yyResult = pSpacing(yyBase + 1);
                    yyError = yyResult.select(yyError);
                    if (yyResult.hasValue()) {
                      FieldDeclConc parsed = new FieldDeclConc(name, type, value, false);
                      return yyResult.createValue(parsed, yyError);
                    }
                    return yyError;
                  }
                  yyError = yyError.select("\";\" expected", yyBase);
                }
                return yyError;
              }
            } else {
              yyError = yyError.select("\"=\" expected", yyBase);
            }
          }
        }
      }
    }
    return yyError;
  }

  /**
   * Same as pFieldDecll, but prefixed by the literal language and built with the flag true. The
   * prefix is matched letter by letter, with no word-boundary check.
   */
  private Result pFieldDeclg(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "language" spacing typeId spacing identifier spacing '=' spacing fieldDeclContent* spacing ';' spacing

    if ('l' == character(yyStart) && 'a' == character(yyStart + 1)
        && 'n' == character(yyStart + 2) && 'g' == character(yyStart + 3)
        && 'u' == character(yyStart + 4) && 'a' == character(yyStart + 5)
        && 'g' == character(yyStart + 6) && 'e' == character(yyStart + 7)) {
      Result yyResult = pSpacing(yyStart + 8);
      yyError = yyResult.select(yyError);
      // pSpacing never fails, so pTypeId always runs here.
      if (yyResult.hasValue()) yyResult = pTypeId(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        String type = (String) yyResult.semanticValue();
        yyResult = pSpacing(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          yyResult = pIdentifier(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            String name = (String) yyResult.semanticValue();
            yyResult = pSpacing(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              int yyBase = yyResult.index;
              if ('=' == character(yyBase)) {
                yyResult = pSpacing(yyBase + 1);
                yyError = yyResult.select(yyError);
                if (yyResult.hasValue()) {
                  int yyRepetition = yyResult.index;
                  Pair<Object> yyRepValue = Pair.empty();
                  for (;;) {
                    yyResult = pFieldDeclContent(yyRepetition);
                    yyError = yyResult.select(yyError);
                    if (!yyResult.hasValue()) break;
                    Object element = yyResult.semanticValue();
                    yyRepetition = yyResult.index;
                    yyRepValue = new Pair<Object>(element, yyRepValue);
                  }
                  Pair<Object> value = yyRepValue.reverse();
                  yyResult = pSpacing(yyRepetition);
                  yyError = yyResult.select(yyError);
                  if (yyResult.hasValue()) {
                    yyBase = yyResult.index;
                    if (';' == character(yyBase)) {
                      yyResult = pSpacing(yyBase + 1);
                      yyError = yyResult.select(yyError);
                      if (yyResult.hasValue()) {
                        FieldDeclConc parsed = new FieldDeclConc(name, type, value, true);
                        return yyResult.createValue(parsed, yyError);
                      }
                    } else {
                      yyError = yyError.select("\";\" expected", yyBase);
                    }
                  }
                }
              } else {
                yyError = yyError.select("\"=\" expected", yyBase);
              }
            }
          }
        }
      }
    }
    yyError = yyError.select("field declg expected", yyStart);
    return yyError;
  }

  /**
   * The language prefix, a return type, a name, parenthesized parameters and a semantic block
   * body, built as a MethodDeclConc with the flag true. For language int size() { } it records
   * return type int, name size and no parameters.
   */
  private Result pMethodDecll(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // "language" spacing typeId spacing identifier spacing '(' spacing field* spacing ')' spacing semanticContentSpecialBodyBlock spacing

    if ('l' == character(yyStart) && 'a' == character(yyStart + 1)
        && 'n' == character(yyStart + 2) && 'g' == character(yyStart + 3)
        && 'u' == character(yyStart + 4) && 'a' == character(yyStart + 5)
        && 'g' == character(yyStart + 6) && 'e' == character(yyStart + 7)) {
      Result yyResult = pSpacing(yyStart + 8);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pTypeId(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String rettype = (String) yyResult.semanticValue();
          yyResult = pSpacing(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            yyResult = pIdentifier(yyResult.index);
            yyError = yyResult.select(yyError);
            if (yyResult.hasValue()) {
              String name = (String) yyResult.semanticValue();
              yyResult = pSpacing(yyResult.index);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue()) {
                int yyBase = yyResult.index;
                if ('(' == character(yyBase)) {
                  yyResult = pSpacing(yyBase + 1);
                  yyError = yyResult.select(yyError);
                  if (yyResult.hasValue()) {
                    int yyRepetition = yyResult.index;
                    Pair<FieldConc> yyRepValue = Pair.empty();
                    for (;;) {
                      yyResult = pField(yyRepetition);
                      yyError = yyResult.select(yyError);
                      if (!yyResult.hasValue()) break;
                      FieldConc arg = (FieldConc) yyResult.semanticValue();
                      yyRepetition = yyResult.index;
                      yyRepValue = new Pair<FieldConc>(arg, yyRepValue);
                    }
                    Pair<FieldConc> args = yyRepValue.reverse();
                    yyResult = pSpacing(yyRepetition);
                    yyError = yyResult.select(yyError);
                    if (yyResult.hasValue()) {
                      yyBase = yyResult.index;
                      if (')' == character(yyBase)) {
                        yyResult = pSpacing(yyBase + 1);
                        yyError = yyResult.select(yyError);
                        if (yyResult.hasValue()) {
                          yyResult = pSemanticContentSpecialBodyBlock(yyResult.index);
                          yyError = yyResult.select(yyError);
                          if (yyResult.hasValue()) {
                            SemanticBlockConc body = (SemanticBlockConc) yyResult.semanticValue();
                            yyResult = pSpacing(yyResult.index);
                            yyError = yyResult.select(yyError);
                            if (yyResult.hasValue()) {
                              MethodDeclConc parsed = new MethodDeclConc(rettype, name, args, body, true);
                              return yyResult.createValue(parsed, yyError);
                            }
                          }
                        }
                      } else {
                        yyError = yyError.select("\")\" expected", yyBase);
                      }
                    }
                  }
                } else {
                  yyError = yyError.select("\"(\" expected", yyBase);
                }
              }
            }
          }
        }
      }
    }
    yyError = yyError.select("method decll expected", yyStart);
    return yyError;
  }

  /**
   * Same layout without the language prefix, built with the flag false. For void reset(int n) {
   * $0.v = n; } it records return type void, name reset, one parameter and the block.
   */
  private Result pMethodDeclg(int yyStart) throws IOException {
    ParseError yyError = ParseError.DUMMY;

    // typeId spacing identifier spacing '(' spacing field* spacing ')' spacing semanticContentSpecialBodyBlock spacing

    Result yyResult = pTypeId(yyStart);
    yyError = yyResult.select(yyError);
    if (yyResult.hasValue()) {
      String rettype = (String) yyResult.semanticValue();
      yyResult = pSpacing(yyResult.index);
      yyError = yyResult.select(yyError);
      if (yyResult.hasValue()) {
        yyResult = pIdentifier(yyResult.index);
        yyError = yyResult.select(yyError);
        if (yyResult.hasValue()) {
          String name = (String) yyResult.semanticValue();
          yyResult = pSpacing(yyResult.index);
          yyError = yyResult.select(yyError);
          if (yyResult.hasValue()) {
            int yyBase = yyResult.index;
            if ('(' == character(yyBase)) {
              yyResult = pSpacing(yyBase + 1);
              yyError = yyResult.select(yyError);
              if (yyResult.hasValue()) {
                int yyRepetition = yyResult.index;
                Pair<FieldConc> yyRepValue = Pair.empty();
                for (;;) {
                  yyResult = pField(yyRepetition);
                  yyError = yyResult.select(yyError);
                  if (!yyResult.hasValue()) break;
                  FieldConc arg = (FieldConc) yyResult.semanticValue();
                  yyRepetition = yyResult.index;
                  yyRepValue = new Pair<FieldConc>(arg, yyRepValue);
                }
                Pair<FieldConc> args = yyRepValue.reverse();
                yyResult = pSpacing(yyRepetition);
                yyError = yyResult.select(yyError);
                if (yyResult.hasValue()) {
                  yyBase = yyResult.index;
                  if (')' == character(yyBase)) {
                    yyResult = pSpacing(yyBase + 1);
                    yyError = yyResult.select(yyError);
                    if (yyResult.hasValue()) {
                      yyResult = pSemanticContentSpecialBodyBlock(yyResult.index);
                      yyError = yyResult.select(yyError);
                      if (yyResult.hasValue()) {
                        SemanticBlockConc body = (SemanticBlockConc) yyResult.semanticValue();
                        yyResult = pSpacing(yyResult.index);
                        yyError = yyResult.select(yyError);
                        if (yyResult.hasValue()) {
                          MethodDeclConc parsed = new MethodDeclConc(rettype, name, args, body, false);
                          return yyResult.createValue(parsed, yyError);
                        }
                        return yyError;
                      }
                    }
                    return yyError;
                  }
                  yyError = yyError.select("\")\" expected", yyBase);
                }
                return yyError;
              }
            } else {
              yyError = yyError.select("\"(\" expected", yyBase);
            }
          }
        }
      }
    }
    return yyError;
  }

  /** Convert a pair to string. */
  private String pairToString(final Pair<Character> pair) {
    String s = "";
    for (Character c: pair)
      s += c;
    return s;
  }

  /** Convert a single character to string. */
  private String pairToString(final char character) {
    return String.valueOf(character);
  }

  /**
   * Add the entries in the specified array to the specified set.
   *
   * @param <T> The set's generic type.
   * @param set The set.
   * @param ts The array.
   */
  protected static final <T> void add(Set<T> set, T[] ts) {
    // Adds every element of the array; duplicates collapse into one entry because the target is a
    // set.
    for (T t : ts) set.add(t);
  }

  /**
   * Determine whether the specified set contains the specified token.
   *
   * @param <T> The set's generic type.
   * @param set The set.
   * @param t The token.
   * @return <code>true</code> if the set contains the token.
   */
  protected static final <T> boolean contains(Set<T> set, T t) {
    return set.contains(t);
  }

}
