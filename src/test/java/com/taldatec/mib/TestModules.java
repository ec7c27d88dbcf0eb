/*
 * Builds the fixtures that the model tests share: string vectors, syntaxes with enums, objects
 * with status and description, a base module that names mib-2 and enterprises, an SMIv2 module
 * with one definition of each kind, and a repository that holds the base module plus given
 * modules.
 */
package com.taldatec.mib;

import java.util.List;
import java.util.Vector;

/**
 * Modules built in code for the model's tests.
 */
class TestModules {

  /**
   * Passed as the id argument, 1 to the base module and its objects and 2 to the test module and
   * its definitions.
   */
  static final Integer SMI_ID = 1;
  static final Integer TEST_ID = 2;

  /**
   * Returns a new, growable Vector, so tests can add to lists that are set from it.
   */
  static Vector<String> v(String... s) {
    return new Vector<String>(List.of(s));
  }

  /**
   * The enums come as name/value pairs, so an odd count throws at enums[i + 1]. The range may be
   * null, and the enum list is set only when pairs are given.
   */
  static MIBSyntax syntax(String s, String range, String... enums) {
    MIBSyntax syn = new MIBSyntax(s);
    syn.setRange(range);
    if (enums.length > 0) {
      Vector<MIBEnum> e = new Vector<MIBEnum>();
      for (int i = 0; i < enums.length; i += 2) {
        e.add(new MIBEnum(enums[i], enums[i + 1]));
      }
      syn.setEnumsVector(e);
    }
    return syn;
  }

  static <T extends MIBObject> T described(T o, String status, String descr) {
    o.setStatus(status);
    o.setDescription(descr);
    return o;
  }

  /** The base module that names the parents. */
  static MIBModule base() {
    MIBModule m = new MIBModule("SNMPv2-SMI", SMI_ID);
    m.add(new MIBObject(new ObjectID("1.3.6.1.2.1"), "mib-2", SMI_ID));
    m.add(new MIBObject(new ObjectID("1.3.6.1.4.1"), "enterprises", SMI_ID));
    return m;
  }

  /**
   * Every object made here gets status current.
   */
  static MIBObjectType type(String oid, String name, MIBSyntax syn, String access, String descr) {
    MIBObjectType t = described(new MIBObjectType(new ObjectID(oid), name, TEST_ID), "current", descr);
    t.setSyntax(syn);
    t.setAccess(access);
    return t;
  }

