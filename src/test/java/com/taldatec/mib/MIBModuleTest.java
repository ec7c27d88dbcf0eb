/*
 * Exercises the MIB module model from end to end. Each test builds fresh modules from the shared
 * fixtures, either the full SMIv2 module or the small SMIv1 module built below. Most tests then
 * put them in a repository next to the base module and check the SMI text that toSMI writes,
 * including its modes, line separators and offset lookup. Further tests cover conversion to SMIv1,
 * renaming of references, lookups, release marks, copies and the UTC time helpers. No state is
 * shared between tests.
 */
package com.taldatec.mib;

import static com.taldatec.mib.TestModules.*;
import static org.junit.jupiter.api.Assertions.*;

import com.objectspace.jgl.Pair;
import com.taldatec.smi.ext.SMIVariation;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class MIBModuleTest {

  /**
   * Checks that the parts occur in the given order. The search for each part starts one character
   * after the previous match, so a part that is missing, or that only occurs earlier, fails.
   * Because at starts at -1, a missing first part gives -1 > -1, which fails. Example: in "abcab"
   * with parts "ab", "ab", the first match is at 0 and the second is found at 3.
   */
  private static void assertInOrder(String text, String... parts) {
    int at = -1;
    for (String p : parts) {
      int i = text.indexOf(p, at + 1);
      assertTrue(i > at, () -> "missing or out of order: " + p + "\n" + text);
      at = i;
    }
  }

  @Test
  void writesSmiV2Module() {
    MIBModule m = smiV2();
    // The repository supplies parent names, so the module's OID 1.3.6.1.4.1.9999 is written as {
    // enterprises 9999 }, because the base module names 1.3.6.1.4.1 enterprises.
    String smi = m.toSMI(1, repository(m), "\n");
    // Imports are grouped by source: each group's names go on a tab-indented line and its FROM
    // clause on a double-tabbed line, and only the last group ends with a semicolon.
    assertTrue(smi.startsWith("TEST-MIB DEFINITIONS ::= BEGIN\n\nIMPORTS\n"
        + "\tMODULE-IDENTITY, OBJECT-TYPE, NOTIFICATION-TYPE, Counter32, Integer32, enterprises\n"
        + "\t\tFROM SNMPv2-SMI\n\tTEXTUAL-CONVENTION\n\t\tFROM SNMPv2-TC\n"), smi);
    // Expected order: identity, textual conventions, notification, objects, the row with its
    // SEQUENCE, groups, compliance, capabilities, END. The newline inside CONTACT-INFO is
    // re-indented, and revisions keep the order in which they were added. testExtEntry at 9999.3.1
    // is written as { testMIB 3 1 } because no object sits at 9999.3.
    assertInOrder(smi, "AGENT-CAPABILITIES\n\t\tFROM SNMPv2-CONF;\n\n",
        "testMIB MODULE-IDENTITY\n\tLAST-UPDATED \"200105031200Z\"\n\tORGANIZATION \"Test\"\n"
            + "\tCONTACT-INFO\n\t\t\"Line one\n\t\tline two\"\n\tDESCRIPTION\n\t\t\"The test module.\"\n"
            + "\tREVISION \"200105031200Z\"\n\tDESCRIPTION\n\t\t\"Second.\"\n"
            + "\tREVISION \"199905031200Z\"\n\tDESCRIPTION\n\t\t\"First.\"\n\t::= { enterprises 9999 }\n",
        "Name ::= TEXTUAL-CONVENTION\n\tDISPLAY-HINT \"255a\"\n\tSTATUS current\n\tDESCRIPTION\n"
            + "\t\t\"A name.\"\n\tSYNTAX OCTET STRING (SIZE (0..32))\n",
        "testEvent NOTIFICATION-TYPE\n\tOBJECTS {\n\t\ttestLevel,\n\t\ttestState }\n\tSTATUS current\n",
        "testLevel OBJECT-TYPE\n\tSYNTAX Integer32 (1..10)\n\tMAX-ACCESS read-write\n\tSTATUS current\n"
            + "\tDESCRIPTION\n\t\t\"A level.\"\n\t::= { testMIB 1 }\n",
        "\tINDEX {\n\t\ttestIndex }\n\t::= { testTable 1 }\n\n"
            + "TestEntry ::= SEQUENCE {\n\ttestIndex\tInteger32,\n\ttestCount\tCounter32,\n\ttestState\tState\n}\n",
        "\tSYNTAX Counter32\n\tUNITS \"packets\"\n\tMAX-ACCESS read-only\n",
        "\tDEFVAL { up }\n\t::= { testEntry 3 }\n",
        "\tAUGMENTS {\n\t\ttestEntry }\n\t::= { testMIB 3 1 }\n",
        "testGroup OBJECT-GROUP\n\tOBJECTS {\n\t\ttestLevel,\n\t\ttestCount,\n\t\ttestState }\n",
        "testEvents NOTIFICATION-GROUP\n\tNOTIFICATIONS {\n\t\ttestEvent }\n",
        "testCompliance MODULE-COMPLIANCE\n", "\tMANDATORY-GROUPS {\n\t\t\ttestGroup }\n"
            + "\tGROUP testEvents\n\t\tDESCRIPTION\n\t\t\t\"Optional.\"\n"
            + "\tOBJECT testState\n\t\tSYNTAX State\n\t\tMIN-ACCESS read-only\n",
        "testCaps AGENT-CAPABILITIES\n\n\tPRODUCT-RELEASE\n\t\t\"1.0\"\n\tSTATUS current\n",
        "\tSUPPORTS TEST-MIB\n\tINCLUDES {\n\t\ttestGroup }\n\tVARIATION testLevel\n\t\tACCESS read-only\n",
        "\t::= { testMIB 4 4 }\n\nEND\n");
    // The State convention must precede the first notification in the text.
    assertTrue(smi.indexOf("State ::= TEXTUAL-CONVENTION") < smi.indexOf("testEvent"));
  }

  /**
   * A plain SMIv1 module: it has no identity fields, an INTEGER object with status mandatory, and
   * a trap whose OID ends in .0.3 and whose trap type is set to 2.
   */
  private static MIBModule smiV1() {
    MIBModule m = new MIBModule("V1-MIB", TEST_ID);
    m.setName("v1");
    m.setOid(new ObjectID("1.3.6.1.4.1.8888"));
    m.addImport(new MIBImport("RFC1155-SMI", v("enterprises"), null));
    // Adding the module to itself makes it one of its own definitions, written here as an OBJECT
    // IDENTIFIER.
    m.add(m);
    MIBObjectType t = type("1.3.6.1.4.1.8888.1", "v1Value", syntax("INTEGER", null), "read-only", "\"A value.\"");
    t.setStatus("mandatory");
    m.add(t);
    MIBNotifyType trap = new MIBNotifyType(new ObjectID("1.3.6.1.4.1.8888.0.3"), "v1Trap", TEST_ID);
    trap.setTrapType(2);
    trap.setEnterprise("v1");
    trap.setVariablesVector(v("v1Value"));
    m.add(trap);
    return m;
  }

  @Test
  void writesSmiV1Module() {
    MIBModule m = smiV1();
    String smi = m.toSMI(1, repository(m), "\n");
    assertFalse(smi.contains("MODULE-IDENTITY"));
    // The expected ::= 3 matches the last sub-ID of the trap's OID, not the trap type 2 set on it.
    // Objects use ACCESS rather than MAX-ACCESS.
    assertInOrder(smi, "IMPORTS\n\tenterprises\n\t\tFROM RFC1155-SMI;\n",
        "v1 OBJECT IDENTIFIER\n\t::= { enterprises 8888 }\n",
        "v1Trap TRAP-TYPE\n\tENTERPRISE v1\n\tVARIABLES {\n\t\tv1Value }\n\t::= 3\n",
        "v1Value OBJECT-TYPE\n\tSYNTAX INTEGER\n\tACCESS read-only\n\tSTATUS mandatory\n", "END\n");
  }

  @Test
  void modesChangeTheOutput() {
    MIBModule m = smiV2();
    MIBRepository rep = repository(m);
    // With mode 8 the identity clauses remain, but LAST-UPDATED, ORGANIZATION and CONTACT-INFO
    // come out as empty strings.
    String template = m.toSMI(8, rep, "\n");
    assertTrue(template.contains("\tLAST-UPDATED \"\"\n\tORGANIZATION \"\"\n\tCONTACT-INFO\n\t\t\"\"\n"), template);
    // With mode 0x20 a comment holding the readable form of LAST-UPDATED follows the value after a
    // tab.
    assertTrue(m.toSMI(0x20, rep, "\n").contains("\tLAST-UPDATED \"200105031200Z\"\t-- 2001-05-03 12:00:00\n"));
    // With mode 0x40 and an extra text, no OBJECT-TYPE definitions are written, and a comment
    // block headed by that text sits just before END.
    String noObjects = m.toSMI(0x40, rep, "\n", "Objects");
    assertTrue(noObjects.endsWith("-- \n-- Objects\n-- \n\nEND\n"), noObjects);
    assertFalse(noObjects.contains("OBJECT-TYPE\n"));
    // In the default order testLevel comes before testTable. With mode 0x80 the positions set here
    // reverse that, and the notification comes last.
    m.getObjectByName("testTable").setPosition(1);
    m.getObjectByName("testLevel").setPosition(2);
    m.getObjectByName("testEvent").setPosition(3);
    String byOccurrence = m.toSMI(0x80, rep, "\n");
    assertInOrder(byOccurrence, "testTable OBJECT-TYPE", "testLevel OBJECT-TYPE", "testEvent NOTIFICATION-TYPE");
    m.setCopyrightComment("-- (c) first");
    m.setCopyrightCommentEnd("-- (c) last");
    String smi = m.toSMI(1, rep, "\r\n");
    assertTrue(smi.startsWith("-- (c) first\r\nTEST-MIB DEFINITIONS ::= BEGIN\r\n"));
    assertTrue(smi.endsWith("END\r\n-- (c) last\r\n"));
  }

  @Test
  void findsWhereTextPassesSize() {
    MIBModule m = smiV2();
    MIBRepository rep = repository(m);
    String full = m.toSMI(1, rep, "\n");
    // Given an offset, toSMI returns a pair of the definition whose text contains that offset and
    // the definition's start offset, or null when the offset lies past the whole text.
    assertNull(m.toSMI(1, rep, full.length() + 100, "\n"));
    int at = full.indexOf("testLevel OBJECT-TYPE");
    // The offset at + 10 falls inside testLevel's text, which starts at at, so the pair is
    // (testLevel, at).
    Pair p = m.toSMI(1, rep, at + 10, "\n");
    assertSame(m.getObjectByName("testLevel"), p.first);
    assertEquals(at, p.second);
    // Offset 20 is still inside the DEFINITIONS header, which belongs to the module at offset 0.
    Pair header = m.toSMI(1, rep, 20, "\n");
    assertSame(m, header.first);
    assertEquals(0, header.second);
  }

  @Test
  void convertsToSmiV1() {
    MIBModule m = smiV2();
    // The named bits are a=0, b=1 and c=15, so the octet form needs two octets to cover bits 0 to
    // 15.
    MIBObjectType bits = type("1.3.6.1.4.1.9999.5", "testBits", syntax("BITS", null, "a", "0", "b", "1", "c", "15"), "read-write", "\"Bits.\"");
    bits.setDefaultValue("{ a, c }");
    m.add(bits);
    MIBRepository rep = repository(m);
    rep.addObject(bits);
    // After conversion the version is 1, the module's OID is empty, and testMIB becomes a plain
    // MIBObject registered in the repository at the old module OID.
    m.convertToSMIv1(rep);
    assertEquals(1, m.getSMIVersion());
    assertTrue(m.getOid().isEmpty());
    MIBObject identity = m.getObjectByName("testMIB");
    assertEquals(MIBObject.class, identity.getClass());
    assertSame(identity, rep.getObject(new ObjectID("1.3.6.1.4.1.9999")));
    // Groups, compliance and capabilities are removed from both the module and the repository.
    for (String gone : List.of("testGroup", "testEvents", "testCompliance", "testCaps")) {
      assertNull(m.getObjectByName(gone));
      assertNull(rep.getObject(gone));
    }
    // The conversion maps current to mandatory, read-create to read-write, Counter32 to Counter
    // and Integer32 to INTEGER, and it drops UNITS.
    MIBObjectType state = (MIBObjectType) m.getObjectByName("testState");
    assertEquals("mandatory", state.getStatus());
    assertEquals("read-write", state.getAccess());
    assertEquals("Counter", ((MIBObjectType) m.getObjectByName("testCount")).getSyntax().getSyntax());
    assertNull(((MIBObjectType) m.getObjectByName("testCount")).getUnits());
    assertEquals("INTEGER", ((MIBObjectType) m.getObjectByName("testLevel")).getSyntax().getSyntax());
    // BITS turns into OCTET STRING. For the default { a, c }, bit 0 is the top bit of the first
    // octet (80) and bit 15 is the lowest bit of the second (01), which gives '8001'h. The bit
    // names are kept in the comment.
    assertEquals("OCTET STRING", bits.getSyntax().getSyntax());
    assertEquals("'8001'h", bits.getDefaultValue());
    assertEquals("\n-- BITS: \n-- a(0)\n-- b(1)\n-- c(15)\n", bits.getComment());
    // AUGMENTS testEntry becomes the INDEX of the augmented row, testIndex.
    assertEquals(List.of("testIndex"), ((MIBObjectType) m.getObjectByName("testExtEntry")).getIndexPart().getIndexPartList());
    // The notification becomes a TRAP-TYPE whose enterprise is the former identity's name.
    MIBNotifyType event = (MIBNotifyType) m.getObjectByName("testEvent");
    assertEquals("TRAP-TYPE", event.getTypeString());
    assertEquals("testMIB", event.getEnterprise());
    // SNMPv2-SMI keeps only enterprises. Counter, OBJECT-TYPE and TRAP-TYPE move to their SMIv1
    // sources, and SNMPv2-CONF is dropped.
    assertEquals(List.of("enterprises"), m.getImports("SNMPv2-SMI").getImportsVector());
    assertEquals(List.of("Counter"), m.getImports("RFC1155-SMI").getImportsVector());
    assertEquals(List.of("OBJECT-TYPE"), m.getImports("RFC-1212").getImportsVector());
    assertEquals(List.of("TRAP-TYPE"), m.getImports("RFC-1215").getImportsVector());
    assertNull(m.getImports("SNMPv2-CONF"));
    String smi = m.toSMI(1, rep, "\n");
    assertTrue(smi.contains("testMIB OBJECT IDENTIFIER\n\t::= { enterprises 9999 }\n"), smi);
    assertTrue(smi.contains("\tENTERPRISE testMIB\n"));
    assertFalse(smi.contains("MODULE-IDENTITY") || smi.contains("MAX-ACCESS") || smi.contains("UNITS"));
    // A second conversion leaves the output unchanged.
    m.convertToSMIv1(rep);
    assertEquals(smi, m.toSMI(1, rep, "\n"));
    // A module named SNMPv2-TC keeps its SNMPv2-SMI import of TimeTicks through conversion.
    MIBModule tc = new MIBModule("SNMPv2-TC", 7);
    tc.setSMIVersion(2);
    tc.addImport(new MIBImport("SNMPv2-SMI", v("TimeTicks"), null));
    tc.convertToSMIv1(new MIBRepository());
    assertEquals(List.of("TimeTicks"), tc.getImports("SNMPv2-SMI").getImportsVector());
    // A module with no imports gains the RFC-1212 OBJECT-TYPE import because it defines an object.
    MIBModule bare = new MIBModule("BARE-MIB", 8);
    bare.setSMIVersion(2);
    bare.add(type("1.3.6.1.4.1.9999.6", "bareCount", syntax("Counter32", null), "read-only", "\"Count.\""));
    bare.convertToSMIv1(new MIBRepository());
    assertEquals(List.of("OBJECT-TYPE"), bare.getImports("RFC-1212").getImportsVector());
  }

  @Test
  void changesObjectReferences() {
    MIBModule m = smiV2();
    MIBObjectType ext = (MIBObjectType) m.getObjectByName("testExtEntry");
    MIBAgentCaps caps = (MIBAgentCaps) m.getObjectByName("testCaps");
    // The includes and variation are pointed at testState first, so the rename is seen to reach
    // capabilities too.
    caps.getModules().get(0).getIncludesVector().add("testState");
    caps.getModules().get(0).getVariationsVector().get(0).setVariation("testState");
    // Each rename changes references only: group members, notification variables, row columns,
    // INDEX, AUGMENTS, capability includes and variations, and compliance groups and exceptions.
    // The definitions keep their own names, so testGroup and testState are still found.
    m.changeObjectReferences("testState", "newState");
    m.changeObjectReferences("testEntry", "newEntry");
    m.changeObjectReferences("testIndex", "newIndex");
    m.changeObjectReferences("testGroup", "newGroup");
    assertEquals(List.of("testLevel", "testCount", "newState"), ((MIBGroup) m.getObjectByName("testGroup")).getObjectsList());
    assertEquals(List.of("testLevel", "newState"), ((MIBNotifyType) m.getObjectByName("testEvent")).getVariablesVector());
    MIBObjectType entry = (MIBObjectType) m.getObjectByName("testEntry");
    assertEquals(List.of("newIndex", "testCount", "newState"), entry.getTableEntriesVector());
    assertEquals(List.of("newIndex"), entry.getIndexPart().getIndexPartList());
    assertEquals(List.of("newEntry"), ext.getIndexPart().getIndexPartList());
    assertEquals(List.of("newGroup", "newState"), caps.getModules().get(0).getIncludesVector());
    assertEquals("newState", caps.getModules().get(0).getVariationsVector().get(0).getVariation());
    MIBComplianceModule cm = ((MIBCompliance) m.getObjectByName("testCompliance")).getModules().get(0);
    assertEquals(List.of("newGroup"), cm.getMandatoryList());
    assertEquals("newState", cm.getVariationsList().get(1).getVariation());
    assertNotNull(m.getObjectByName("testState"));
    // Imported names are untouched by the renames.
    assertTrue(m.imports("enterprises"));
  }

  @Test
  void answersQueries() {
    MIBModule m = smiV2();
    assertSame(m.getObjectByName("testLevel"), m.get(new ObjectID("1.3.6.1.4.1.9999.1")));
    assertSame(m.getObjectByName("testLevel"), m.getObjectByOID("1.3.6.1.4.1.9999.1"));
    assertNull(m.getObject("nothing"));
    // The OID index sorts a prefix first, so the module at 9999 leads. The two conventions have no
    // OID, so only 13 of the 15 definitions are indexed.
    OrderedMap byOid = m.objectsByOid();
    assertEquals(m, byOid.begin().next().getValue());
    assertEquals(13, byOid.size());
    // Name sorts first because capitals order before lowercase letters in the name index.
    assertEquals("Name", m.objectsByName().begin().next().getKey());
    assertEquals(List.of("testGroup"), m.getMemberGroups("testCount").stream().map(MIBObject::getName).toList());
    assertTrue(m.imports("Counter32", "SNMPv2-SMI") && !m.imports("Counter32", "SNMPv2-TC"));
    assertTrue(m.importsFrom("SNMPv2-CONF") && !m.importsFrom("IF-MIB"));
    assertEquals("SNMPv2-TC", m.getImportSource("TEXTUAL-CONVENTION"));
    // With no argument the sources come in the order they were added; with a name, only the
    // sources that import it are returned.
    assertEquals(List.of("SNMPv2-SMI", "SNMPv2-TC", "SNMPv2-CONF"), Arrays.asList(m.getImportSources()));
    assertEquals(List.of("SNMPv2-SMI"), m.getImportSources("enterprises"));
    // Names are split by the case of their first letter, and imported names and local definitions
    // are both counted.
    assertTrue(m.getLowerCaseNames().containsAll(Set.of("enterprises", "testMIB", "testLevel")));
    assertTrue(m.getUpperCaseNames().containsAll(Set.of("MODULE-IDENTITY", "Name", "State")));
    assertFalse(m.getUpperCaseNames().contains("testLevel"));
    // A syntax counts as used when a definition uses it or it is imported, which is why Gauge32 is
    // not.
    assertTrue(m.isUsedSyntax((MIBTextualConvention) m.getObjectByName("State")));
    assertTrue(m.isUsedSyntax("OBJECT-GROUP") && m.isUsedSyntax("Counter32") && !m.isUsedSyntax("Gauge32"));
    assertEquals(2, m.getTextualConventions().size());
    // The filled SMIv2 module is valid, but an empty module becomes invalid once its version is
    // set to 2.
    assertTrue(m.isValid());
    MIBModule x = new MIBModule("X", 3);
    assertTrue(x.isValid());
    x.setSMIVersion(2);
    assertFalse(x.isValid());
    // A negative position puts testLevel first in occurrence order.
    m.getObjectByName("testLevel").setPosition(-1);
    assertEquals("testLevel", m.objectsOrderedByOccurance().iterator().next().getName());
  }

  @Test
  void marksReleases() {
    MIBModule m = smiV2();
    MIBObject level = m.getObjectByName("testLevel");
    // Releasing with 2 stamps only objects that have no release, so testLevel keeps 1. Unreleasing
    // 2 clears only the objects marked 2.
    level.setReleased(1);
    m.releaseChangedObjects(2);
    assertEquals(1, level.getReleased());
    assertEquals(2, m.getObjectByName("testCount").getReleased());
    m.unreleaseObjects(2);
    assertEquals(1, level.getReleased());
    assertFalse(m.getObjectByName("testCount").isReleased());
  }

  @Test
  void copiesModules() {
    MIBModule m = smiV2();
    // The clone lists itself as testMIB but shares the child objects with the source module.
    MIBModule copy = (MIBModule) m.getClone();
    assertSame(copy, copy.getObjectByName("testMIB"));
    assertSame(m.getObjectByName("testLevel"), copy.getObjectByName("testLevel"));
    MIBRepository rep = repository(m);
    assertEquals(m.toSMI(1, rep, "\n"), copy.toSMI(1, rep, "\n"));
    // Building from the interface gives new import objects and the same output, for both the SMIv2
    // and the SMIv1 module.
    MIBModule fromInterface = new MIBModule((com.taldatec.smi.IModule) m);
    assertSame(fromInterface, fromInterface.getObjectByName("testMIB"));
    assertEquals(m.getOid(), fromInterface.getOid());
    assertEquals(m.getRevisionsVector(), fromInterface.getRevisionsVector());
    assertNotSame(m.getImports("SNMPv2-SMI"), fromInterface.getImports("SNMPv2-SMI"));
    assertEquals(m.toSMI(1, rep, "\n"), fromInterface.toSMI(1, rep, "\n"));
    MIBModule v1 = smiV1();
    MIBRepository v1Rep = repository(v1);
    assertEquals(v1.toSMI(1, v1Rep, "\n"), new MIBModule((com.taldatec.smi.IModule) v1).toSMI(1, v1Rep, "\n"));
    MIBObjectType level = (MIBObjectType) m.getObjectByName("testLevel");
    MIBObjectType levelCopy = (MIBObjectType) level.getClone();
    assertEquals(level, levelCopy);
    // Changing the copy's range makes the two differ, so the syntax is not shared with the copy.
    levelCopy.getSyntax().setRange("(1..5)");
    assertNotEquals(level, levelCopy);
    MIBAgentCaps caps = (MIBAgentCaps) m.getObjectByName("testCaps");
    caps.getModules().get(0).getVariationsVector().get(0).setUserObject("ui");
    MIBAgentCaps capsCopy = (MIBAgentCaps) caps.getClone();
    assertEquals(caps, capsCopy);
    // freeUserObjects also clears user objects held by nested variations.
    caps.freeUserObjects();
    assertNull(caps.getModules().get(0).getVariationsVector().get(0).getUserObject());
    capsCopy.getModules().get(0).getIncludesVector().add("more");
    assertNotEquals(caps, capsCopy);
    MIBCompliance compliance = (MIBCompliance) m.getObjectByName("testCompliance");
    MIBVariation plain = new MIBVariation();
    plain.setVariation("testLevel");
    // A compliance whose only variation is a plain MIBVariation still clones as equal.
    compliance.getModules().get(0).setVariations(new SMIVariation[] {plain});
    assertEquals(compliance, compliance.getClone());
  }

  @Test
  void convertsUtcTimes() {
    // A four-digit year and a two-digit year both give the same yyyy-MM-dd HH:mm:ss layout, while
    // text that is too short gives null.
    assertEquals("2001-05-03 12:00:00", MIBModule.getTimeFromUTC("200105031200Z"));
    assertEquals("1999-05-03 12:00:00", MIBModule.getTimeFromUTC("9905031200Z"));
    assertNull(MIBModule.getTimeFromUTC("2001"));
    assertNull(MIBModule.getDateFromUTC("2001"));
    assertEquals(MIBModule.getDateAndTimeFromUTC("200105031200Z").getTime(), MIBModule.getDateFromUTC("200105031200Z"));
    long t = MIBModule.getDateFromUTC("200105031200Z").getTime();
    // Only the shape of the formatted result is checked: twelve digits and a Z.
    String utc = MIBModule.getUTCTime(t);
    assertTrue(utc.matches("\\d{12}Z"), utc);
  }
}
