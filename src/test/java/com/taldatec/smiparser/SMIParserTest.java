/*
 * Runs module text through the same steps as the repository. SMIParser builds an SMIRepository
 * tree, IMPORTER supplies imported base modules, and createOids resolves OIDs. Then an SMI2Java
 * visitor, or its lenient subclass, turns the tree into a MIBRepository while collecting errors.
 * Tests check the model built for SMIv2, SMIv1 and PIB modules, the type and position of syntax,
 * lexical and semantic errors, and lenient importing. They also run round trips in which a module
 * written with toSMI is parsed back and compared.
 */
package com.taldatec.smiparser;

import static org.junit.jupiter.api.Assertions.*;

import com.taldatec.mib.*;
import com.taldatec.mib.pib.PIBComplianceModule;
import com.taldatec.mib.pib.PIBIndexPart;
import com.taldatec.mib.pib.PIBModule;
import com.taldatec.mib.pib.PIBObjectType;
import com.taldatec.smi.event.ImportModuleListener;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

class SMIParserTest {

  /** Gives the test base module for the base module names, as the repository would. */
  static final ImportModuleListener IMPORTER = name -> {
    if (Stream.of(SMI.smiMIBs[0], SMI.smiMIBs[1], SMI.pibMIBs[0]).flatMap(Arrays::stream).noneMatch(name::equals)) {
      throw new FileNotFoundException(name);
    }
    return load(resource("SNMPv2-SMI"), null, false, 10).getModule("SNMPv2-SMI");
  };

  static final String V1 = """
      TEST-V1-MIB DEFINITIONS ::= BEGIN
      IMPORTS enterprises, Counter FROM RFC1155-SMI
              OBJECT-TYPE FROM RFC-1212
              TRAP-TYPE FROM RFC-1215;
      test OBJECT IDENTIFIER ::= { enterprises 8888 }
      Index ::= INTEGER (0..255)
      testCounter OBJECT-TYPE
          SYNTAX  Counter
          ACCESS  read-only
          STATUS  mandatory
          DESCRIPTION "A counter."
          ::= { test 1 }
      testTrap TRAP-TYPE
          ENTERPRISE test
          VARIABLES { testCounter }
          DESCRIPTION "A trap."
          REFERENCE "None."
          ::= 3
      END
      """;

