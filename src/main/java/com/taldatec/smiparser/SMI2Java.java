package com.taldatec.smiparser;

import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBCompliance;
import com.taldatec.mib.MIBComplianceModule;
import com.taldatec.mib.MIBCondGroup;
import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBException;
import com.taldatec.mib.MIBGroup;
import com.taldatec.mib.MIBImport;
import com.taldatec.mib.MIBIndexPart;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBNotifyType;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBRevision;
import com.taldatec.mib.MIBSupportedModule;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.MIBVariation;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.pib.PIBComplianceModule;
import com.taldatec.mib.pib.PIBIndexPart;
import com.taldatec.mib.pib.PIBObjectType;
import com.taldatec.smi.ext.SMIVariation;
import com.taldatec.smiparser.pib.PIBModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Builds the MIB model of an SMI tree: a MIBModule (a PIB module for PIB-DEFINITIONS) for each
 * module, holding a definition for each definition of the tree. A macro or type of the SMI that
 * a module uses without importing it is an error (MISSING_IMPORT).
 */
public class SMI2Java implements SMIParserVisitor, SMIParserConstants {

  protected SMIRepository tree;
  protected int options;
  protected List errors = new ArrayList();
  protected int maxErrors = 100;
  protected MIBRepository repository = new MIBRepository();

  /**
   * Creates a visitor for a tree.
   *
   * @param tree the tree, its OIDs created
   * @param options the options of the repository that loads the modules
   */
  public SMI2Java(SMIRepository tree, int options) {
    this.tree = tree;
    this.options = options;
  }

  /**
   * Sets the list that collects the errors, such as the errors of the parser.
   *
   * @param errors a list of SMIParseException
   */
  public void setErrors(List errors) {
    this.errors = errors;
  }

  /**
   * Sets how many errors are collected at most.
   *
   * @param maxErrors the maximum number of errors
   */
  public void setMaxErrors(int maxErrors) {
    this.maxErrors = maxErrors;
  }

  /**
   * Returns the collected errors.
   *
   * @return a list of SMIParseException
   */
  public List getErrors() {
    return errors;
  }

  /**
   * Returns the repository of the modules built.
   *
   * @return the repository
   */
  public MIBRepository getRepository() {
    return repository;
  }

  /**
   * Builds the modules of the tree, or of one SMIModule node.
   *
   * @param node the SMIRepository or an SMIModule
   * @param data a Vector to which the modules built are added
   * @return the repository, or the module built
   */
  public Object visit(SimpleNode node, Object data) {
    if (node instanceof SMIModule) {
      MIBModule m = module((SMIModule) node);
      repository.addModule(m);
      ((Vector) data).add(m);
      return m;
    }
    node.childrenAccept(this, data);
    return repository;
  }

  /**
   * Builds a module with its imports and definitions. SEQUENCE types give the columns of the
   * rows that use them, and CHOICE types (of the base modules) are passed over.
   */
  protected MIBModule module(SMIModule node) {
    String name = node.getValue();
    Integer id = Integer.valueOf(name.hashCode());
    boolean pib = (node instanceof PIBModule);
    MIBModule m = pib ? new com.taldatec.mib.pib.PIBModule(name, id) : new MIBModule(name, id);
    m.setFileName(tree.getPath());
    m.setCopyrightComment(node.getComment());
    m.setCopyrightCommentEnd(node.getEndComment());
    int version = pib ? -1 : 1;
    Map<String, Vector<String>> sequences = new HashMap<String, Vector<String>>();
    List<SMIDefinition> definitions = new ArrayList<SMIDefinition>();
    for (int i = 0; i < node.jjtGetNumChildren(); i++) {
      SimpleSMINode n = (SimpleSMINode) node.jjtGetChild(i);
      String type = (n.getId() == ASSIGN) ? ((SimpleSMINode) n.jjtGetChild(0)).getValue() : null;
      if (n.getId() == FROM) {
        m.addImport(new MIBImport(n.getValue(), names(n), n.getComment()));
        if (!pib && n.getValue().equals("SNMPv2-SMI")
            && names(n).stream().anyMatch(s -> SMI.getKeyWordType(2, s) == 0)) {
          version = 2;
        }
      }
      else if ("SEQUENCE".equals(type)) {
        // a row type: its columns go to the row
        sequences.put(n.getValue(), names((SimpleSMINode) n.jjtGetChild(0)));
      }
      else if (!"CHOICE".equals(type)) {
        if (!pib && (n.getId() == MODULE_IDENTITY)) {
          version = 2;
        }
        definitions.add((SMIDefinition) n);
      }
    }
    m.setSMIVersion(version);
    if (pib && (((PIBModule) node).getCategories() != null)) {
      List<MIBEnum> categories = new ArrayList<MIBEnum>();
      for (StringToken t : ((PIBModule) node).getCategories()) {
        categories.add(new MIBEnum(t.getValue(), t.getNumber()));
      }
      ((com.taldatec.mib.pib.PIBModule) m).setCategories(categories);
    }
    for (SMIDefinition d : definitions) {
      m.add(definition(m, d, version, sequences));
    }
    return m;
  }

