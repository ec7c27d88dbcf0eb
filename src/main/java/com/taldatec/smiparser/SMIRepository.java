package com.taldatec.smiparser;

import com.taldatec.mib.ObjectID;
import com.taldatec.smi.IModule;
import com.taldatec.smi.IObject;
import com.taldatec.smi.event.ImportModuleListener;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The root of the SMI tree: the modules of one file. It gives the definitions their numeric
 * OIDs, resolving the names defined in the file and those imported from other modules.
 */
public class SMIRepository extends SimpleNode {

  /**
   * The node id of the root.
   */
  public static final int ID = -1;

  private final String path;
  private final List errors;
  private final int maxErrors;
  private ImportModuleListener importer;
  /** The definitions of each module of the file by name. */
  private final Map<String, Map<String, SMIDefinition>> definitions =
      new HashMap<String, Map<String, SMIDefinition>>();
  /** The OIDs of the names of each imported module; null for a module the importer lacks. */
  private final Map<String, Map<String, String>> imported = new HashMap<String, Map<String, String>>();
  /** The definitions whose OID is being resolved, to stop at a loop. */
  private final Set<SMIDefinition> resolving = new HashSet<SMIDefinition>();
  /** The modules that the importer is loading for this thread, to stop at a circular import. */
  private static final ThreadLocal<Set<String>> importing =
      ThreadLocal.withInitial(HashSet<String>::new);

  /**
   * Creates the root of a tree.
   *
   * @param path the name of the file the text comes from
   * @param errors the list that collects the errors
   * @param maxErrors the maximum number of errors collected
   */
  public SMIRepository(String path, List errors, int maxErrors) {
    super(ID);
    this.path = path;
    this.errors = errors;
    this.maxErrors = maxErrors;
  }

  /**
   * Returns the name of the file the text comes from.
   *
   * @return the file name
   */
  public String getPath() {
    return path;
  }

  /**
   * Sets the listener that gives the modules that the file's modules import from.
   *
   * @param importer the listener
   */
  public void setImporter(ImportModuleListener importer) {
    this.importer = importer;
  }