  /** An SMIv2 module with one definition of each kind. */
  static MIBModule smiV2() {
    MIBModule m = new MIBModule("TEST-MIB", TEST_ID);
    m.setName("testMIB");
    m.setOid(new ObjectID("1.3.6.1.4.1.9999"));
    m.setSMIVersion(2);
    // Text values keep their quotes because they are written out as given.
    m.setLastUpdated("\"200105031200Z\"");
    m.setOrganization("\"Test\"");
    m.setContactInfo("\"Line one\nline two\"");
    m.setDescription("\"The test module.\"");
    // Revisions are added newest first, and the output keeps this order.
    m.addRevision(new MIBRevision("\"200105031200Z\"", "\"Second.\""));
    m.addRevision(new MIBRevision("\"199905031200Z\"", "\"First.\""));
    m.addImport(new MIBImport("SNMPv2-SMI", v("MODULE-IDENTITY", "OBJECT-TYPE", "NOTIFICATION-TYPE",
        "Counter32", "Integer32", "enterprises"), null));
    m.addImport(new MIBImport("SNMPv2-TC", v("TEXTUAL-CONVENTION"), null));
    m.addImport(new MIBImport("SNMPv2-CONF", v("OBJECT-GROUP", "NOTIFICATION-GROUP",
        "MODULE-COMPLIANCE", "AGENT-CAPABILITIES"), null));
    // Adding the module to itself makes it its own MODULE-IDENTITY definition.
    m.add(m);
    // Conventions are built without an OID, so the OID index leaves them out.
    MIBTextualConvention state = described(new MIBTextualConvention("State", TEST_ID), "current", "\"A state.\"");
    state.setSyntax(syntax("INTEGER", null, "up", "1", "down", "2"));
    m.add(state);
    MIBTextualConvention name = described(new MIBTextualConvention("Name", TEST_ID), "current", "\"A name.\"");
    name.setDisplayHint("\"255a\"");
    name.setSyntax(syntax("OCTET STRING", "(SIZE (0..32))"));
    m.add(name);
    m.add(type("1.3.6.1.4.1.9999.1", "testLevel", syntax("Integer32", "(1..10)"), "read-write", "\"A level.\""));
    m.add(type("1.3.6.1.4.1.9999.2", "testTable", syntax("SEQUENCE OF TestEntry", null), "not-accessible", "\"A table.\""));
    MIBObjectType entry = type("1.3.6.1.4.1.9999.2.1", "testEntry", syntax("TestEntry", null), "not-accessible", "\"A row.\"");
    // With 1 the output writes INDEX; testExtEntry's 2 below is written as AUGMENTS.
    entry.setIndexPart(new MIBIndexPart(1, v("testIndex")));
    // These columns produce the TestEntry SEQUENCE, each with its own syntax.
    entry.setTableEntriesVector(v("testIndex", "testCount", "testState"));
    m.add(entry);
    m.add(type("1.3.6.1.4.1.9999.2.1.1", "testIndex", syntax("Integer32", "(1..100)"), "not-accessible", "\"The index.\""));
    MIBObjectType count = type("1.3.6.1.4.1.9999.2.1.2", "testCount", syntax("Counter32", null), "read-only", "\"A count.\"");
    count.setUnits("\"packets\"");
    m.add(count);
    MIBObjectType st = type("1.3.6.1.4.1.9999.2.1.3", "testState", syntax("State", null), "read-create", "\"A state.\"");
    st.setDefaultValue("up");
    m.add(st);
    MIBObjectType ext = type("1.3.6.1.4.1.9999.3.1", "testExtEntry", syntax("TestExtEntry", null), "not-accessible", "\"An extension.\"");
    ext.setIndexPart(new MIBIndexPart(2, v("testEntry")));
    m.add(ext);
    MIBNotifyType n = described(new MIBNotifyType(new ObjectID("1.3.6.1.4.1.9999.0.1"), "testEvent", TEST_ID), "current", "\"An event.\"");
    n.setVariablesVector(v("testLevel", "testState"));
    m.add(n);
    // MIBGroup.ID is written as OBJECT-GROUP, and the 7 below as NOTIFICATION-GROUP.
    MIBGroup g = described(new MIBGroup(new ObjectID("1.3.6.1.4.1.9999.4.1"), "testGroup", TEST_ID, MIBGroup.ID), "current", "\"Objects.\"");
    g.setObjectsVector(v("testLevel", "testCount", "testState"));
    m.add(g);
    MIBGroup ng = described(new MIBGroup(new ObjectID("1.3.6.1.4.1.9999.4.2"), "testEvents", TEST_ID, 7), "current", "\"Events.\"");
    ng.setObjectsVector(v("testEvent"));
    m.add(ng);
    MIBCompliance c = described(new MIBCompliance(new ObjectID("1.3.6.1.4.1.9999.4.3"), "testCompliance", TEST_ID), "current", "\"Compliance.\"");
    MIBComplianceModule cm = new MIBComplianceModule((String) null);
    cm.setMandatory(List.of("testGroup"));
    // The conditional group is written as GROUP with a DESCRIPTION, and the exception as OBJECT
    // with SYNTAX and MIN-ACCESS.
    MIBCondGroup cg = new MIBCondGroup();
    cg.setVariation("testEvents");
    cg.setDescription("\"Optional.\"");
    MIBException ex = new MIBException();
    ex.setVariation("testState");
    ex.setSyntax(syntax("State", null));
    ex.setAccess("read-only");
    ex.setDescription("\"Read only.\"");
    cm.setVariations(List.of(cg, ex));
    c.setModules(List.of(cm));
    m.add(c);
    MIBAgentCaps caps = described(new MIBAgentCaps(new ObjectID("1.3.6.1.4.1.9999.4.4"), "testCaps", TEST_ID), "current", "\"Capabilities.\"");
    caps.setProductRelease("\"1.0\"");
    MIBSupportedModule sm = new MIBSupportedModule();
    sm.setModuleName("TEST-MIB");
    sm.setIncludesVector(v("testGroup"));
    // Written as VARIATION testLevel with ACCESS read-only under SUPPORTS TEST-MIB.
    MIBVariation var = new MIBVariation();
    var.setVariation("testLevel");
    var.setAccess("read-only");
    var.setDescription("\"Not writable.\"");
    sm.getVariationsVector().add(var);
    caps.setModules(List.of(sm));
    m.add(caps);
    return m;
  }

  static MIBRepository repository(MIBModule... modules) {
    MIBRepository rep = new MIBRepository();
    // The base module goes in first so that parent names such as enterprises resolve when the
    // modules are written.
    rep.addModule(base());
    for (MIBModule m : modules) {
      rep.addModule(m);
    }
    return rep;
  }
}
