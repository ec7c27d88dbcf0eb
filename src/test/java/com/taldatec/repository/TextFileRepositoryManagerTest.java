/*
 * Exercises TextFileRepositoryManager against test modules copied into a fresh temporary
 * directory. It covers finding modules by file name, through .path or .file entries of
 * module-index.properties and through imports. It also covers reusing parsed modules until a
 * file's modification time changes, reading and writing through listener-supplied streams, lenient
 * parsing, positioned error messages, and saving with an index. Every manager comes from
 * manager(), which binds it to a directory and registers the test instance's single Listener. A
 * test therefore sets that listener's fields before loading or saving to steer what readModule and
 * writeModule hand back.
 */
package com.taldatec.repository;

import static org.junit.jupiter.api.Assertions.*;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smi.event.RepositoryListener;
import com.taldatec.smiparser.SMI;
import com.sun.management.UnixOperatingSystemMXBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextFileRepositoryManagerTest {

  /**
   * A relative path, resolved against the working directory, so the tests expect to run from the
   * project root.
   */
  static final File DATA = new File("src/test/resources/repository");
  static final String APP = "TEST-APP-MIB";
  /**
   * Tests that load APP, or a module made from its text, also place BASE where the manager can
   * find it.
   */
  static final String BASE = "TEST-BASE-MIB";

  /**
   * JUnit makes a new directory for each test, so copied modules and written index files never
   * carry over between tests.
   */
  @TempDir
  File dir;

  /** Lets a test hand in streams and read the events. */
  static class Listener implements RepositoryListener {
    /**
     * When set, its bytes become the content of STREAM-MIB, whether or not a file of that name
     * exists.
     */
    String text;
    /**
     * Handed to every writeModule event; while it is null the saves go to files, and once set a
     * save goes to it and writes no file, as the end of the save test checks.
     */
    ByteArrayOutputStream out;
    /**
     * Combined with isBase in readModule: true turns defaults on for every name except the base
     * modules, and false turns them off for every name.
     */
    boolean defaults = true;
    int afterRead;

    public void readModule(RepositoryEvent e) {
      // Only STREAM-MIB gets a stream; every other name is left to the manager's own lookup.
      if (text != null && e.getModuleName().equals("STREAM-MIB")) {
        e.setInputStream(new ByteArrayInputStream(text.getBytes()));
      }
      // the base modules come from the bundled ones
      e.setUseDefaults(defaults && !isBase(e.getModuleName()));
    }

    public void afterReadModule(RepositoryEvent e) {
      afterRead++;
    }

    public void writeModule(RepositoryEvent e) {
      e.setOutputStream(out);
    }
  }

  /**
   * Created anew for each test instance and shared by every manager that test builds, so one
   * setting reaches all of them.
   */
  Listener listener = new Listener();

  /**
   * Flattens the three name arrays from SMI into one stream and checks membership by exact,
   * case-sensitive equality.
   */
  static boolean isBase(String name) {
    return Stream.of(SMI.smiMIBs[0], SMI.smiMIBs[1], SMI.pibMIBs[0])
        .flatMap(Arrays::stream).anyMatch(name::equals);
  }

  /**
   * Each call gives a new manager, so a test can save with one and load back with another over the
   * same directory.
   */
  TextFileRepositoryManager manager(File path) {
    TextFileRepositoryManager m = new TextFileRepositoryManager();
    m.setPath(path);
    m.addRepositoryListener(listener);
    return m;
  }

  /**
   * Keeps the resource's name; Files.copy throws FileAlreadyExistsException if the target exists,
   * so each name can be copied only once per test.
   */
  File copy(String name) throws IOException {
    File f = new File(dir, name);
    Files.copy(new File(DATA, name).toPath(), f.toPath());
    return f;
  }

  /**
   * getObjectByName gives null for an unknown name, as other tests assert, so a missing object
   * fails here with a NullPointerException rather than an assertion message.
   */
  static String oid(MIBModule m, String name) {
    return m.getObjectByName(name).getOid().toString();
  }

  @Test
  void loadsModulesByNameFromTheDirectoryTheIndexAndImports() throws Exception {
    copy(APP);
    File sub = new File(dir, "sub");
    sub.mkdir();
    // Stored as base.txt in a subdirectory, BASE can only be found through the index entry written
    // next.
    Files.copy(new File(DATA, BASE).toPath(), new File(sub, "base.txt").toPath());
    // Properties.load treats a backslash as an escape, so Windows separators become slashes before
    // the path goes into the index.
    Files.writeString(new File(dir, "module-index.properties").toPath(),
        BASE + ".path=" + new File(sub, "base.txt").getPath().replace('\\', '/') + "\n");
    TextFileRepositoryManager m = manager(dir);

    MIBModule base = m.loadModule(BASE);
    assertEquals(BASE, base.getModuleName());
    assertEquals("1.3.6.1.4.1.99999.1.1", oid(base, "testName"));
    // APP is found by its own name in the directory.
    MIBModule app = m.loadModule(APP);
    assertEquals("1.3.6.1.4.1.99999.1.2", oid(app, "testCount"));
  }

  @Test
  void servesTheCacheUntilTheFileChanges() throws Exception {
    File f = copy(BASE);
    // A time one minute back lets the file be rewritten and then given exactly the old time again,
    // so it looks unchanged.
    long old = System.currentTimeMillis() - 60000;
    f.setLastModified(old);
    TextFileRepositoryManager m = manager(dir);
    MIBModule first = m.loadModule(BASE);

    String text = Files.readString(f.toPath()).replace("testName", "testLabel");
    Files.writeString(f.toPath(), text);
    f.setLastModified(old);
    // A hit yields a distinct MIBModule object that still holds testName, so its content came from
    // the earlier parse and not from the rewritten file.
    MIBModule cached = m.loadModule(BASE);
    assertNotSame(first, cached);
    assertNotNull(cached.getObjectByName("testName"));
    // a cache hit leaves no file open
    UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
    long open = os.getOpenFileDescriptorCount();
    m.loadModule(BASE);
    m.loadModule(BASE);
    assertEquals(open, os.getOpenFileDescriptorCount());

    // A time one minute ahead is newer than anything recorded at the first load, so the next call
    // reparses and sees testLabel.
    f.setLastModified(System.currentTimeMillis() + 60000);
    MIBModule fresh = m.loadModule(BASE);
    assertNull(fresh.getObjectByName("testName"));
    assertNotNull(fresh.getObjectByName("testLabel"));
  }

  @Test
  void readsAStreamHandedInByAListener() throws Exception {
    // Renaming keeps the module's content and imports, and no file named STREAM-MIB exists, so the
    // load can only succeed through the listener's stream.
    listener.text = Files.readString(new File(DATA, APP).toPath()).replace(APP, "STREAM-MIB");
    copy(BASE);
    MIBModule m = manager(dir).loadModule("STREAM-MIB");
    assertEquals("1.3.6.1.4.1.99999.1.2", oid(m, "testCount"));
    // Only requires that the event fired, not how often.
    assertTrue(listener.afterRead >= 1);
  }

  @Test
  void loadsTheBundledModulesWhenAListenerTurnsTheDefaultsOff() throws Exception {
    // With defaults off for every name and an empty directory, each base module still loads by
    // name, while an unknown name still ends in FileNotFoundException.
    listener.defaults = false;
    TextFileRepositoryManager m = manager(dir);
    for (String[] names : new String[][] {SMI.smiMIBs[0], SMI.smiMIBs[1], SMI.pibMIBs[0]}) {
      for (String name : names) {
        assertEquals(name, m.loadModule(name).getModuleName());
      }
    }
    assertEquals("1.3.6.1.4.1", oid(m.loadModule("SNMPv2-SMI"), "enterprises"));
    assertThrows(FileNotFoundException.class, () -> m.loadModule("NO-SUCH-MIB"));
  }

  @Test
  void lenientModeLoadsAModuleThatUsesSmiTypesWithoutImportingThem() throws Exception {
    copy(BASE);
    // Dropping that import clause leaves LAX-MIB using OBJECT-TYPE and Integer32 without importing
    // them.
    Files.writeString(new File(dir, "LAX-MIB").toPath(), Files.readString(new File(DATA, APP).toPath())
        .replace(APP, "LAX-MIB").replace("OBJECT-TYPE, Integer32 FROM SNMPv2-SMI", ""));
    TextFileRepositoryManager m = manager(dir);
    // The strict failure is not kept: the same manager parses the file again once lenient mode is
    // on, and the module records parse mode 1.
    assertThrows(IOException.class, () -> m.loadModule("LAX-MIB"));
    m.setLenientParseMode(true);
    MIBModule lax = m.loadModule("LAX-MIB");
    assertEquals(1, lax.getParseMode());
    assertEquals("1.3.6.1.4.1.99999.1.2", oid(lax, "testCount"));
  }

  @Test
  void reportsMissingModulesSyntaxErrorsAndUndefinedNames() throws Exception {
    TextFileRepositoryManager m = manager(dir);
    assertThrows(FileNotFoundException.class, () -> m.loadModule("NO-SUCH-MIB"));
    // a file of the name that holds another module
    Files.copy(new File(DATA, BASE).toPath(), new File(dir, "ALIAS-MIB").toPath());
    // A file found under the requested name still gives FileNotFoundException when the module
    // inside it has another name.
    assertThrows(FileNotFoundException.class, () -> m.loadModule("ALIAS-MIB"));
    Files.writeString(new File(dir, "BROKEN-MIB").toPath(),
        "BROKEN-MIB DEFINITIONS ::= BEGIN\n broken OBJECT IDENTIFIER ::= {\nEND\n");
    IOException ex = assertThrows(IOException.class, () -> m.loadModule("BROKEN-MIB"));
    assertTrue(ex.getMessage().contains("line 3, column 1"), ex.getMessage());
    Files.writeString(new File(dir, "UNDEF-MIB").toPath(),
        "UNDEF-MIB DEFINITIONS ::= BEGIN\n lost OBJECT IDENTIFIER ::= { nowhere 1 }\nEND\n");
    ex = assertThrows(IOException.class, () -> m.loadModule("UNDEF-MIB"));
    assertTrue(ex.getMessage().contains("nowhere"), ex.getMessage());
  }

  @Test
  void reportsCircularUnknownAndBrokenImports() throws Exception {
    String head = " DEFINITIONS ::= BEGIN\nIMPORTS ";
    Files.writeString(new File(dir, "A-MIB").toPath(), "A-MIB" + head + "b FROM B-MIB;\na OBJECT IDENTIFIER ::= { b 1 }\nEND\n");
    Files.writeString(new File(dir, "B-MIB").toPath(), "B-MIB" + head + "a FROM A-MIB;\nb OBJECT IDENTIFIER ::= { a 1 }\nEND\n");
    Files.writeString(new File(dir, "GHOST-MIB").toPath(), "GHOST-MIB" + head + "GhostType FROM NOWHERE-MIB;\nEND\n");
    Files.writeString(new File(dir, "BAR-BROKEN").toPath(), "BAR-BROKEN DEFINITIONS ::= BEGIN\n}\nEND\n");
    Files.writeString(new File(dir, "BAR-MIB").toPath(), "BAR-MIB" + head + "bar FROM BAR-BROKEN;\nEND\n");
    TextFileRepositoryManager m = manager(dir);
    String circular = assertThrows(IOException.class, () -> m.loadModule("A-MIB")).getMessage();
    assertTrue(circular.contains("Circular import of module 'B-MIB' at line 2, column 16"), circular);
    String unknown = assertThrows(IOException.class, () -> m.loadModule("GHOST-MIB")).getMessage();
    // Column 24 follows the 23 characters of "IMPORTS GhostType FROM "; only the text outside the
    // parentheses is checked.
    assertTrue(unknown.startsWith("Unknown module 'NOWHERE-MIB' (") && unknown.endsWith(") at line 2, column 24"), unknown);
    String broken = assertThrows(IOException.class, () -> m.loadModule("BAR-MIB")).getMessage();
    assertTrue(broken.startsWith("Unknown module 'BAR-BROKEN' (") && broken.contains("line 2, column 1"), broken);
  }

  @Test
  void convertedModuleLoadsBackAsSmiV1() throws Exception {
    copy(BASE);
    MIBModule base = manager(dir).loadModule(BASE);
    MIBRepository rep = new MIBRepository();
    rep.addModule(base);
    // The loaded module is converted before saving, so the saved text is its SMIv1 form.
    base.convertToSMIv1(rep);
    File out = new File(dir, "out");
    out.mkdir();
    manager(out).saveModules(rep);
    MIBModule back = manager(out).loadModule(BASE);
    assertEquals(1, back.getSMIVersion());
    MIBRepository backRep = new MIBRepository();
    backRep.addModule(back);
    // Each module is rendered against a repository that holds it, and the two texts must match.
    assertEquals(base.toSMI(1, rep, "\n"), back.toSMI(1, backRep, "\n"));
  }

  @Test
  void savesModulesAsTextWithTheirIndexAndLoadsThemBack() throws Exception {
    // Read from base.txt through a .path entry, and the saved copy keeps that file name.
    File read = new File(dir, "base.txt");
    Files.copy(new File(DATA, BASE).toPath(), read.toPath());
    Files.writeString(new File(dir, "module-index.properties").toPath(),
        BASE + ".path=" + read.getPath().replace('\\', '/') + "\n");
    MIBModule base = manager(dir).loadModule(BASE);
    MIBRepository rep = new MIBRepository();
    rep.addModule(base);
    File out = new File(dir, "out");
    out.mkdir();
    TextFileRepositoryManager m = manager(out);

    // true means something was written; saving the unchanged repository again further down returns
    // false.
    assertTrue(m.saveModules(rep));
    Properties index = new Properties();
    try (FileInputStream in = new FileInputStream(new File(out, "module-index.properties"))) {
      index.load(in);
    }
    // The written index uses .file keys with the path exactly as File.getPath gives it, and the
    // module ID as a decimal string.
    assertEquals(new File(out, "base.txt").getPath(), index.getProperty(BASE + ".file"));
    assertEquals("" + base.getModuleID(), index.getProperty(BASE + ".id"));
    MIBModule back = manager(out).loadModule(BASE);
    for (Iterator<MIBObject> it = base.objectsIterator(); it.hasNext();) {
      MIBObject o = it.next();
      assertEquals(o, back.getObjectByName(o.getName()));
    }
    assertFalse(m.saveModules(rep));

    // From here writeModule hands out a byte stream, so a save into a fresh directory lands in
    // that stream.
    listener.out = new ByteArrayOutputStream();
    File other = new File(dir, "other");
    other.mkdir();
    assertTrue(manager(other).saveModules(rep));
    assertTrue(listener.out.toString().startsWith(BASE + " DEFINITIONS"));
    assertFalse(new File(other, "base.txt").exists());
  }

  @Test
  void listsTheModuleFilesAndTheIndexedFiles() throws Exception {
    copy(APP);
    File elsewhere = new File(dir, "sub");
    elsewhere.mkdir();
    Files.copy(new File(DATA, BASE).toPath(), new File(elsewhere, BASE).toPath());
    // BASE is listed through a .file entry pointing into the subdirectory, while GONE-MIB's entry
    // points to a file that does not exist.
    Files.writeString(new File(dir, "module-index.properties").toPath(),
        BASE + ".file=" + new File(elsewhere, BASE).getPath().replace('\\', '/') + "\n"
        + "GONE-MIB.file=" + new File(dir, "gone").getPath().replace('\\', '/') + "\n");
    TextFileRepositoryManager m = manager(dir);

    // Exactly two names result: APP from the directory and BASE from the index. GONE-MIB is
    // dropped for its missing file, and neither the subdirectory nor the index file counts as a
    // module.
    List<String> names = Arrays.asList(m.getModuleNames());
    assertEquals(2, names.size());
    assertTrue(names.containsAll(List.of(APP, BASE)));
    assertTrue(m.isModuleAvailable(APP));
    assertTrue(m.isModuleAvailable(BASE));
    assertFalse(m.isModuleAvailable("GONE-MIB"));
  }
}