  /**
   * Gives every definition its numeric OID. A name defined twice in a module, a name that is
   * neither defined nor imported nor a root (ccitt, iso, joint-iso-ccitt), an import from a
   * module the importer cannot give and an import from a module whose own imports are being
   * loaded (a circular import) are collected as errors.
   */
  public void createOids() {
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      SMIModule m = (SMIModule) jjtGetChild(i);
      Map<String, SMIDefinition> defs = new LinkedHashMap<String, SMIDefinition>();
      for (int j = 0; j < m.jjtGetNumChildren(); j++) {
        if (m.jjtGetChild(j) instanceof SMIDefinition) {
          SMIDefinition d = (SMIDefinition) m.jjtGetChild(j);
          if (defs.put(d.getValue(), d) != null) {
            addError("Duplicate definition of '" + d.getValue() + "'",
                     SMIParseException.DUPLICATE_IDENTIFIER, d.getToken());
          }
        }
      }
      definitions.put(m.getValue(), defs);
    }
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      SMIModule m = (SMIModule) jjtGetChild(i);
      for (SMIDefinition d : definitions.get(m.getValue()).values()) {
        resolve(m, d);
      }
      for (int j = 0; j < m.jjtGetNumChildren(); j++) {
        SimpleSMINode imp = (SimpleSMINode) m.jjtGetChild(j);
        if ((imp.getId() == SMIParserConstants.FROM) && !definitions.containsKey(imp.getValue())) {
          importModule(imp);
        }
      }
    }
  }

  /**
   * Returns the OID of a definition, resolving it first if needed.
   */
  private ObjectID resolve(SMIModule m, SMIDefinition d) {
    if ((d.getOid() != null) || d.getOidValue().isEmpty() || !resolving.add(d)) {
      return d.getOid();
    }
    List<StringToken> value = d.getOidValue();
    String prefix = null;
    int first = 0;
    if (d.getId() == SMIParserConstants.TRAP_TYPE) {
      for (int i = 0; i < d.jjtGetNumChildren(); i++) {
        SimpleSMINode n = (SimpleSMINode) d.jjtGetChild(i);
        if (n.getId() == SMIParserConstants.ENTERPRISE) {
          prefix = resolve(m, n.getValue(), n.getToken());
          if (prefix == null) {
            return null;
          }
          prefix = prefix + ".0";
        }
      }
    }
    else if (value.get(0).getNumber() == null) {
      prefix = resolve(m, value.get(0).getValue(), value.get(0).getToken());
      if (prefix == null) {
        return null;
      }
      first = 1;
    }
    StringBuilder sb = new StringBuilder((prefix == null) ? "" : prefix);
    for (int i = first; i < value.size(); i++) {
      if (sb.length() > 0) {
        sb.append('.');
      }
      sb.append(value.get(i).getNumber());
    }
    d.setOid(new ObjectID(sb.toString()));
    return d.getOid();
  }

  /**
   * Returns the OID of a name used in the given module, or null after collecting an error.
   */
  private String resolve(SMIModule m, String name, Token place) {
    SMIDefinition d = definitions.get(m.getValue()).get(name);
    if (d != null) {
      ObjectID oid = resolve(m, d);
      return (oid == null) ? null : oid.toString();
    }
    else {
      for (int i = 0; i < m.jjtGetNumChildren(); i++) {
        SimpleSMINode imp = (SimpleSMINode) m.jjtGetChild(i);
        if ((imp.getId() == SMIParserConstants.FROM) && imports(imp, name)) {
          return resolveImport(imp, name, place);
        }
      }
      switch (name) {
        case "ccitt":
          return "0";
        case "iso":
          return "1";
        case "joint-iso-ccitt":
          return "2";
        default:
      }
    }
    addError("Undefined name '" + name + "'", SMIParseException.UNDEF_NAME, place);
    return null;
  }

  private static boolean imports(SimpleSMINode imp, String name) {
    for (int i = 0; i < imp.jjtGetNumChildren(); i++) {
      if (name.equals(((SimpleSMINode) imp.jjtGetChild(i)).getValue())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the OID of an imported name, from a module of this file or from the importer.
   */
  private String resolveImport(SimpleSMINode imp, String name, Token place) {
    String source = imp.getValue();
    for (int i = 0; i < jjtGetNumChildren(); i++) {
      SMIModule m = (SMIModule) jjtGetChild(i);
      if (m.getValue().equals(source)) {
        return resolve(m, name, place);
      }
    }
    Map<String, String> oids = importModule(imp);
    if (oids == null) {
      return null;
    }
    String oid = oids.get(name);
    if ((oid == null) || oid.isEmpty()) {
      addError("Undefined name '" + name + "' in module " + source, SMIParseException.UNDEF_NAME,
               place);
      return null;
    }
    return oid;
  }

  /**
   * Returns the OIDs of the names of a module that the importer gives, or null after collecting
   * an error, which keeps the importer's message.
   */
  private Map<String, String> importModule(SimpleSMINode imp) {
    String source = imp.getValue();
    if (!imported.containsKey(source)) {
      Map<String, String> oids = null;
      String reason = "";
      if (!importing.get().add(source)) {
        imported.put(source, null);
        addError("Circular import of module '" + source + "'", SMIParseException.CIRCULAR_IMPORT,
                 imp.getToken());
        return null;
      }
      try {
        IModule module = (importer == null) ? null : importer.importModule(source);
        if (module != null) {
          oids = new HashMap<String, String>();
          for (Enumeration en = module.objects(); en.hasMoreElements();) {
            IObject o = (IObject) en.nextElement();
            oids.put(o.getName(), o.getOid().toString());
          }
        }
      }
      catch (IOException ex) {
        reason = " (" + ex.getMessage() + ")";
      }
      finally {
        importing.get().remove(source);
      }
      imported.put(source, oids);
      if (oids == null) {
        addError("Unknown module '" + source + "'" + reason, SMIParseException.IMPORT_UNKNOWN,
                 imp.getToken());
      }
    }
    return imported.get(source);
  }

  private void addError(String message, int type, Token place) {
    addError(errors, maxErrors, message, type, place);
  }

  /**
   * Adds an error at a place to a list of errors unless the list holds maxErrors already.
   */
  static void addError(List errors, int maxErrors, String message, int type, Token place) {
    if (errors.size() < maxErrors) {
      ParseException ex = new ParseException(message, type, place);
      errors.add(new SMIParseException(ex.getMessage(), type, ex));
    }
  }
}
