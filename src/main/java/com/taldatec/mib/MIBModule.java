package com.taldatec.mib;

import com.taldatec.mib.util.EnumerationIterator;
import com.taldatec.smi.IImport;
import com.taldatec.smi.IModule;
import com.taldatec.smi.IObject;
import com.taldatec.smi.IRevision;
import com.taldatec.smi.ext.SMIModule;
import com.taldatec.smiparser.SMI;
import com.objectspace.jgl.Pair;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * MIB module abstraction. This class is used to encapsulate one MIB module like
 * it is defined in the ASN.1 MIB definition. It is derived from a pure MIB
 * object type.
 */

public class  MIBModule extends MIBObject
  implements Serializable, SMIModule
{
  public static final long serialVersionUID = 1000L;
  /**
   * Locale.US keeps the output independent of the default locale. Used for the human-readable
   * LAST-UPDATED comment.
   */
  public static final SimpleDateFormat ISO_DATE_FORMAT_HUMAN =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

  protected String pathName = null;
  protected String moduleName;
  protected Vector<MIBRevision> revisions = null;
  protected Vector<MIBImport> imports = null;
  protected String organization;
  protected String lastUpdated;
  protected String contactInfo;
  protected java.util.Date lastChange = null;
  protected int smiVersion = 1;
  protected String copyrightComment;
  protected String copyrightCommentEnd;
  /**
   * Keyed by object name, so a second object with the same name replaces the first.
   * ConcurrentHashMap rejects null names and values. Being transient, the map is null after
   * deserialization until reinit or setObjectsVector, which isInitialized reports.
   */
  protected transient Map<String, MIBObject> objects = null;

  protected int parseMode = 0;
  /**
   * Not serialized; reads back as 0.
   */
  protected transient int startPosition = 0;

  /**
   * Modules whose imports autoImportSMIMacros never rewrites.
   */
  private static final String[] STANDARD_MIBS =
      {"SNMPv2-SMI", "SNMPv2-TC", "SNMPv2-CONF", "RFC1155-SMI", "RFC1215"};

  public MIBModule() {
    super();
    this.objects = new ConcurrentHashMap<String, MIBObject>();
  }

  public MIBModule(String newModuleName, Integer newModuleID) {
    this();
    this.moduleName = newModuleName;
    this.moduleID = newModuleID;
  }

  public MIBModule(ObjectID oid, String name) {
    super(oid, name);
    this.objects = new ConcurrentHashMap<String, MIBObject>();
  }

  /**
   * Only entries that are MIBObject instances are copied. lastChange is set to the current time,
   * not taken from the source.
   */
  public MIBModule(IModule other) {
    super(other);
    moduleName = other.getModuleName();
    this.revisions = (other.getRevisions() == null) ? null : new Vector(Arrays.asList(other.getRevisions()));
    if (other.hasImports()) {
      IImport[] imp = other.getImports();
      for (int i = 0; i < imp.length; i++) {
        addImport(new MIBImport(imp[i].getSource(), new java.util.Vector(java.util.Arrays.asList(imp[i].getImports())), imp[i].getComment()));
      }
    }
    this.organization = other.getOrganization();
    this.lastChange = new java.util.Date();
    this.lastUpdated = other.getLastUpdated();
    this.contactInfo = other.getContactInfo();
    this.smiVersion = other.getSMIVersion();
    this.moduleID = other.getModuleID();
    this.copyrightComment = other.getCopyrightComment();
    this.copyrightCommentEnd = other.getCopyrightCommentEnd();

    objects = new ConcurrentHashMap<String, MIBObject>();
    for (Enumeration en = other.objects(); en.hasMoreElements();) {
      IObject o = (IObject) en.nextElement();
      if (o instanceof MIBObject) {
        objects.put(o.getName(), (MIBObject) o);
      }
    }

    // replace the entry of the other module by this module
    if (objects.containsKey(other.getName())) {
      // A module lists itself among its objects under its name. The entry is swapped so the copy's
      // map points to the copy, not to the source.
      objects.remove(other.getName());
      add(this);
    }

  }

  /**
   * Imports are copied one MIBImport at a time and lastChange is duplicated. The revisions Vector
   * is shared, and the object map is new but holds the same MIBObject instances. Without imports,
   * imports stays null.
   */
  public MIBModule(MIBModule other) {
    super(other);
    pathName = other.pathName;
    moduleName = other.moduleName;
    this.revisions = other.revisions;
    if (other.hasImports()) {
      for (Enumeration<MIBImport> en = other.imports.elements(); en.hasMoreElements();) {
        addImport(new MIBImport(en.nextElement()));
      }
    }
    this.organization = other.organization;
    this.lastChange = (other.lastChange == null) ? null : new java.util.Date(other.lastChange.getTime());
    this.lastUpdated = other.lastUpdated;
    this.contactInfo = other.contactInfo;
    this.smiVersion = other.smiVersion;
    this.moduleID = other.moduleID;
    this.copyrightComment = other.copyrightComment;
    this.copyrightCommentEnd = other.copyrightCommentEnd;

    this.objects = new ConcurrentHashMap<String, MIBObject>(other.objects);
    // replace the entry of the other module by this module
    if (objects.containsKey(other.getName())) {
      objects.remove(other.getName());
      add(this);
    }

  }

  public MIBObject getClone() {
    return new MIBModule(this);
  }

  /**
   * Compares two MIB objects for name.
   *
   * @param o another MIB object
   * @return an negativ integer if this object's name is less than the name of
   * the other object else a positive value is returned
   */
  public int compareTo(Object o) {
    MIBObject other = (MIBObject) o;
    // Two modules are ordered by module name rather than by the inherited comparison.
    if (other instanceof MIBModule) {
      return getModuleName().compareTo( ( (MIBModule) other).getModuleName());
    }
    return super.compareTo(o);
  }

  /**
   * Returns the number of objects of this MIB module.
   *
   * @return the number of objects.
   */
  public int size() {
    return objects.size();
  }

  /**
   * Returns the type of this entry, which is constant MIBModule here.
   *
   * @return always the module entry type
   */
  public String getTypeString() {
    return SMI.ENTRY_TYPES[5];
  }

  /**
   * Reinitialeze the internal objects vector. Use with care.
   *
   */
  public void reinit() {
    this.objects = new ConcurrentHashMap<String, MIBObject>();
  }

  /**
   * Adds the specified object to this module. This method does not check for
   * duplicate names or OIDs.
   *
   * @param o the object to add
   */
  public void add(MIBObject o) {
    // The map is keyed by getName(), so an object with an existing name replaces the earlier one.
    objects.put(o.getName(), o);
  }

  /**
   * Removes the specified object from this module.
   *
   * @param o the object to remove
   * @return boolean true if the object was removed, otherwise false
   */
  public boolean remove(MIBObject o) {
    // Removal is by name, so whatever object holds that name is removed, not only o itself.
    return objects.remove(o.getName()) != null;
  }

  /**
   * Returns the MIB object with the given OID.
   *
   * @param oid an object ID value
   * @return the MIB object that has the given OID or null if the OID was not
   * found
   */
  public MIBObject get(ObjectID oid) {
    // Linear scan. When several objects share an OID, which one is returned depends on map
    // iteration order.
    for (MIBObject o : objects.values()) {
      if (o.getOid().equals(oid)) {
        return o;
      }
    }
    return null;
  }

  /**
   * Returns the object with the specified name from this MIB module.
   *
   * @param objectName the name of the object to search
   * @return the MIB object object or null
   */
  public IObject getObject(String objectName) {
    return getObjectByName(objectName);
  }

  /**
   * Returns a child object in this module specified by an object ID.
   *
   * @param oid the object ID to search
   * @return IObject the child object with the given OID or null
   */
  public IObject getObjectByOID(String oid) {
    return get(new ObjectID(oid));
  }

  /**
   * Returns the MIB object with the given name.
   *
   * @param objectName a object name
   * @return the MIB object that has the given object name or null if the object
   * name was not found
   */
  public MIBObject getObjectByName(String objectName) {
    return objects.get(objectName);
  }

  /**
   * Returns the hash code value for this module. General contract against
   * hashCode(). The hash code of a MIB object is the hash code of its module
   * identifier.
   *
   * @return integer the hash code for this module
   */
  public int hashCode() {
    // moduleID must be set; a null module ID throws NullPointerException here.
    return moduleID.hashCode();
  }

  /**
   * Returns an Enumeration of all MIB objects of this module.
   *
   * @return an Enumeration containing the MIB objects of this module
   */
  public Enumeration<MIBObject> objects() {
    return new EnumerationIterator<MIBObject>(objects.values().iterator());
  }

  /**
   * Returns an iterator for all MIB objects.
   *
   * @return an Iterator for all MIB objects.
   */
  public Iterator<MIBObject> objectsIterator() {
    return objects.values().iterator();
  }

  /**
   * Returns an OrderedMap for this module containing OID/object pairs where the
   * object ID is used as key and the object itself is the element value.
   *
   * @return an OrderedMap containing the object ID/object pairs
   */
  public OrderedMap objectsByOid() {
    return objectsByOid(false);
  }

  /**
   * Returns an OrderedMap for this module containing OID/object pairs where the
   * object ID is used as key and the object itself is the element value.
   *
   * @param returnDuplicates if true the map may return duplicates of OIDs, if
   * false duplicates are filtered
   * @return an OrderedMap containing the object ID/object pairs
   */
  public OrderedMap objectsByOid(boolean returnDuplicates) {
    Iterator<MIBObject> iobjects = objects.values().iterator();
    OrderedMap omap = new OrderedMap(ObjectIDPredicate.instance, returnDuplicates);
    while (iobjects.hasNext()) {
      MIBObject o = iobjects.next();
      // Objects without an OID are left out of the OID map.
      if (o.getOid().isEmpty() == false) {
        omap.put(o.getOid(), o);
      }
    }
    return omap;
  }

  /**
   * Returns an OrderedMap for this module containing name/object pairs where
   * the object name is used as key and the object itself is the element value.
   *
   * @return an OrderedMap containing the name/object pairs
   */
  public OrderedMap objectsByName() {
    Iterator<MIBObject> iobjects = objects.values().iterator();
    OrderedMap omap = new OrderedMap(new LexicographicPredicate());
    while (iobjects.hasNext()) {
      MIBObject o = iobjects.next();
      omap.put(o.getName(), o);
    }

    return omap;
  }

  /**
   * Returns a vector of the objects stored in this module.
   *
   * @return the objects stored in this MIB module as MIBObjects
   */
  public Vector<MIBObject> getObjectsVector() {
    Vector<MIBObject> v = new Vector<MIBObject>(objects.size());
    v.addAll(objects.values());
    return v;
  }

  /**
   * Returns array of the objects stored in this module.
   *
   * @return the objects stored in this MIB module.
   */
  public MIBObject[] getObjects() {
    Vector v = getObjectsVector();
    MIBObject[] o = new MIBObject[v.size()];
    v.copyInto(o);
    return o;
  }

  /**
   * Sets the vector of objects storred in this MIB module.
   *
   * @param objs a Vector containing MIB objects to store in this module
   */
  public void setObjectsVector(Vector objs) {
    // The old map is discarded; on duplicate names the later vector entry wins.
    objects = new ConcurrentHashMap<String, MIBObject>(objs.size());
    for (Enumeration en = objs.elements(); en.hasMoreElements();) {
      MIBObject o = (MIBObject) en.nextElement();
      add(o);
    }
  }

  /**
   * Returns a list containing all groups that refer to the specified object.
   * Use this method before deleting an object.
   *
   * @param objectName the name of the object to search in all groups
   * @return vector the groups of this module
   */
  public List<MIBGroup> getMemberGroups(String objectName) {
    ArrayList<MIBGroup> v = new ArrayList<MIBGroup>();
    for (Iterator<MIBObject> it = objectsIterator(); it.hasNext();) {
      MIBObject mibObject = it.next();
      if (mibObject instanceof MIBGroup) {
        MIBGroup g = (MIBGroup) mibObject;
        if (g.contains(objectName)) {
          v.add(g);
        }
      }
    }
    return v;
  }

  /**
   * Sets the name of this module.
   *
   * @param newModuleName the name of this module as a String
   */
  public void setModuleName(String newModuleName) {
    moduleName = newModuleName;
  }

  /**
   * Returns the name of this MIB module.
   *
   * @return the name of this module as a String
   */
  public String getModuleName() {
    return moduleName;
  }

  /**
   * Sets the filename of this module.
   *
   * @param name the file name as a String
   */
  public void setFileName(String name) {
    pathName = name;
  }

  /**
   * Returns the file name of this MIB module.
   *
   * @return the name of this module as a String
   */
  public String getFileName() {
    return pathName;
  }

  /**
   * Add an import to this module.
   *
   * @param imp an import with objects from another module
   */
  public void addImport(MIBImport imp) {
    if (imports == null) {
      imports = new Vector<MIBImport>(5);
    }
    imports.add(imp);
  }

  /**
   * Returns an array of imports. The returned imports contain imported objects
   * from other modules.
   *
   * @return List an array containing a import objects from other modules
   */
  public IImport[] getImports() {
    // Returns null, not an empty array, while no import vector exists; getImportSources returns an
    // empty array in that case.
    if (imports == null) {
      return null;
    }
    MIBImport[] i = new MIBImport[imports.size()];
    imports.copyInto(i);
    return i;
  }

  /**
   * Checks if this module imports the given object.
   *
   * @param objectName the name of an object as String
   * @return boolean true if the object is imported, false otherwise
   */
  public boolean imports(String objectName) {
    if (hasImports() == false) {
      return false;
    }
    for (Enumeration<MIBImport> en = imports.elements(); en.hasMoreElements();) {
      MIBImport i = en.nextElement();
      if (i.imports(objectName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Checks if this module imports the given object from a given other module.
   * Use this method to check if a given object is imported from a specific
   * module.
   *
   *
   * @param objectName the name of an object as String
   * @param moduleName the name of the source module as String
   * @return boolean true if the object is imported from moduleName
   */
  public boolean imports(String objectName, String moduleName) {
    if (hasImports() == false) {
      return false;
    }
    for (Enumeration en = imports.elements(); en.hasMoreElements();) {
      MIBImport i = (MIBImport) en.nextElement();
      if (i.imports(objectName) && i.getSource().equals(moduleName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the import sources of this module as an array of Strings.
   *
   * @return String[] an array of module names from which this module imports
   * objects
   */
  public String[] getImportSources() {
    if (imports == null) {
      return new String[0];
    }
    String[] imp = new String[imports.size()];
    int i = 0;
    for (Enumeration en = imports.elements(); en.hasMoreElements();) {
      imp[i] = ( (MIBImport) en.nextElement()).getSource();
      i++;
    }
    return imp;
  }

  /**
   * Checks if this module imports at least one object from a given other
   * module.
   *
   * @param moduleName the name of the source module as String
   * @return boolean true if the object is imported from moduleName
   */
  public boolean importsFrom(String moduleName) {
    if (imports == null) {
      return false;
    }
    for (Enumeration<MIBImport> en = imports.elements(); en.hasMoreElements();) {
      if (moduleName.equals(en.nextElement().getSource())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Set the imports of this module.
   *
   * @param imports an array of imports of this module.
   */
  public void setImports(MIBImport[] imports) {
    this.imports = MIBRepository.buildVector(imports);
  }

  /**
   * Set the imports of this module.
   *
   * @param v Vector
   */
  public void setImportsVector(Vector<MIBImport> v) {
    // The vector is kept as given, so later changes by the caller show up in this module.
    imports = v;
  }

  /**
   * Return the imports of this module.
   *
   * @return a vector of MibImports
   */
  public Vector<MIBImport> getImportsVector() {
    // The live vector is returned and may be null.
    return imports;
  }

  /**
   * Indicates whether this module imports anything.
   *
   * @return boolean true if the module has a import part, false otherwise
   */
  public boolean hasImports() {
    return (imports != null) && !imports.isEmpty();
  }

  /**
   * Returns the string to display in a tree node for this module.
   *
   * @return a string with the name of the module
   */
  public String toString() {
    return moduleName;
  }

  /**
   * Checks if a object is used in this module as its syntax.
   *
   * @param tc the MIBTextualConvention to check against
   * @return boolean true if this module contains an object which has the given
   * tc as its syntax
   */
  public boolean isUsedSyntax(MIBTextualConvention tc) {
    for (MIBObject o : objects.values()) {
      if (o instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType) o;
        // Only the name of tc is compared; the module defining it is not checked.
        if (ot.getSyntax().getSyntax().equals(tc.getName())) {
          return true;
        }
      } else {
        if (o instanceof MIBTextualConvention) {
          MIBTextualConvention ot = (MIBTextualConvention) o;
          if (ot.getSyntax().getSyntax().equals(tc.getName())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Checks if a object is used in this module as its syntax.
   *
   * @param syntax the name of the syntax
   * @return boolean true if this module contains an object which has the given
   * syntax
   */
  public boolean isUsedSyntax(String syntax) {
    for (Enumeration<MIBObject> en = objects(); en.hasMoreElements();) {
      MIBObject o = en.nextElement();
      // A match on the type string also counts, so macro names used by objects are reported as
      // used syntax.
      if (o.getTypeString().equals(syntax)
          || (o instanceof MIBObjectType) && ((MIBObjectType) o).getSyntax().getSyntax().equals(syntax)
          || (o instanceof MIBTextualConvention) && ((MIBTextualConvention) o).getSyntax().getSyntax().equals(syntax)) {
        return true;
      }
      if (o instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType) o;
        if (ot.getSyntax().getSyntax().equals(syntax)) {
          return true;
        }
      } else {
        if (o instanceof MIBTextualConvention) {
          MIBTextualConvention ot = (MIBTextualConvention) o;
          if (ot.getSyntax().getSyntax().equals(syntax)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Generates an SMI representation of this module.
   *
   * @param mode the rendering mode
   * @return a representation of this module precisely as specified by SMI
   */
  public String toSMI(int mode, int smiversion, MIBRepository rep, String lineSeparator) {

    // c may be null; every clause is then rendered with a null counterpart.
    MIBModule c = (MIBModule) comparable(mode);

    StringBuffer buf = new StringBuffer();

    addNavigationLinks(this, mode, buf, rep, lineSeparator);

    if (hasComment()) {
      addComment(mode, buf, asn1Comment, lineSeparator);
      buf.append(lineSeparator);
    }

    // MODULE-IDENTITY is written only for non-SMIv1 modules that have an OID, or in mode 8.
    // Otherwise only the navigation links and comment are returned.
    if (((this.smiVersion != 1) && (oid.isEmpty() == false))
        || (mode == 8)
        ) {

      addObjectRef(null, mode, buf, name, c == null ? null : c.name);
      addKeyWord(mode, buf, " MODULE-IDENTITY");
      buf.append(lineSeparator);

      buf.append(toPIB(mode, smiversion));

      buf.append("\t");
      addKeyWord(mode, buf, "LAST-UPDATED ");
      // Mode 8 writes every text clause as an empty quoted string instead of the module's values.
      if (mode == 8) {
        addText(lineSeparator, mode, buf, "\"\"");
      } else {
        addText(lineSeparator, mode, buf, lastUpdated, c == null ? null : c.lastUpdated);

        // append the last update time in human readable form
        if ((mode & 0x20) > 0) {
          // Bit 0x20 adds LAST-UPDATED as a "yyyy-MM-dd HH:mm:ss" comment. Values that are not 11
          // or 13 characters long add nothing.
          String d = getTimeFromUTC(getUnquotedString(lastUpdated));
          if (d != null) {
            buf.append("\t");
            addComment(mode, buf, ("-- "+d), lineSeparator);
          }
        }
      }
      buf.append(lineSeparator);

      buf.append("\t");
      addKeyWord(mode, buf, "ORGANIZATION ");
      if (mode == 8) {
        addText(lineSeparator, mode, buf, "\"\"");
      } else {
        addText(lineSeparator, mode, buf, organization, c == null ? null : c.organization);
      }
      buf.append(lineSeparator);

      buf.append("\t");
      addKeyWord(mode, buf, "CONTACT-INFO");
      buf.append(lineSeparator);
      if (mode == 8) {
        buf.append("\t\t");
        addText(lineSeparator, mode, buf, "\"\"");
      } else {
        addText(lineSeparator, mode, buf, formatLines("\t\t", contactInfo),
                c == null ? null : formatLines("\t\t", c.contactInfo));
      }
      buf.append(lineSeparator);

      buf.append("\t");
      addKeyWord(mode, buf, "DESCRIPTION");
      buf.append(lineSeparator);
      if (mode == 8) {
        buf.append("\t\t");
        addText(lineSeparator, mode, buf, "\"\"");
      } else {
        addText(lineSeparator, mode, buf, formatLines("\t\t", descr),
                c == null ? null : formatLines("\t\t", c.descr));
      }
      buf.append(lineSeparator);
      if (hasRevisions()) {
        Enumeration<MIBRevision> cen = null;
        // Revisions are paired by position with those of the comparison module. Once that module
        // runs out, an empty revision stands in, and without a comparison module each revision is
        // paired with null.
        if (c != null) {
          if (c.hasRevisions()) {
            cen = c.revisions.elements();
          } else {
            cen = new Vector<MIBRevision>().elements();
          }
        }
        for (Enumeration<MIBRevision> en = revisions.elements(); en.hasMoreElements();) {
          MIBRevision cs = null;
          if (cen != null) {
            if (cen.hasMoreElements()) {
              cs = cen.nextElement();
            } else {
              cs = new MIBRevision("", "");
            }
          }
          buf.append(en.nextElement().toSMI(mode, cs, lineSeparator));
        }
      }
      buf.append(getSMIDefEnd(mode, rep, asn1CommentInline, lineSeparator));
      buf.append(lineSeparator);
    }

    return buf.toString();
  }

  protected String toPIB(int mode, int smiversion) {
    return "";
  }

  /**
   * Splits the generated string representation into chunks specified by
   * maxBytes. Each generated chunk will not exceed maxBytes size.
   *
   * @param mode the rendering mode
   * @param rep a MIB repository containing SMI shared objects
   * @param maxBytes the maximum size of a chunk output
   * @return an object or enumeration start startpoint for the following call
   */
  public Pair toSMI(int mode, MIBRepository rep,
                    int maxBytes, String lineSeparator) {
    int lastOK = 0;
    StringBuffer buf = new StringBuffer(65535);

    if (hasCopyrightComment()) {
      addComment(mode, buf, copyrightComment, lineSeparator);
      buf.append(lineSeparator);
    }
    buf.append(getModuleName());
    // Offset 0 means not even the module name and header fit within maxBytes.
    if (buf.length() >= maxBytes) {
      // retry
      return new Pair(this, Integer.valueOf(0));
    }
    toSMIDefinitionsBegin(mode, buf);
    buf.append(lineSeparator);
    buf.append(lineSeparator);
    if (buf.length() >= maxBytes) {
      // retry
      return new Pair(this, Integer.valueOf(0));
    }

    if (hasImports()) {
      addKeyWord(mode, buf, "IMPORTS");
      for (Enumeration<MIBImport> en = imports.elements(); en.hasMoreElements();) {
        buf.append(lineSeparator);
        MIBImport mi = en.nextElement();
        buf.append(mi.toSMI(rep, mode, lineSeparator));
        // When the last import carries a comment, a line break comes first, so the ";" does not
        // land on the comment's line.
        if (!en.hasMoreElements() && mi.hasComment()) {
          buf.append(lineSeparator);
        }
      }
      buf.append(";");
      buf.append(lineSeparator);
      buf.append(lineSeparator);
    }

    // lastOK is the buffer length before the piece about to be appended. When that piece overflows
    // maxBytes, the returned Pair holds the object whose text overflowed (this module for header
    // parts) and that offset, so everything before it fits. null is returned only when the whole
    // module up to END fits.
    lastOK = buf.length();
    buf.append(toSMI(mode, smiVersion, rep, lineSeparator)); // ...header
    if (buf.length() >= maxBytes) {
      return new Pair(this, Integer.valueOf(lastOK)); // chunk too big
    }

    // Textual conventions come first in map order, then all other objects sorted by OID, the same
    // order as the default mode of the full toSMI. Objects with empty OIDs are not written in the
    // second pass.
    for (Enumeration<MIBObject> en = objects();
         en.hasMoreElements();) {
      MIBObject obj = en.nextElement();
      if (obj instanceof MIBTextualConvention) {
        buf.append(lineSeparator);
        lastOK = buf.length();
        buf.append(obj.toSMI(mode, smiVersion, rep, lineSeparator));
        if (buf.length() >= maxBytes) {
          return new Pair(obj, Integer.valueOf(lastOK)); // chunk too big
        }
      }
    }
    for (Enumeration en1 = new EnumerationIterator(objectsByOid().valuesIterator());
         en1.hasMoreElements();) {
      MIBObject obj = (MIBObject) en1.nextElement();
      // In SMIv1 the module's OID is written as a plain object through the superclass. Textual
      // conventions were already written in the first pass.
      if ((obj instanceof MIBModule) || (obj instanceof MIBTextualConvention)) {
        if ((obj instanceof MIBModule) &&
            (smiVersion == 1) &&
            obj.getOid().isValid()) {
          // write objects id as SMI v1 object type, but not textual conventions
          buf.append(lineSeparator);
          lastOK = buf.length();
          buf.append(super.toSMI(mode, smiVersion, rep, lineSeparator)); // ...header
          if (buf.length() >= maxBytes) {
            return new Pair(this, Integer.valueOf(lastOK)); // chunk too big
          }
        }
        continue;
      }
      buf.append(lineSeparator);
      lastOK = buf.length();
      buf.append(obj.toSMI(mode, smiVersion, rep, lineSeparator));
      if (buf.length() >= maxBytes) {
        return new Pair(obj, Integer.valueOf(lastOK)); // chunk too big
      }
    }
    buf.append(lineSeparator);
    addKeyWord(mode, buf, "END");
    buf.append(lineSeparator);
    return null; // chunk complete
  }

  protected void toSMIDefinitionsBegin(int mode, StringBuffer buf) {
    addKeyWord(mode, buf, " DEFINITIONS ::= BEGIN");
  }

  public Collection<MIBObject> objectsOrderedByOccurance() {
    // Flag 128 is the 0x80 bit that also selects this ordering in toSMI.
    TreeMap<MIBObject, MIBObject> orderedObjects =
        new TreeMap<MIBObject, MIBObject>(new MIBObjectOrderComparator(128));
    for (Enumeration en = objects(); en.hasMoreElements();) {
      MIBObject obj = (MIBObject) en.nextElement();
      orderedObjects.put(obj, obj);
    }
    return orderedObjects.values();
  }

  private void objectsToSMI(int mode, StringBuffer buf, MIBRepository rep,
                            String lineSeparator) {
    // A TreeMap keeps only one object per comparator-equal key, so the comparator decides whether
    // two objects can both be written.
    TreeMap<MIBObject, MIBObject> orderedObjects =
        new TreeMap<MIBObject, MIBObject>(new MIBObjectOrderComparator(mode));
    for (Enumeration<MIBObject> en = objects(); en.hasMoreElements();) {
      MIBObject obj = en.nextElement();
      orderedObjects.put(obj, obj);
    }
    for (MIBObject o : orderedObjects.values()) {
      if ((o instanceof MIBModule)) {
        if ((smiVersion == 1) &&
            o.getOid().isValid()) {
          // write objects id as SMI v1 object type, but not textual conventions
          buf.append(lineSeparator);
          buf.append(super.toSMI(mode, smiVersion, rep, lineSeparator)); // ...header
        }
        continue;
      }
      buf.append(lineSeparator);
      buf.append(o.toSMI(mode, smiVersion, rep, lineSeparator));
      // Other objects of this module with the same OID follow directly; textual conventions do not
      // take part.
      if (!(o instanceof MIBTextualConvention)) {
        // add other objects with same OID
        MIBObject[] others = rep.getObjectsByOid(o.getOid());
        for (MIBObject other : others) {
          if ((o != other) && o.getModuleID().equals(other.getModuleID())) {
            buf.append(lineSeparator);
            buf.append(other.toSMI(mode, smiVersion, rep, lineSeparator));
          }
        }
      }
    }

  }

  public String toSMI(int mode, MIBRepository rep, String lineSeparator) {
    return toSMI(mode, rep, lineSeparator, "Object Definitions");
  }

  public String toSMI(int mode, MIBRepository rep, String lineSeparator, String objectsComment) {

    StringBuffer buf = new StringBuffer(65535);

    if (hasCopyrightComment()) {
      addComment(mode, buf, copyrightComment, lineSeparator);
      buf.append(lineSeparator);
    }
    buf.append(getModuleName());
    toSMIDefinitionsBegin(mode, buf);
    buf.append(lineSeparator);
    buf.append(lineSeparator);

    if (hasImports()) {
      addKeyWord(mode, buf, "IMPORTS");
      for (Enumeration<MIBImport> en = imports.elements(); en.hasMoreElements();) {
        buf.append(lineSeparator);
        MIBImport mi = en.nextElement();
        buf.append(mi.toSMI(rep, mode, lineSeparator));
        if (!en.hasMoreElements() && mi.hasComment()) {
          buf.append(lineSeparator);
        }
      }
      buf.append(";");
      buf.append(lineSeparator);
      buf.append(lineSeparator);
    }

    buf.append(toSMI(mode, smiVersion, rep, lineSeparator)); // ...header
    // Write TC's first
    if ((mode & 0x40) == 0) {
      // Bits 0x180 select ordering by MIBObjectOrderComparator instead of textual conventions
      // first and then OID order.
      if ((mode & 0x180) > 0) {
        objectsToSMI(mode, buf, rep, lineSeparator);
      } else {
        for (Enumeration<MIBObject> en = objects();
             en.hasMoreElements();) {
          MIBObject obj = en.nextElement();
          if (obj instanceof MIBTextualConvention) {
            buf.append(lineSeparator);
            buf.append(obj.toSMI(mode, smiVersion, rep, lineSeparator));
          }
        }

        // Write other objects and modules afterwards
        for (Enumeration en1 = new EnumerationIterator(objectsByOid().valuesIterator());
             en1.hasMoreElements();) {
          MIBObject obj = (MIBObject) en1.nextElement();
          if ((obj instanceof MIBModule) || (obj instanceof MIBTextualConvention)) {
            if ((obj instanceof MIBModule) &&
                (smiVersion == 1) &&
                obj.getOid().isValid()) {
              // write objects id as SMI v1 object type, but not textual conventions
              buf.append(lineSeparator);
              buf.append(super.toSMI(mode, smiVersion, rep, lineSeparator)); // ...header
            }
            continue;
          }
          buf.append(lineSeparator);
          buf.append(obj.toSMI(mode, smiVersion, rep, lineSeparator));
          // The OID map keeps one object per OID, so other objects of this module sharing that OID
          // are fetched from the repository and written right after it.
          MIBObject[] o = rep.getObjectsByOid(obj.getOid());

          for (MIBObject mibObject : o) {
            if ((obj != mibObject) && obj.getModuleID().equals(mibObject.getModuleID())) {
              buf.append(lineSeparator);
              buf.append(mibObject.toSMI(mode, smiVersion, rep, lineSeparator));
            }
          }
        }
      }
    } else {
      addComment(mode, buf, "-- " + lineSeparator +
                                "-- " + objectsComment + lineSeparator +
                                "-- " + lineSeparator,
                 lineSeparator);
    }

    buf.append(lineSeparator);
    addKeyWord(mode, buf, "END");
    buf.append(lineSeparator);
    if (hasCopyrightCommentEnd()) {
      addComment(mode, buf, copyrightCommentEnd, lineSeparator);
      buf.append(lineSeparator);
    }

    return buf.toString();
  }

  /**
   * Sets the organization.
   *
   * @param newOrganization the name of the organization as a String
   */
  public void setOrganization(String newOrganization) {
    organization = newOrganization;
  }

  /**
   * Returns the organization of this module.
   *
   * @return the organization as a String
   */
  public String getOrganization() {
    return organization;
  }

  /**
   * Sets the last updated string.
   *
   * @param newLastUpdated the last updated string
   */
  public void setLastUpdated(String newLastUpdated) {
    lastUpdated = newLastUpdated;
  }

  /**
   * Returns the last updated string.
   *
   * @return the last updated string as a String
   */
  public String getLastUpdated() {
    return lastUpdated;
  }

  /**
   * Sets the contact info of this module.
   *
   * @param newContactInfo the contact info
   */
  public void setContactInfo(String newContactInfo) {
    contactInfo = newContactInfo;
  }

  /**
   * Returns the contact info of this module.
   *
   * @return the contact info as a String
   */
  public String getContactInfo() {
    return contactInfo;
  }

  /**
   * Sets the SMI version, for this module.
   *
   * @param newSmiVersion the smi version
   */
  public void setSMIVersion(int newSmiVersion) {
    smiVersion = newSmiVersion;
  }

  /**
   * Returns the SMI version of this module.
   *
   * @return the smi version as a int
   */
  public int getSMIVersion() {
    return smiVersion;
  }

  /**
   * Adds a revision reference to this module.
   *
   * @param revision MIBRevision
   */
  public void addRevision(MIBRevision revision) {
    if (revisions == null) {
      revisions = new Vector<MIBRevision>(2);
    }
    revisions.addElement(revision);
  }

  /**
   * Sets the array of revision references of this module.
   *
   * @param refs an array of dependencies of this object
   */
  public void setRevisions(MIBRevision[] refs) {
    revisions = MIBRepository.buildVector(refs);
  }

  /**
   * Returns true if a copyright comment has been set.
   *
   * @return boolean
   */
  public boolean hasCopyrightComment() {
      return copyrightComment != null && !copyrightComment.isEmpty();
  }

  /**
   * Sets the copyright comment of this module.
   *
   * @param copyrightComment the copyright comment
   */
  public void setCopyrightComment(String copyrightComment) {
    this.copyrightComment = copyrightComment;
  }

  /**
   * Gets the copyright comment at the end of this module.
   *
   * @return the copyright comment as a String
   */
  public String getCopyrightCommentEnd() {
    return copyrightCommentEnd;
  }

  /**
   * Returns true if a copyright comment has been set.
   *
   * @return boolean
   */
  public boolean hasCopyrightCommentEnd() {
      return copyrightCommentEnd != null && !copyrightCommentEnd.isEmpty();
  }

  /**
   * Sets the copyright comment after the END statement.
   *
   * @param copyrightCommentEnd the copyright comment as a String
   */
  public void setCopyrightCommentEnd(String copyrightCommentEnd) {
    this.copyrightCommentEnd = copyrightCommentEnd;
  }

  /**
   * Gets the copyright comment of this module.
   *
   * @return the copyright comment as a String
   */
  public String getCopyrightComment() {
    return copyrightComment;
  }

  /**
   * Returns an array of revision references of this module.
   *
   * @return an array of dependencies of this object
   */
  public IRevision[] getRevisions() {
    if (revisions == null) {
      return null;
    }
    MIBRevision[] r = new MIBRevision[revisions.size()];
    revisions.copyInto(r);
    return r;
  }

  /**
   * Sets the revision reference array as a Vector.
   *
   * @param v a Vector containig MIBRevision object
   */
  public void setRevisionsVector(Vector v) {
    // Kept as given, without copying.
    revisions = v;
  }

  /**
   * Gets the revision references as a vector containing MIBRevison objects.
   *
   * @return a Vector containig MIBRevision object
   */
  public Vector getRevisionsVector() {
    return revisions;
  }

  /**
   * Indicates whether this module has revisions defined.
   *
   * @return boolean true if this module has revisions defined, otherwise false
   */
  public boolean hasRevisions() {
      return (revisions != null) && !revisions.isEmpty();
  }

  /**
   * Returns the time of the last change of this module.
   *
   * @return the date of the last change as a java.util.Date
   */
  public Date getLastChange() {
    return lastChange;
  }

  /**
   * Gets the parse mode used to parse this module.
   *
   * @return the parse mode as a int
   */
  public int getParseMode() {
    return parseMode;
  }

  /**
   * Returns the start position of this module in the MIB file.
   *
   * @return the start position as a int
   */
  public int getStartPosition() {
    return startPosition;
  }

  /**
   * Sets the modification date of this module.
   *
   * @param d a java.util.date
   */
  public void setLastChange(Date d) {
    lastChange = d;
  }

  /**
   * Sets the parse mode of this module.
   *
   * @param parseMode the parse mode
   */
  public void setParseMode(int parseMode) {
    this.parseMode = parseMode;
  }

  /**
   * Sets the start position of this module in the MIB file.
   *
   * @param startPosition int
   */
  public void setStartPosition(int startPosition) {
    this.startPosition = startPosition;
  }

  /**
   * Indicates whether this module has been initialized.
   *
   * @return boolean true if objects have been added or the objects vector has
   * been set otherwise false
   */
  public boolean isInitialized() {
    return objects != null;
  }

  /**
   * Gets all MIBTextualConventions of this module.
   *
   * @return a Vector containing MIBTextualConventions
   */
  public Vector<MIBTextualConvention> getTextualConventions() {
    // Initial capacity is size/50 with growth by 10, e.g. 120 objects start at capacity 2.
    Vector<MIBTextualConvention> v = new Vector<MIBTextualConvention>(objects.size() / 50, 10);
    for (MIBObject o : objects.values()) {
      if (o instanceof MIBTextualConvention) {
        v.add( (MIBTextualConvention) o);
      }
    }
    return v;
  }

  /**
   * Checks if this module is correct with respect to sub identifiers used.
   *
   * @return boolean
   */
  public boolean isValid() {
    // SMIv1 modules are always valid. Others need an OID and must hold a MIBModule equal to
    // themselves among their objects.
    boolean valid = (smiVersion == 1);
    if (valid) {
      return true;
    }
    if ((getOid() == null) || getOid().isEmpty()) {
      return false;
    }
    for (Enumeration<MIBObject> en = objects(); en.hasMoreElements();) {
      MIBObject o = en.nextElement();
      if (o instanceof MIBModule) {
        if (o.equals(this)) {
          valid = true;
        }
      }
    }
    return valid;
  }

  /**
   * Returns the name of the corresponding MIB defining the specified object.
   *
   * @param objectName the name of the imported object as a String
   * @return the name of the source module
   */
  public String getImportSource(String objectName) {
    if (this.hasImports() == false) {
      return null;
    }
    for (Enumeration<MIBImport> en = imports.elements(); en.hasMoreElements();) {
      MIBImport i = en.nextElement();
      // Only the first import naming the object is reported.
      if (i.imports(objectName)) {
        return i.getSource();
      }
    }
    return null;
  }

  /**
   * Returns the names of all MIBs from which the specified object is imported.
   *
   * @param objectName the name of the imported object as a String
   * @return the names of the source modules
   */
  public Vector<String> getImportSources(String objectName) {
    if (this.hasImports() == false) {
      return new Vector<String>(1);
    }

    Vector<String> v = new Vector<String>(2);
    for (Enumeration<MIBImport> en = imports.elements(); en.hasMoreElements();) {
      MIBImport i = en.nextElement();
      if (i.imports(objectName)) {
        v.add(i.getSource());
      }
    }
    return v;
  }

  /**
   * Returns the import from the specified source module.
   *
   * @param source the name of the source module
   * @return the MIBImport or null if there is none
   */
  public MIBImport getImports(String source) {
    if (imports == null) {
      return null;
    }
    for (Enumeration<MIBImport> en = imports.elements(); en.hasMoreElements();) {
      MIBImport i = en.nextElement();
      if (i.getSource().equals(source)) {
        return i;
      }
    }
    return null;
  }

  /**
   * Marks all objects that are not yet released with the given release number.
   */
  public void releaseChangedObjects(int releaseNumber) {
    for (Enumeration<MIBObject> en = objects(); en.hasMoreElements();) {
      MIBObject o = en.nextElement();
      // Only unreleased objects get the number; objects released earlier keep theirs.
      if (!o.isReleased()) {
        o.setReleased(releaseNumber);
      }
    }
  }

  /**
   * Resets the released state of objects showing a release number greater or
   * equal to the specified release number.
   *
   * @param releasedNumber int
   */
  public void unreleaseObjects(int releasedNumber) {
    for (Enumeration<MIBObject> en = objects(); en.hasMoreElements();) {
      MIBObject o = en.nextElement();
      // Every object at or above the given release number is set back to 0.
      if (o.getReleased() >= releasedNumber) {
        o.setReleased(0);
      }
    }
  }

  /**
   * Transforms an 11 or 13 byte UTC string to a calendar.
   *
   * @param utc an 11 or 13 byte UTC time specification
   * @return the corresponding calendar or null if the length does not match
   */
  public static GregorianCalendar getDateAndTimeFromUTC(String utc) {
    // Accepts the SMI UTC forms "YYMMDDHHMMZ" (11 characters) and "YYYYMMDDHHMMZ" (13 characters).
    // Any other length yields null, and a non-digit in a field throws NumberFormatException. The
    // trailing character is never read.
    int year  = 0;
    if (utc.length() != 11 && utc.length() != 13) {
      return null;
    }
    // offset is the width of the year field. The two-digit form is always read as 19YY, so
    // "9905031200Z" gives 1999 and "200105031200Z" gives 2001.
    int offset = 2;
    if (utc.length() == 13) {
      offset = 4;
    } else {
      year = 1900;
    }
    year += Integer.parseInt(utc.substring(0, offset));
    // GregorianCalendar months are zero-based, so "05" becomes 4. The calendar is built in the
    // default time zone, not in UTC.
    int month = Integer.parseInt(utc.substring(offset, offset + 2)) - 1;
    int day = Integer.parseInt(utc.substring(offset + 2, offset + 4));
    int h = Integer.parseInt(utc.substring(offset + 4, offset + 6));
    int m = Integer.parseInt(utc.substring(offset + 6, offset + 8));
    return new GregorianCalendar(year, month, day, h, m);
  }

  /**
   * Transforms an 11 or 13 byte UTC string to Date
   *
   * @param utc an 11 or 13 byte UTC time specification
   * @return the corresponding date
   */
  public static Date getDateFromUTC(String utc) {
    GregorianCalendar gc = getDateAndTimeFromUTC(utc);
    return gc == null ? null : gc.getTime();
  }

  /**
   * Transforms an 11 or 13 byte UTC string to a human readable time string.
   *
   * @param utc an 11 or 13 byte UTC time specification
   * @return the formatted date and time or null
   */
  public static String getTimeFromUTC(String utc) {
    GregorianCalendar gc = getDateAndTimeFromUTC(utc);
    if(gc == null) {
      return null;
    } else {
      return ISO_DATE_FORMAT_HUMAN.format(gc.getTime());
    }
  }

  /**
   * Replaces all references to an object name in this module by a new name.
   *
   * @param oldObjectName
   * @param newObjectName
   */
  public void changeObjectReferences(String oldObjectName, String newObjectName) {

    // Only references are renamed: group members, notification variables, table entries, index
    // parts, agent-capability includes and variations, and compliance mandatory lists and
    // variations. The object itself and the imports are not touched. Edits go through the vectors
    // the getters return, so those must be the stored lists.
    for (Enumeration<MIBObject> en = objects(); en.hasMoreElements();) {
      MIBObject o = en.nextElement();
      if (o instanceof MIBGroup) {
        MIBGroup g = (MIBGroup) o;
        for (int i = 0; i < g.getObjectsList().size(); i++) {
          String s = g.getObjectsList().get(i);
          if (s.equals(oldObjectName)) {
            g.getObjectsList().set(i, newObjectName);
          }
        }
      } else if (o instanceof MIBNotifyType) {
        MIBNotifyType n = (MIBNotifyType) o;
        if (n.hasVariables() == false) {
          continue;
        }
        for (int i = 0; i < n.getVariablesVector().size(); i++) {
          String s = n.getVariablesVector().get(i);
          if (s.equals(oldObjectName)) {
            n.getVariablesVector().setElementAt(newObjectName, i);
          }
        }
      } else if (o instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType) o;
        if (ot.isTable()) {
          for (int i = 0; i < ot.getTableEntriesVector().size(); i++) {
            String s = ot.getTableEntriesVector().get(i);
            if (s.equals(oldObjectName)) {
              ot.getTableEntriesVector().setElementAt(newObjectName, i);
            }
          }
        }
        if (ot.hasIndexPart()) {
          for (int i = 0; i < ot.getIndexPart().getIndexPartVector().size(); i++) {
            String s = ot.getIndexPart().getIndexPartVector().get(i);
            if (s.equals(oldObjectName)) {
              ot.getIndexPart().getIndexPartVector().setElementAt(newObjectName, i);
            }
          }
        }
      }
      else if (o instanceof MIBAgentCaps) {
        MIBAgentCaps ac = (MIBAgentCaps)o;
        for (Enumeration men = java.util.Collections.enumeration(ac.getModules());
            men.hasMoreElements(); ) {
          MIBSupportedModule m = (MIBSupportedModule)men.nextElement();
          for (int i = 0; i < m.includes.size(); i++) {
            String s = m.includes.elementAt(i);
            if (s.equals(oldObjectName)) {
              m.includes.setElementAt(newObjectName, i);
            }
          }
          if (m.hasVariations()) {
            for (int i = 0; i < m.getVariationsVector().size(); i++) {
              MIBVariation v = m.getVariationsVector().elementAt(i);
              if (v.getVariation().equals(oldObjectName)) {
                v.setVariation(newObjectName);
              }
            }
          }
        }
      }
      else if (o instanceof MIBCompliance) {
        MIBCompliance c = (MIBCompliance)o;
        for (Enumeration men = java.util.Collections.enumeration(c.getModules());
           men.hasMoreElements(); ) {
          MIBComplianceModule m = (MIBComplianceModule)men.nextElement();
          if (m.hasMandatory()) {
            for (int i = 0; i < m.getMandatoryList().size(); i++) {
              String s = m.getMandatoryList().get(i);
              if (s.equals(oldObjectName)) {
                m.getMandatoryList().set(i, newObjectName);
              }
            }
          }
          if (m.hasVariations()) {
            for (int i = 0; i < m.getVariationsList().size(); i++) {
              MIBVariation v = m.getVariationsList().get(i);
              if ((v.getVariation() != null) &&
                  (v.getVariation().equals(oldObjectName))) {
                v.setVariation(newObjectName);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Converts an SMIv2 MIB module to SMIv1, adjusting syntaxes and removing
   * groups, compliances and agent capabilities.
   *
   * @param rep MIBRepository
   */
  public void convertToSMIv1(MIBRepository rep) {
    // check if we are SMIv2
    if (getSMIVersion() == 1) {
      return;
    }
    setSMIVersion(1);
    // add object id as object
    MIBObject mo = new MIBObject(getOid(),getName(), getModuleID());
    // The plain object carries the module's own name, so adding it replaces the module's entry in
    // the name-keyed map. The OID moves to that object and the module keeps none, since SMIv1 has
    // no MODULE-IDENTITY.
    add(mo);
    // remove old object in repository
    rep.removeObject(this);
    // The module was removed from the repository above while it still held its OID. It is added
    // back below with an empty one, followed by the new plain object.
    this.oid = new ObjectID(); // remove OID of this module
    // add new MIBObject and this module to repository
    rep.addObject(this);
    rep.addObject(mo);
    rep.structureChanged();

    // Groups, compliances and agent capabilities are only collected in the loop and removed after
    // it, so the enumeration runs over the unchanged object set.
    Vector victims = new Vector();
    // now convert everything in module
    for (Enumeration en = this.objects(); en.hasMoreElements();) {
      MIBObject o = (MIBObject) en.nextElement();

      // adjust status for SMIv1
      if ((o.getStatus() != null) && o.getStatus().equals(SMI.STATUS[5])) {
        o.setStatus(SMI.STATUS[1]);
      }
      MIBSyntax syn = null;
      if (o instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType) o;
        // check if we have a augmentation entry
        if(ot.hasIndexPart()
           && ot.getIndexPart().isAugment()) {
          // SMIv1 has no AUGMENTS, so the augmenting row takes a copy of the augmented entry's
          // INDEX. If the first index name does not resolve to an object type in the repository,
          // the index part is left as it is.
          MIBObject entry = rep.getObject(ot.getIndexPart().getIndexPart()[0]);
          if(entry instanceof MIBObjectType) {
            ot.setIndexPart(new MIBIndexPart(((MIBObjectType)entry).getIndexPart()));
          }
        }
        // remove units
        ot.setUnits(null);
        // adjust access for SMIv1
        if (ot.getAccess().equals(SMI.ACCESS[3])) {
          ot.setAccess(SMI.ACCESS[2]);
        }
        syn = ot.getSyntax();
      }
      if (o instanceof MIBTextualConvention) {
        syn = ( (MIBTextualConvention) o).getSyntax();
        o.setStatus(null);
      }

      // map SMIv2 syntaxes to SMIv1 ones
      if (syn != null) {

        if (syn.getSyntax().equals(SMI.SMI_SYNTAX[5]) ||
            syn.getSyntax().equals(SMI.SMI_SYNTAX[6])
            ) {
          syn.setSyntax(SMI.SMI_SYNTAX[3]);
        }
        if (syn.getSyntax().equals(SMI.SMI_SYNTAX[7])
                ) {
              syn.setSyntax(SMI.SMI_SYNTAX[4]);
            }

        if (syn.getSyntax().equals(SMI.SMI_SYNTAX[13])
            ) {
          syn.setSyntax(SMI.SMI_SYNTAX[4]);
        }

        if (syn.getSyntax().equals(SMI.SMI_SYNTAX[8])
            ) {
          syn.setSyntax(SMI.SMI_SYNTAX[0]);
        }

        // convert BITS
        if (syn.getSyntax().equals(SMI.SMI_SYNTAX[12])) {
          // BITS has no SMIv1 form. The named bits survive only as comment lines, one "-- name(n)"
          // per enum, appended after any existing comment.
          syn.setSyntax(SMI.SMI_SYNTAX[1]);
          if (syn.hasEnums()) {
            StringBuffer buf = new StringBuffer();

            for (Enumeration<MIBEnum> enumeration = syn.getEnumsVector().elements(); enumeration.hasMoreElements();) {
              MIBEnum e = enumeration.nextElement();
              buf.append("-- " + e.toString() + "\n");
            }
            String oldComment = "";
            if (o.hasComment()) {
              oldComment = o.getComment();
            }
            o.setComment(oldComment + "\n" + "-- BITS: " + "\n" + buf.toString());
            if (o instanceof MIBObjectType) {
              MIBObjectType ot = (MIBObjectType) o;
              if (ot.hasDefaultValue()) {
                // correct default value
                byte[] defVal = syn.getBitsEnum(ot.getDefaultValue());
                // The default value is rewritten as a hex string with two lowercase digits per
                // byte: bytes 0x80 and 0x01 give "'8001'h", and a null result gives "''h".
                StringBuffer b = new StringBuffer("'");
                if (defVal != null) {
                  for (byte value : defVal) {
                    b.append(String.format("%02x", value & 0xFF));
                  }
                }
                b.append("'h");
                ot.setDefaultValue(b.toString());
              }
            }
            // The enums are cleared only here, after the default value above was re-encoded from
            // them.
            syn.setEnumsVector(null);
          }
        }
      } // syntax != null
      if (o instanceof MIBNotifyType) {
        // set trap type
        ( (MIBNotifyType) o).setTrapType(2);
        // set enterprise
        MIBObject obj;
        try {
          // The enterprise is the notification OID without its last two sub-identifiers, e.g.
          // 1.3.6.1.2.1.10.0.3 gives 1.3.6.1.2.1.10. The name is used when the repository has an
          // object there, otherwise the dotted OID. If the prefix cannot be formed, the exception
          // is dropped and the enterprise stays as it was.
          obj = rep.getObject(o.getOid().getPrefix(o.getOid().size() - 2));
          if (obj != null) {
            ( (MIBNotifyType) o).setEnterprise(obj.getName());
          } else {
            ( (MIBNotifyType) o).setEnterprise(o.getOid().getPrefix(o.getOid().size() - 2).toString());
          }
        }
        catch (ObjectIDFormatException ex) {
        }
      }
      if ( (o instanceof MIBGroup) || (o instanceof MIBCompliance) ||
          (o instanceof MIBAgentCaps)) {
        victims.addElement(o);
      }
    } // for objects

    // remove compliance, groups, and agent caps
    for (Enumeration en1 = victims.elements(); en1.hasMoreElements();) {
      MIBObject o = (MIBObject) en1.nextElement();
      rep.removeObject(o);
      remove(o);
    }

    // Runs last, so the imports follow the new SMI version and only the objects that remain in the
    // module.
    autoImportSMIMacros();
  }

  /**
   * Rewrites the import list for the current SMI version. It first drops every SMIv1 and SMIv2
   * macro keyword, and for a negative version also that version's keywords. It then imports each
   * listed construct the module uses, and finally removes sources left without symbols.
   */
  private void autoImportSMIMacros() {
    // standard modules are left untouched
    for (String standardMib : STANDARD_MIBS) {
      // The base modules themselves are never rewritten.
      if (getModuleName().equals(standardMib)) {
        return;
      }
    }
    int v = getSMIVersion();
    if (imports == null) {
      imports = new Vector<MIBImport>(5);
    }
    //  remove SMIv1 or SMIv2 macros from import
    for (Enumeration en = getImportsVector().elements(); en.hasMoreElements();) {
      MIBImport imp = (MIBImport) en.nextElement();
      for (int i = 0; i < imp.getImportsVector().size(); i++) {
        String s = imp.getImportsVector().get(i);
        if (SMI.getKeyWordType(1, s) >= 0) {
          // The index steps back after each removal, so the element that moved into slot i is
          // still checked.
          imp.getImportsVector().remove(i);
          i--;
        }
        else if (SMI.getKeyWordType(2, s) >= 0) {
          imp.getImportsVector().remove(i);
          i--;
        }
        if ((v < 0) && (SMI.getKeyWordType(v, s) >= 0)) {
          imp.getImportsVector().remove(i);
          i--;
        }
      }
    }
    // add SMIv1 or SMIv2 macros to import
    String[][] constructs = v > 0 ? SMI.smiConstructs[v-1] : SMI.pibConstructs[Math.abs(v)-1];
    // Row i of the construct table belongs to source module i of the matching module list.
    // Negative versions select the PIB tables, e.g. -1 selects row 0.
    String[] mibs = v > 0 ? SMI.smiMIBs[v-1] : SMI.pibMIBs[Math.abs(v)-1];
    for (int i = 0; i < constructs.length; i++) {
      // check if any word is used in this module
      for (int j = 0; j < constructs[i].length; j++) {
        for (Enumeration<MIBObject> en1 = objects(); en1.hasMoreElements(); ) {
          MIBObject o = en1.nextElement();
          if (o.getTypeString().equals(constructs[i][j])
              || ( (o instanceof MIBObjectType) && ( ( (MIBObjectType) o).getSyntax().getSyntax().equals(constructs[i][j])))
              || ( (o instanceof MIBTextualConvention) && ( ( (MIBTextualConvention) o).getSyntax().getSyntax().equals(constructs[i][j])))
              ) {
            // add import
            MIBImport imp = getImports(mibs[i]);
            // Only one import per source module is kept; an existing one is extended.
            if (imp == null) {
              imp = new MIBImport(mibs[i]);
              getImportsVector().add(imp);
            }
            imp.addImport(constructs[i][j]);
            // One using object is enough for a construct word, so the scan moves on to the next
            // word.
            break;
          }
        }
      }
    }
    // remove empty imports
    for (int i = 0; i < getImportsVector().size(); i++) {
      MIBImport imp = getImportsVector().get(i);
      // Sources whose symbols were all removed above are dropped here.
      if (imp.getImportsVector().isEmpty()) {
        getImportsVector().remove(i);
        i--;
      }
    }
  }

  /**
   * Returns all imported and defined names of this module that start with a
   * lower case letter.
   *
   * @return Collection - Element type is String
   */
  public Collection<String> getLowerCaseNames() {
    HashSet<String> l = new HashSet<String>();

    if (imports != null) {
        for (MIBImport imp : imports) {
            String[] imps = imp.getImports();
            for (String s : imps) {
                // Empty names are skipped so charAt(0) is never called on them.
                if (s.isEmpty() == false) {
                    if (Character.isLowerCase(s.charAt(0))) {
                        l.add(s);
                    }
                }
            }
        }
    }

    for (Iterator<MIBObject> it = objectsIterator(); it.hasNext(); ) {
      MIBObject o = it.next();
      // Empty names are skipped so charAt(0) is never called on them.
      if (o.getName().isEmpty() == false) {
        if (Character.isLowerCase(o.getName().charAt(0))) {
          l.add(o.getName());
        }
      }
    }
    return l;
  }

  /**
   * Returns all imported and defined names of this module that start with an
   * upper case letter.
   *
   * @return Collection - Element type is String
   */
  public Collection<String> getUpperCaseNames() {
    HashSet<String> l = new HashSet<String>();

    if (imports != null) {
      for (MIBImport anImport : imports) {
        String[] imps = anImport.getImports();
        for (String s : imps) {
          if (s.isEmpty() == false) {
            if (Character.isUpperCase(s.charAt(0))) {
              l.add(s);
            }
          }
        }
      }
    }

    for (Iterator<MIBObject> it = objectsIterator(); it.hasNext(); ) {
      MIBObject o = it.next();
      if (o.getName().isEmpty() == false) {
        if (Character.isUpperCase(o.getName().charAt(0))) {
          l.add(o.getName());
        }
      }
    }
    return l;
  }

  private static final int getTimezoneOffsetGMT() {
    GregorianCalendar calendar = new GregorianCalendar();
    // Offset of the default time zone from GMT in milliseconds, positive east of GMT, taken for
    // the current date.
    return TimeZone.getDefault().getOffset(GregorianCalendar.AD,
                                           calendar.get(GregorianCalendar.YEAR),
                                           calendar.get(GregorianCalendar.MONTH),
                                           calendar.get(GregorianCalendar.DAY_OF_MONTH),
                                           calendar.get(GregorianCalendar.
        DAY_OF_WEEK),
                                           calendar.get(GregorianCalendar.
        MILLISECOND));

  }

  /**
   * @return the specified time as UTC string
   */
  public static String getUTCTime(final long time) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
    // format in UTC, so the offset of the time's own date applies
    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    String utc = formatter.format(new Date(time));
    utc = utc + "Z";
    return utc;
  }

}
