/*
 * Checks that MIB definitions write themselves back as SMI text, both in full and against a
 * comparable copy, that a repository finds objects by name and by OID, that a PIB module writes
 * its PIB clauses, and that definitions survive Java serialization. Each test changes the module
 * and repository in the fields and then asserts on the text from toSMI or on lookups. The helper
 * pib() builds a PIB module that two tests share, and roundTrip() gives back a serialized and read
 * copy.
 */
package com.taldatec.mib;

import static com.taldatec.mib.TestModules.*;
import static org.junit.jupiter.api.Assertions.*;

import com.taldatec.mib.pib.PIBComplianceModule;
import com.taldatec.mib.pib.PIBIndexPart;
import com.taldatec.mib.pib.PIBModule;
import com.taldatec.mib.pib.PIBObjectType;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import org.junit.jupiter.api.Test;

class MIBDefinitionsTest {

  /**
   * JUnit Jupiter creates a new test instance per test method by default, so these fields are
   * rebuilt and one test's changes to the module never reach another.
   */
  private final MIBModule module = smiV2();
  private final MIBRepository rep = repository(module);

  /**
   * Renders one named definition of the module against rep, with first argument 1, the given SMI
   * version and "\n" line ends.
   */
  private String smi(String name, int smiVersion) {
    return module.getObjectByName(name).toSMI(1, smiVersion, rep, "\n");
  }

  @Test
  void writesEachDefinitionAgainstItsComparable() {
    MIBObjectType state = (MIBObjectType) module.getObjectByName("testState");
    String full = smi("testState", 2);
    // The clone differs from the object only in its access, so the assertion below shows which
    // clause values are still written once it is set as the comparable.
    MIBObjectType old = (MIBObjectType) state.getClone();
    old.setAccess("read-only");
    state.setComparable(old);
    assertEquals("testState OBJECT-TYPE\n\tSYNTAX \n\tMAX-ACCESS read-create\n\tSTATUS \n\tDESCRIPTION\n\n"
        + "\tDEFVAL {  }\n\t::= { testEntry 3 }\n", smi("testState", 2));
    // With the comparable cleared, the text matches the full text taken before any change.
    state.setComparable(null);
    assertEquals(full, smi("testState", 2));
    // SMI version 1 writes ACCESS where version 2 writes MAX-ACCESS.
    assertEquals("testState OBJECT-TYPE\n\tSYNTAX State\n\tACCESS read-create\n\tSTATUS current\n"
        + "\tDESCRIPTION\n\t\t\"A state.\"\n\tDEFVAL { up }\n\t::= { testEntry 3 }\n", smi("testState", 1));
    MIBCompliance compliance = (MIBCompliance) module.getObjectByName("testCompliance");
    // Compared with its own clone, the compliance text names neither its group nor its access.
    compliance.setComparable(compliance.getClone());
    assertFalse(smi("testCompliance", 2).contains("testGroup") || smi("testCompliance", 2).contains("read-only"));
    // With SMI version 1 the compliance and the agent capabilities give empty text.
    assertEquals("", smi("testCompliance", 1));
    assertEquals("", smi("testCaps", 1));
    MIBAgentCaps caps = (MIBAgentCaps) module.getObjectByName("testCaps");
    MIBAgentCaps oldCaps = (MIBAgentCaps) caps.getClone();
    // The old copy's first include becomes otherGroup, so the INCLUDES list differs and testGroup
    // is written.
    oldCaps.getModules().get(0).getIncludesVector().set(0, "otherGroup");
    caps.setComparable(oldCaps);
    assertTrue(smi("testCaps", 2).contains("\tINCLUDES {\n\t\ttestGroup }\n\tVARIATION \n"), smi("testCaps", 2));
    // The comment goes above the definition and the inline comment after its OID line.
    MIBObject identity = described(new MIBObject(new ObjectID("1.3.6.1.4.1.9999.6"), "testId", TEST_ID), "current", "\"An id.\"");
    identity.setComment("-- the id");
    identity.setInlineComment("-- six");
    assertEquals("-- the id\ntestId OBJECT-IDENTITY\n\tSTATUS current\n\tDESCRIPTION\n\t\t\"An id.\"\n"
        + "\t::= { testMIB 6 } -- six\n", identity.toSMI(1, 2, rep, "\n"));
    assertEquals("OBJECT-IDENTITY", identity.getTypeString());
    // getTypeString gives OBJECT-IDENTITY while a status is set and OBJECT IDENTIFIER once it is
    // null.
    identity.setStatus(null);
    assertEquals("OBJECT IDENTIFIER", identity.getTypeString());
    MIBObject unnamedParent = new MIBObject(new ObjectID("1.3.7.4"), "odd", TEST_ID);
    assertEquals("odd OBJECT IDENTIFIER\n\t::= { 1  3  7  4 }\n", unnamedParent.toSMI(1, 2, rep, "\n"));
    // A textual convention with no status or description is written as a plain type assignment.
    MIBTextualConvention plain = new MIBTextualConvention("Small", TEST_ID);
    plain.setSyntax(syntax("INTEGER", "(0..5)"));
    assertEquals("Small ::= INTEGER (0..5)\n", plain.toSMI(1, 2, rep, "\n"));
    MIBObjectType idx = (MIBObjectType) module.getObjectByName("testEntry");
    // Adding a second index and setting implied puts IMPLIED in front of the last index only.
    idx.getIndexPart().getIndexPartVector().add("testName");
    idx.getIndexPart().setImplied(true);
    assertTrue(smi("testEntry", 2).contains("\tINDEX {\n\t\ttestIndex,\n\t\tIMPLIED testName }\n"));
  }