  static String resource(String name) {
    // A missing resource leaves in null, so readAllBytes throws and the catch turns that into an
    // IllegalStateException.
    try (InputStream in = SMIParserTest.class.getResourceAsStream("/smiparser/" + name)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (Exception ex) {
      throw new IllegalStateException(ex);
    }
  }

  static SMIParser parser(String text) {
    // Encodes with UTF-8, the charset resource decodes with.
    return new SMIParser(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
  }

  /** Loads a text as the repository does; errors, if given, gets the errors, else none may be. */
  static MIBRepository load(String text, List errors, boolean lenient, int maxErrors) {
    try {
      Parser parser = parser(text);
      // The parser takes lenient mode as an int, 1 for lenient and 0 for strict.
      parser.setLenient(lenient ? 1 : 0);
      parser.setMaxErrors(maxErrors);
      SMIRepository tree = parser.Input("test");
      tree.setImporter(IMPORTER);
      tree.createOids();
      SMI2Java visitor = lenient ? new LenientSMI2Java(tree, 0) : new SMI2Java(tree, 0);
      visitor.setErrors(parser.getErrors());
      visitor.setMaxErrors(maxErrors);
      tree.jjtAccept(visitor, new Vector());
      if (errors == null) {
        assertEquals(List.of(), visitor.getErrors());
      }
      else {
        errors.addAll(visitor.getErrors());
      }
      return visitor.getRepository();
    }
    catch (ParseException ex) {
      throw new IllegalStateException(ex);
    }
  }

  /**
   * Strict mode, at most ten errors, and none allowed.
   */
  static MIBModule load(String text, String module) {
    return load(text, null, false, 10).getModule(module);
  }

  @Test
  void smiV2ModuleBecomesTheModel() {
    MIBModule m = load(resource("TEST-MIB"), "TEST-MIB");
    assertEquals(2, m.getSMIVersion());
    assertEquals("testMIB", m.getName());
    assertEquals("1.3.6.1.4.1.9999", m.getOid().toString());
    assertSame(m, m.getObjectByName("testMIB"));
    // Quoted values keep their double quotes, and the newline inside the contact text survives.
    assertEquals("\"202401010000Z\"", m.getLastUpdated());
    assertEquals("\"Test team\ntest@example.com\"", m.getContactInfo());
    // Revisions come out in the order the module lists them.
    assertEquals(List.of(new MIBRevision("\"202401010000Z\"", "\"Second.\""),
                         new MIBRevision("\"202301010000Z\"", "\"First.\"")), m.getRevisionsVector());
    // Comments before the module, at its end and before the module identity are kept as text.
    assertEquals("-- Copyright line of the test module", m.getCopyrightComment());
    assertEquals("-- end of file", m.getCopyrightCommentEnd());
    assertEquals("-- The module identity", m.getComment());
    MIBImport base = m.getImportsVector().get(0);
    assertEquals(List.of("SNMPv2-SMI", "-- the base", 8), List.of(base.getSource(), base.getComment(),
                                                                  base.getImports().length));
    // The row type TestEntry, named in testTable's SEQUENCE OF, yields no object; lookups are
    // case-sensitive, since testEntry is found below.
    assertNull(m.getObjectByName("TestEntry"));

    MIBTextualConvention level = (MIBTextualConvention) m.getObjectByName("Level");
    assertEquals(List.of("\"d\"", "current", "\"RFC 0\"", "Integer32 (0..10 | 20..30)"),
                 List.of(level.getDisplayHint(), level.getStatus(), level.getReference(),
                         level.getSyntax().toSMI(0, " ")));
    MIBTextualConvention flags = (MIBTextualConvention) m.getObjectByName("Flags");
    assertEquals(11, flags.getType());
    // Enum values are kept as strings; index 2 holds the third label.
    assertEquals(new MIBEnum("third", "2"), flags.getSyntax().getEnumsVector().get(2));

    MIBObjectType name = (MIBObjectType) m.getObjectByName("testName");
    assertEquals(List.of("DisplayString", "(SIZE (0..32))", "\"chars\"", "read-write", "\"abc\"",
                         "-- the name", "1.3.6.1.4.1.9999.1.1"),
                 List.of(name.getSyntax().getSyntax(), name.getSyntax().getRange(), name.getUnits(),
                         name.getAccess(), name.getDefaultValue(), name.getInlineComment(),
                         name.getOid().toString()));
    assertEquals(38, name.getPosition());
    MIBObjectType entry = (MIBObjectType) m.getObjectByName("testEntry");
    // Columns come in SEQUENCE order; IMPLIED is recorded on the index part, whose names follow in
    // index order.
    assertEquals(List.of("testIndex", "testKey", "testState", "testFlags", "testCount", "testPtr"),
                 entry.getTableEntriesVector());
    assertTrue(entry.getIndexPart().isImplied());
    assertEquals(List.of("testIndex", "testKey"), entry.getIndexPart().getIndexPartVector());
    assertEquals("SEQUENCE OF TestEntry",
                 ((MIBObjectType) m.getObjectByName("testTable")).getSyntax().getSyntax());
    List<String> defaults = new ArrayList<String>();
    for (String column : List.of("testKey", "testState", "testFlags", "testCount", "testPtr")) {
      defaults.add(((MIBObjectType) m.getObjectByName(column)).getDefaultValue());
    }
    // Default values stay in source form: a hex string, an enum label, a bits set, a number and an
    // OID value.
    assertEquals(List.of("'ff00'H", "up", "{ first, third }", "0", "{ 0 0 }"), defaults);
    assertTrue(((MIBObjectType) m.getObjectByName("testExtEntry")).getIndexPart().isAugment());

    MIBNotifyType event = (MIBNotifyType) m.getObjectByName("testEvent");
    assertEquals(List.of("testState", "testCount"), event.getVariablesVector());
    MIBGroup events = (MIBGroup) m.getObjectByName("testEvents");
    assertEquals(List.of(7, List.of("testEvent")), List.of(events.getType(), events.getObjectsList()));

    MIBComplianceModule cm = ((MIBCompliance) m.getObjectByName("testCompliance")).getModules().get(0);
    // The first compliance module has no name, stored as null; its variations keep their order,
    // the group first, then the object.
    assertNull(cm.getModuleName());
    assertEquals(List.of("testGroup"), cm.getMandatoryList());
    MIBCondGroup group = (MIBCondGroup) cm.getVariationsList().get(0);
    assertEquals(List.of("testEvents", "\"Events optional.\""),
                 List.of(group.getVariation(), group.getDescription()));
    MIBException object = (MIBException) cm.getVariationsList().get(1);
    // The object variation keeps both its syntax and its write syntax, which print alike here.
    assertEquals(List.of("testState", "INTEGER { up(1) }", "INTEGER { up(1) }", "read-only"),
                 List.of(object.getVariation(), object.getSyntax().toString(),
                         object.getWriteSyntax().toString(), object.getAccess()));

    MIBAgentCaps caps = (MIBAgentCaps) m.getObjectByName("testCaps");
    MIBSupportedModule supported = caps.getModules().get(0);
    MIBVariation variation = supported.getVariationsVector().get(0);
    assertEquals(List.of("\"Test agent 1.0\"", "TEST-MIB", List.of("testGroup"), "testState",
                         "read-only", List.of("testKey"), "up", "\"Up only.\""),
                 List.of(caps.getProductRelease(), supported.getModuleName(),
                         supported.getIncludesVector(), variation.getVariation(),
                         variation.getAccess(), variation.getCreationRequires(),
                         variation.getDefaultValue(), variation.getDescription()));
    assertEquals("1.3.6.1.4.1.9999.7", m.getObjectByName("testZero").getOid().toString());
  }

  @Test
  void smiV1Module() {
    MIBModule m = load(V1, "TEST-V1-MIB");
    assertEquals(1, m.getSMIVersion());
    MIBObjectType counter = (MIBObjectType) m.getObjectByName("testCounter");
    assertEquals(List.of("Counter", "read-only", "mandatory", "1.3.6.1.4.1.8888.1"),
                 List.of(counter.getSyntax().getSyntax(), counter.getAccess(), counter.getStatus(),
                         counter.getOid().toString()));
    MIBNotifyType trap = (MIBNotifyType) m.getObjectByName("testTrap");
    // The trap OID is the enterprise OID, 1.3.6.1.4.1.8888 from { enterprises 8888 }, followed by
    // 0 and then the trap number 3 from ::= 3.
    assertEquals(List.of(4, "test", "1.3.6.1.4.1.8888.0.3", List.of("testCounter"), "\"None.\""),
                 List.of(trap.getType(), trap.getEnterprise(), trap.getOid().toString(),
                         trap.getVariablesVector(), trap.getReference()));
  }

  @Test
  void pibModule() {
    PIBModule m = (PIBModule) load(resource("TEST-PIB"), "TEST-PIB");
    // PIB modules report SMI version -1, the value modulesBuiltInCodeParseBack uses to build a
    // PIBModule.
    assertEquals(-1, m.getSMIVersion());
    // A category label without a number keeps a null value.
    assertEquals(List.of(new MIBEnum("all", null)), m.getCategories());
    PIBObjectType table = (PIBObjectType) m.getObjectByName("testPibTable");
    assertEquals("install", table.getAccess());
    assertEquals(List.of(new MIBEnum("noRoom", "1"), new MIBEnum("badValue", "2")),
                 table.getInstallErrors());
    PIBObjectType entry = (PIBObjectType) m.getObjectByName("testPibEntry");
    // The PIB index and the MIB-style index are held as separate parts of the entry.
    assertEquals(new PIBIndexPart(1, new Vector<>(List.of("testPibPrid"))), entry.getIndexPart());
    assertEquals(new MIBIndexPart(1, new Vector<>(List.of("testPibTag"))), entry.getMibIndexPart());
    assertEquals(List.of("testPibTag", "testPibRef"), entry.getUniqueObjects());
    PIBObjectType ref = (PIBObjectType) m.getObjectByName("testPibRef");
    assertEquals(List.of("testPibEntry", "testPibTag"), List.of(ref.getPibReferences(), ref.getTag()));
    assertTrue(((PIBIndexPart) ((PIBObjectType) m.getObjectByName("testPibExtEntry")).getIndexPart())
                   .isExtends());
    MIBComplianceModule cm = ((MIBCompliance) m.getObjectByName("testPibCompliance")).getModules().get(0);
    assertInstanceOf(PIBComplianceModule.class, cm);
    assertEquals("notify", ((MIBException) cm.getVariationsList().get(0)).getAccess());
  }

  @Test
  void macrosArePassedOver() {
    MIBModule m = load(resource("SNMPv2-SMI"), "SNMPv2-SMI");
    // Macro definitions and ApplicationSyntax yield no objects, while ordinary assignments in the
    // same module do.
    assertNull(m.getObjectByName("OBJECT-TYPE"));
    assertNull(m.getObjectByName("ApplicationSyntax"));
    assertEquals("0.0", m.getObjectByName("zeroDotZero").getOid().toString());
    assertEquals("1.3.6.1.4.1", m.getObjectByName("enterprises").getOid().toString());
    assertEquals("(0..4294967295)",
                 ((MIBTextualConvention) m.getObjectByName("Counter32")).getSyntax().getRange());
  }

  @Test
  void syntaxAndLexicalErrors() {
    ParseException pex = assertThrows(ParseException.class,
        () -> parser("A DEFINITIONS ::= BEGIN\nb OBJECT IDENTIFIER ::= { 1 ] }\nEND").Input(null));
    assertEquals(List.of(SMIParseException.PARSE, 2, 29),
                 List.of(pex.errorType, pex.getLine(), pex.getColumn()));
    assertTrue(pex.getMessage().contains("line 2, column 29"), pex.getMessage());
    // An at sign matches no token, so the lexer throws TokenMgrError with LEXICAL_ERROR at the
    // same place instead of a ParseException.
    TokenMgrError tex = assertThrows(TokenMgrError.class,
        () -> parser("A DEFINITIONS ::= BEGIN\nb OBJECT IDENTIFIER ::= { 1 @ }\nEND").Input(null));
    assertEquals(SMIParseException.LEXICAL_ERROR, tex.getErrorType());
    assertTrue(tex.getMessage().contains("line 2, column 29"), tex.getMessage());
  }

  @Test
  void errorsAreCollectedWithCodeAndPlace() {
    String text = """
        ERR-MIB DEFINITIONS ::= BEGIN
        IMPORTS OBJECT-IDENTITY, OBJECT-TYPE, enterprises, noName FROM SNMPv2-SMI
                foo FROM UNKNOWN-MIB;
        a OBJECT IDENTIFIER ::= { enterprises 1 }
        a OBJECT IDENTIFIER ::= { enterprises 2 }
        b OBJECT IDENTIFIER ::= { nowhere 1 }
        c OBJECT IDENTIFIER ::= { foo 1 }
        d OBJECT IDENTIFIER ::= { noName 1 }
        e OBJECT-TYPE SYNTAX Counter32 MAX-ACCESS read-only STATUS current ::= { a 1 }
        f OBJECT-IDENTITY STATUS current UNITS "x" ::= { a 2 }
        END
        """;
    List<SMIParseException> errors = new ArrayList<SMIParseException>();
    load(text, errors, false, 10);
    List<List<Integer>> found = new ArrayList<List<Integer>>();
    for (SMIParseException ex : errors) {
      // Each collected error carries a ParseException as its FileError, which supplies the line
      // and column.
      ParseException place = (ParseException) ex.fileError;
      found.add(List.of(ex.errorType, place.getLine(), place.getColumn()));
    }
    assertEquals(List.of(List.of(SMIParseException.DUPLICATE_IDENTIFIER, 5, 1),
                         List.of(SMIParseException.UNDEF_NAME, 6, 27),
                         List.of(SMIParseException.IMPORT_UNKNOWN, 3, 18),
                         List.of(SMIParseException.UNDEF_NAME, 8, 27),
                         List.of(SMIParseException.MISSING_IMPORT, 9, 22),
                         List.of(SMIParseException.ILLEGAL_CLAUSE, 10, 34)), found);
    errors.clear();
    // With a cap of two, only two errors are kept.
    load(text, errors, false, 2);
    assertEquals(2, errors.size());
  }

  @Test
  void lenientModeImportsWhatStrictModeMisses() {
    String text = """
        LAX-MIB DEFINITIONS ::= BEGIN
        IMPORTS Integer32, enterprises FROM SNMPv2-SMI;
        laxCount OBJECT-TYPE
            SYNTAX Counter32
            MAX-ACCESS read-only
            STATUS current
            DESCRIPTION "Count."
            ::= { enterprises 7 }
        END
        """;
    List<SMIParseException> errors = new ArrayList<SMIParseException>();
    // The module uses OBJECT-TYPE and Counter32 without importing them, so strict mode reports two
    // MISSING_IMPORT errors yet still returns a repository.
    load(text, errors, false, 10);
    assertEquals(List.of(SMIParseException.MISSING_IMPORT, SMIParseException.MISSING_IMPORT),
                 List.of(errors.get(0).errorType, errors.get(1).errorType));
    // Lenient mode adds both names to the module's imports from SNMPv2-SMI.
    MIBModule m = load(text, null, true, 10).getModule("LAX-MIB");
    assertTrue(m.imports("OBJECT-TYPE", "SNMPv2-SMI") && m.imports("Counter32", "SNMPv2-SMI"));
  }

  /** Writes the modules of a repository and parses the text back: the definitions are equal. */
  static void assertRoundTrip(MIBRepository rep, String module) {
    MIBModule m = rep.getModule(module);
    String text = m.toSMI(1, rep, "\n");
    MIBRepository back = load(text, null, false, 10);
    MIBModule n = back.getModule(module);
    assertEquals(m.size(), n.size(), text);
    for (MIBObject o : m.getObjectsVector()) {
      assertEquals(o, n.getObjectByName(o.getName()), text);
    }
    assertEquals(text, n.toSMI(1, back, "\n"));
  }

  @Test
  void writtenModulesParseBack() {
    assertRoundTrip(load(resource("TEST-MIB"), null, false, 10), "TEST-MIB");
    assertRoundTrip(load(V1, null, false, 10), "TEST-V1-MIB");
    assertRoundTrip(load(resource("TEST-PIB"), null, false, 10), "TEST-PIB");
  }

  @Test
  void modulesBuiltInCodeParseBack() {
    // -1 builds a PIB module, while 1 and 2 build SMI modules of that version; the import source,
    // access and status follow the version.
    for (int version : new int[] {-1, 1, 2}) {
      // The name's hash serves as the ID of the module and of each object in it.
      Integer id = Integer.valueOf("CODE-MIB".hashCode());
      MIBModule m = (version < 0) ? new PIBModule("CODE-MIB", id) : new MIBModule("CODE-MIB", id);
      m.setSMIVersion(version);
      String source = (version < 0) ? "COPS-PR-SPPI" : (version == 1) ? "RFC-1212" : "SNMPv2-SMI";
      // Each source must be a name IMPORTER accepts, or the parse-back collects an error and
      // load's empty-error check fails.
      m.addImport(new MIBImport(source, new Vector<>(List.of("OBJECT-TYPE")), null));
      m.add(new MIBObject(new ObjectID("1.3.6.1.4.1.7777"), "codeRoot", id));
      MIBObjectType o = (version < 0) ? new PIBObjectType(new ObjectID("1.3.6.1.4.1.7777.1"), "codeValue", id)
          : new MIBObjectType(new ObjectID("1.3.6.1.4.1.7777.1"), "codeValue", id);
      o.getSyntax().setSyntax("INTEGER");
      o.getSyntax().setRange("(0..7)");
      o.setAccess((version < 0) ? "notify" : "read-only");
      o.setStatus((version == 1) ? "mandatory" : "current");
      // The description holds a newline, which must survive writing and parsing back.
      o.setDescription("\"A value,\nin code.\"");
      m.add(o);
      MIBRepository rep = new MIBRepository();
      rep.addModule(m);
      assertRoundTrip(rep, "CODE-MIB");
    }
  }
}