  /**
   * Builds a definition of a module.
   */
  protected MIBObject definition(MIBModule m, SMIDefinition d, int version,
                                 Map<String, Vector<String>> sequences) {
    Integer id = m.getModuleID();
    String name = d.getValue();
    ObjectID oid = (d.getOid() == null) ? new ObjectID() : d.getOid();
    boolean pib = (version < 0);
    MIBObject o;
    switch (d.getId()) {
      case MODULE_IDENTITY:
        m.setName(name);
        m.setOid(oid);
        o = m;
        break;
      case OBJECT_TYPE:
        o = pib ? new PIBObjectType(oid, name, id) : new MIBObjectType(oid, name, id);
        break;
      case NOTIFICATION_TYPE:
      case TRAP_TYPE:
        o = new MIBNotifyType(oid, name, id);
        ((MIBNotifyType) o).setTrapType((d.getId() == TRAP_TYPE) ? 2 : 1);
        break;
      case OBJECT_GROUP:
      case NOTIFICATION_GROUP:
        o = new MIBGroup(oid, name, id, (d.getId() == OBJECT_GROUP) ? MIBGroup.ID : 7);
        break;
      case MODULE_COMPLIANCE:
        o = new MIBCompliance(oid, name, id);
        break;
      case AGENT_CAPABILITIES:
        o = new MIBAgentCaps(oid, name, id);
        break;
      case TEXTUAL_CONVENTION:
      case ASSIGN:
        o = new MIBTextualConvention(name, id);
        break;
      default:
        o = new MIBObject(oid, name, id);
    }
    if ((d.getId() != OBJECT) && (d.getId() != ASSIGN)) {
      checkImport(m, tokenImage[d.getId()].replace("\"", ""), version, d.getToken());
    }
    o.setPosition(d.getToken().beginLine);
    o.setComment(d.getComment());
    o.setInlineComment(d.getInlineComment());
    ArrayList modules = new ArrayList();
    List<SMIVariation> variations = null;
    MIBVariation v = null;
    for (int i = 0; i < d.jjtGetNumChildren(); i++) {
      if (d.jjtGetChild(i) instanceof SMIRevision) {
        SMIRevision r = (SMIRevision) d.jjtGetChild(i);
        m.addRevision(new MIBRevision(r.getRevision(), r.getDescription()));
        continue;
      }
      SimpleSMINode n = (SimpleSMINode) d.jjtGetChild(i);
      String s = n.getValue();
      try {
        switch (n.getId()) {
          case SMIReference.ID:
            o.setReference(s);
            break;
          case STATUS:
            o.setStatus(s);
            break;
          case DESCRIPTION:
            if (v != null) {
              v.setDescription(s);
            }
            else {
              o.setDescription(s);
            }
            break;
          case LAST_UPDATED:
            m.setLastUpdated(s);
            break;
          case ORGANIZATION:
            m.setOrganization(s);
            break;
          case CONTACT_INFO:
            m.setContactInfo(s);
            break;
          case UNITS:
            ((MIBObjectType) o).setUnits(s);
            break;
          case DISPLAY_HINT:
            ((MIBTextualConvention) o).setDisplayHint(s);
            break;
          case MAX_ACCESS:
          case ACCESS:
          case PIB_ACCESS:
          case MIN_ACCESS:
          case PIB_MIN_ACCESS:
            if (v != null) {
              v.setAccess(s);
            }
            else {
              ((MIBObjectType) o).setAccess(s);
            }
            break;
          case SYNTAX:
            MIBSyntax syntax = syntax(m, n, version);
            if (v != null) {
              v.setSyntax(syntax);
            }
            else if (o instanceof MIBObjectType) {
              ((MIBObjectType) o).setSyntax(syntax);
              ((MIBObjectType) o).setTableEntriesVector(sequences.get(s));
            }
            else {
              ((MIBTextualConvention) o).setSyntax(syntax);
            }
            break;
          case WRITE_SYNTAX:
            v.setWriteSyntax(syntax(m, n, version));
            break;
          case DEFVAL:
            if (v != null) {
              v.setDefaultValue(s);
            }
            else {
              ((MIBObjectType) o).setDefaultValue(s);
            }
            break;
          case INDEX:
            MIBIndexPart index = new MIBIndexPart(1, names(n));
            index.setImplied("IMPLIED".equals(s));
            if (pib) {
              ((PIBObjectType) o).setMibIndexPart(index);
            }
            else {
              ((MIBObjectType) o).setIndexPart(index);
            }
            break;
          case AUGMENTS:
            ((MIBObjectType) o).setIndexPart(pib ? new PIBIndexPart(2, names(n))
                                                 : new MIBIndexPart(2, names(n)));
            break;
          case PIB_INDEX:
          case EXTENDS:
            ((PIBObjectType) o).setIndexPart(
                new PIBIndexPart((n.getId() == EXTENDS) ? PIBIndexPart.EXTENDS : 1, names(n)));
            break;
          case PIB_REFERENCES:
            ((PIBObjectType) o).setPibReferences(s);
            break;
          case PIB_TAG:
            ((PIBObjectType) o).setTag(s);
            break;
          case UNIQUENESS:
            ((PIBObjectType) o).setUniqueObjects(names(n));
            break;
          case INSTALL_ERRORS:
            List<MIBEnum> installErrors = new ArrayList<MIBEnum>();
            for (int j = 0; j < n.jjtGetNumChildren(); j++) {
              StringToken t = (StringToken) n.jjtGetChild(j);
              installErrors.add(new MIBEnum(t.getValue(), t.getNumber()));
            }
            ((PIBObjectType) o).setInstallErrors(installErrors);
            break;
          case OBJECTS:
          case NOTIFICATIONS:
          case VARIABLES:
            if (o instanceof MIBGroup) {
              ((MIBGroup) o).setObjectsVector(names(n));
            }
            else {
              ((MIBNotifyType) o).setVariablesVector(names(n));
            }
            break;
          case ENTERPRISE:
            ((MIBNotifyType) o).setEnterprise(s);
            break;
          case MODULE:
            modules.add(pib ? new PIBComplianceModule(s) : new MIBComplianceModule(s));
            ((MIBCompliance) o).setModules(modules);
            variations = new ArrayList<SMIVariation>();
            v = null;
            break;
          case MANDATORY_GROUPS:
            ((MIBComplianceModule) modules.get(modules.size() - 1)).setMandatory(names(n));
            break;
          case GROUP:
          case OBJECT:
            v = (n.getId() == GROUP) ? new MIBCondGroup() : new MIBException();
            v.setVariation(s);
            variations.add(v);
            ((MIBComplianceModule) modules.get(modules.size() - 1)).setVariations(variations);
            break;
          case PRODUCT_RELEASE:
            ((MIBAgentCaps) o).setProductRelease(s);
            break;
          case SUPPORTS:
            MIBSupportedModule supported = new MIBSupportedModule();
            supported.setModuleName(s);
            modules.add(supported);
            ((MIBAgentCaps) o).setModules(modules);
            v = null;
            break;
          case INCLUDES:
            ((MIBSupportedModule) modules.get(modules.size() - 1)).setIncludesVector(names(n));
            break;
          case VARIATION:
            v = new MIBVariation();
            v.setVariation(s);
            ((MIBSupportedModule) modules.get(modules.size() - 1)).getVariationsVector().add(v);
            break;
          case CREATION_REQUIRES:
            v.setCreationRequires(names(n));
            break;
          default:
        }
      }
      catch (RuntimeException ex) {
        addError("Clause " + tokenImage[n.getId()] + " not allowed here",
                 SMIParseException.ILLEGAL_CLAUSE, n.getToken());
      }
    }
    return o;
  }