  @Test
  void repositoryIndexesNamesAndOids() {
    ObjectID oid = new ObjectID("1.3.6.1.4.1.9999.1");
    MIBObject level = module.getObjectByName("testLevel");
    // The alias has the same OID as testLevel, so the OID lookup gives both objects in the order
    // they were added, and the OID's name stays testLevel.
    MIBObject dup = new MIBObject(new ObjectID(oid), "testLevelAlias", TEST_ID);
    module.add(dup);
    rep.addObject(dup);
    assertArrayEquals(new MIBObject[] {level, dup}, rep.getObjectsByOid(oid));
    assertEquals("testLevel", rep.getObjectName(oid));
    String smi = module.toSMI(1, rep, "\n");
    assertTrue(smi.contains("\t::= { testMIB 1 }\n\ntestLevelAlias OBJECT IDENTIFIER\n\t::= { testMIB 1 }\n"), smi);
    // Splitting on the text yields one part more than its number of occurrences, so 1 means the
    // alias is written exactly once with the 0x80 argument.
    assertEquals(1, module.toSMI(0x80, rep, "\n").split("testLevelAlias OBJECT").length - 1);
    // Once testLevel is removed, the alias is the object for the OID, and the old name finds
    // nothing.
    rep.removeObject(level);
    assertSame(dup, rep.getObject(oid));
    assertNull(rep.getObject("testLevel"));
    // The rename is followed by structureChanged before the lookup by the new name.
    dup.setName("renamed");
    rep.structureChanged();
    assertSame(dup, rep.getObject("renamed"));
    assertSame(module, rep.getModule("TEST-MIB"));
    // buildVector gives an ArrayList for a String array and a Vector for an Integer array.
    assertEquals(java.util.ArrayList.class, MIBRepository.buildVector(new String[] {"a"}).getClass());
    assertEquals(java.util.Vector.class, MIBRepository.buildVector(new Integer[] {1}).getClass());
  }

  /**
   * Builds a PIB module with SMI version -1 that holds itself as its first object, a row with the
   * PIB clauses (access, references, tag, EXTENDS, a MIB index, uniqueness, install errors) and a
   * compliance whose module is a PIBComplianceModule.
   */
  private static PIBModule pib() {
    PIBModule p = new PIBModule("TEST-PIB", 5);
    p.setName("testPib");
    p.setOid(new ObjectID("1.3.6.1.4.1.9999.9"));
    p.setSMIVersion(-1);
    p.setLastUpdated("\"200105031200Z\"");
    p.setCategories(List.of(new MIBEnum("rsvp", "3"), new MIBEnum("diffServ", "1")));
    p.add(p);
    PIBObjectType row = described(new PIBObjectType(new ObjectID("1.3.6.1.4.1.9999.9.1.1"), "testPibEntry", 5), "current", "\"A row.\"");
    row.setSyntax(new MIBSyntax("TestPibEntry"));
    row.setAccess("install");
    row.setPibReferences("testOtherEntry");
    row.setTag("testTags");
    row.setIndexPart(new PIBIndexPart(PIBIndexPart.EXTENDS, v("testBaseEntry")));
    row.setMibIndexPart(new MIBIndexPart(1, v("testPibId")));
    row.setUniqueObjects(List.of("testPibA", "testPibB"));
    row.setInstallErrors(List.of(new MIBEnum("tooBig", "1"), new MIBEnum("busy", "2")));
    row.setReference("\"RFC 3159\"");
    p.add(row);
    MIBCompliance c = described(new MIBCompliance(new ObjectID("1.3.6.1.4.1.9999.9.2"), "testPibCompliance", 5), "current", "\"C.\"");
    PIBComplianceModule cm = new PIBComplianceModule("TEST-PIB");
    MIBException ex = new MIBException();
    ex.setVariation("testPibA");
    ex.setAccess("notify");
    cm.setVariations(List.of(ex));
    c.setModules(List.of(cm));
    p.add(c);
    return p;
  }

  @Test
  void writesPibModule() {
    PIBModule p = pib();
    MIBRepository pibRep = repository(module, p);
    String smi = p.toSMI(1, pibRep, "\n");
    // Categories are written as name(number), one per line.
    assertTrue(smi.startsWith("TEST-PIB PIB-DEFINITIONS ::= BEGIN\n\ntestPib MODULE-IDENTITY\n"
        + "\tSUBJECT-CATEGORIES  { \n\t\t\trsvp(3),\n\t\t\tdiffServ(1)\n\t}\n\tLAST-UPDATED \"200105031200Z\"\n"), smi);
    assertTrue(smi.contains("testPibEntry OBJECT-TYPE\n\tSYNTAX TestPibEntry\n\tPIB-ACCESS install\n"
        + "\tPIB-REFERENCES { testOtherEntry }\n\tPIB-TAG { testTags }\n\tSTATUS current\n\tDESCRIPTION\n\t\t\"A row.\"\n"
        + "\tINSTALL-ERRORS { tooBig(1),\n\t\t\tbusy(2)\n}\n\tREFERENCE\n\t\t\"RFC 3159\"\n"
        + "\tEXTENDS {\n\t\ttestBaseEntry }\n\tINDEX {\n\t\ttestPibId }\n\tUNIQUENESS {\n\t\ttestPibA,\n\t\ttestPibB }\n"
        + "\t::= { testPib 1 1 }\n"), smi);
    assertTrue(smi.contains("\tMODULE TEST-PIB\n\tOBJECT testPibA\n\t\tPIB-MIN-ACCESS notify\n"), smi);
    // With the first argument 8 the header is plain DEFINITIONS, and LAST-UPDATED is written as
    // "".
    assertTrue(p.toSMI(8, pibRep, "\n").startsWith("TEST-PIB DEFINITIONS ::= BEGIN\n\ntestPib MODULE-IDENTITY\n\tLAST-UPDATED \"\"\n"));
    MIBCompliance copy = (MIBCompliance) p.getObjectByName("testPibCompliance").getClone();
    // The clone keeps the PIB type of the compliance module and equals the original.
    assertInstanceOf(PIBComplianceModule.class, copy.getModules().get(0));
    assertEquals(copy, p.getObjectByName("testPibCompliance"));
    PIBObjectType row = (PIBObjectType) p.getObjectByName("testPibEntry");
    PIBObjectType rowCopy = (PIBObjectType) row.getClone();
    assertEquals(row.toSMI(1, -1, pibRep, "\n"), rowCopy.toSMI(1, -1, pibRep, "\n"));
    // The copy loses its MIB index part, yet the row set against it still writes its INDEX clause.
    rowCopy.setMibIndexPart(null);
    row.setComparable(rowCopy);
    assertTrue(row.toSMI(1, -1, pibRep, "\n").contains("\tINDEX {\n\t\ttestPibId }\n"));
    // A category with a null number is written by name alone.
    p.setCategories(List.of(new MIBEnum("all", null)));
    assertTrue(p.toSMI(1, pibRep, "\n").contains("\tSUBJECT-CATEGORIES  { all }\n"));
  }

  @SuppressWarnings("unchecked")
  private static <T> T roundTrip(T o) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(o);
    }
    return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
  }

  @Test
  void serializesDefinitions() throws Exception {
    // Each object must equal its serialized copy; the name is the failure message.
    for (String name : List.of("testGroup", "testEvents", "testCompliance", "testCaps")) {
      MIBObject o = module.getObjectByName(name);
      assertEquals(o, roundTrip(o), name);
    }
    PIBModule p = pib();
    PIBModule pCopy = roundTrip(p);
    assertEquals(p, pCopy);
    assertEquals(p.getCategories(), pCopy.getCategories());
    assertEquals(p.getLastUpdated(), pCopy.getLastUpdated());
    PIBObjectType row = (PIBObjectType) p.getObjectByName("testPibEntry");
    PIBObjectType rowCopy = roundTrip(row);
    assertEquals(row, rowCopy);
    // The copy of the row must also write the same SMI text as the original.
    assertEquals(row.toSMI(1, -1, rep, "\n"), rowCopy.toSMI(1, -1, rep, "\n"));
  }
}