  /**
   * Builds a syntax from a type node.
   */
  protected MIBSyntax syntax(MIBModule m, SimpleSMINode n, int version) {
    MIBSyntax syntax = new MIBSyntax(n.getValue());
    checkImport(m, n.getValue(), version, n.getToken());
    Vector<MIBEnum> enums = new Vector<MIBEnum>();
    for (int i = 0; i < n.jjtGetNumChildren(); i++) {
      SimpleSMINode c = (SimpleSMINode) n.jjtGetChild(i);
      if (c.getId() == LPAREN) {
        syntax.setRange(c.getValue());
      }
      else {
        enums.add(new MIBEnum(c.getValue(), ((StringToken) c).getNumber()));
      }
    }
    if (!enums.isEmpty()) {
      syntax.setEnumsVector(enums);
    }
    return syntax;
  }

  /**
   * Returns the names that are the children of a node.
   */
  protected static Vector<String> names(SimpleSMINode n) {
    Vector<String> names = new Vector<String>();
    for (int i = 0; i < n.jjtGetNumChildren(); i++) {
      names.add(((SimpleSMINode) n.jjtGetChild(i)).getValue());
    }
    return names;
  }

  /**
   * Checks that a module imports a macro or type of the SMI that it uses; the modules that
   * define them need not.
   */
  protected void checkImport(MIBModule m, String word, int version, Token place) {
    if ((SMI.getKeyWordType(version, word) >= 0) && !m.imports(word)) {
      for (String[] mibs : (version > 0) ? SMI.smiMIBs : SMI.pibMIBs) {
        for (String mib : mibs) {
          if (mib.equals(m.getModuleName())) {
            return;
          }
        }
      }
      missingImport(m, word, version, place);
    }
  }

  /**
   * Called for a macro or type of the SMI that a module uses without importing it: collects a
   * MISSING_IMPORT error.
   *
   * @param m the module
   * @param word the macro or type
   * @param version the SMI version of the module
   * @param place the token where it is used
   */
  protected void missingImport(MIBModule m, String word, int version, Token place) {
    addError("Missing import of '" + word + "'", SMIParseException.MISSING_IMPORT, place);
  }

  /**
   * Collects an error at a place unless maxErrors errors are collected.
   *
   * @param message the message
   * @param type one of the SMIParseException constants
   * @param place the token where the error is
   */
  protected void addError(String message, int type, Token place) {
    SMIRepository.addError(errors, maxErrors, message, type, place);
  }
}
