package com.taldatec.mib;

import com.taldatec.smi.ext.SMIGroup;
import com.taldatec.smiparser.SMI;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a SMI Group definition.
 *
 * It implements thr <code>SMIGroup</code> interface in order to fetch definitions from other
 * parsers.
 *
 * @see SMIGroup
 */
public class MIBGroup
    extends MIBObject
    implements SMIGroup, Serializable
{
  /**
   * Required for serialization.
   */
  public static final long serialVersionUID = 1000L;

  /**
   * The group type. This is 6 for object groups and 7 for notification groups.
   */
  protected int groupType = ID;
  /**
   * Vector containing object names.
   */
  protected ArrayList<String> objects = new ArrayList<String>();

  /**
   * The ID for objects groups.
   *
   * @see #MIBGroup(int)
   */
  public static final int ID = 6;

  /**
   * Empty constructor.
   */
  public MIBGroup()
  {
    this.groupType = ID;
  }

  /**
   * MIBGroup
   *
   * @param type int the group type; any value other than 6 creates a notification group.
   */
  public MIBGroup(int type)
  {
    // Any value other than 6 becomes 7. This keeps groupType on one of the two values that
    // getTypeString and toSMI expect.
    this.groupType = type == ID ? ID : 7;
  }

  public MIBGroup(ObjectID id, String name, Integer module, int type)
  {
    super(id, name, module);
    // Applies the same normalisation as the single-argument constructor: 6 stays an object group
    // and anything else becomes 7.
    this.groupType = type == ID ? ID : 7;
  }

  /**
   * Copy constructor of this object.
   *
   * @param group MIBGroup instance to copy from.
   */
  public MIBGroup(MIBGroup group)
  {
    super(group);
    // The type is copied as is, and the name list is copied so the two groups do not share it.
    this.groupType = group.groupType;
    if (group.objects != null)
    {
      objects.addAll(group.objects);
    }
  }

  /**
   * Returns a clone of this object.
   *
   * @return a clone of this object.
   */
  public MIBObject getClone()
  {
    return new MIBGroup(this);
  }

  /**
   * Gets the MIB type of this object as string.
   *
   * @return the type name of an object group or a notification group.
   */
  public final String getTypeString()
  {
    // groupType is used directly as an array index. A value set through setType outside the
    // table's range throws ArrayIndexOutOfBoundsException.
    return SMI.ENTRY_TYPES[groupType];
  }

  /**
   * If this is a normal objectgroup definition, <code>true</code> is returned, for notification
   * groups <code>false</code> is returned.
   *
   * @return <code>true</code>, if this is an object group definition,
   *         <code>false</code>otherwise.
   */
  public final boolean isObjectGroup()
  {
    // Only 6 counts as an object group. Every other value, including ones set through setType,
    // counts as a notification group.
    return (groupType == ID) ? true : false;
  }

  /**
   * If this is a notification group definition, <code>true</code> is returned, else <code>
   * false</code> is returned.
   *
   * @return <code>true</code>, if this is not an object group, <code>
   *         false</code> otherwise.
   */
  public final boolean isNotificationGroup()
  {
    return (groupType != ID) ? true : false;
  }

  /**
   * Checks if the object group contains a given object.
   *
   * @param name A string representing an object name or OID.
   * @return <code>true</code> if the object group contains the given object, <code>false</code>
   *         otherwise.
   */
  public final boolean contains(String name)
  {
    // This is an exact, case-sensitive string match. A name and the OID it stands for are not
    // treated as equal.
    return objects.contains(name);
  }

  /**
   * Returns the MIB type of this object, which is the group type.
   *
   * @return the group type.
   */
  public final int getType()
  {
    return groupType;
  }

  /**
   * Sets the group type.
   *
   * @param type the type as integer value.
   */
  public final void setType(int type) {
    // Unlike the constructors, this does not normalise the value, so pass only 6 or 7.
    groupType = type;
  }

  /**
   * Set an array of strings containing object names or complete OIDs for this group.
   *
   * @param objList Array of object names or OIDs of objects that belong to this grouping.
   */
  public final void setObjects(String[] objList)
  {
    objects = MIBRepository.buildVector(objList);
  }

  /**
   * Add an object name (string) or a complete OID (string) to this group.
   *
   * @param objName Name of an object that belongs to this grouping (for example, "ifEntry").
   */
  public void addObject(String objName)
  {
    // objects can be null after setObjects, so the list is created on demand with a small initial
    // capacity.
    if (objects == null)
    {
      objects = new ArrayList<>(5);
    }
    objects.add(objName);
  }

  /**
   * Removes an object name from the object or notification list.
   *
   * @param name the object's name.
   * @return <code>true</code> if the object could be removed.
   */
  public boolean removeObject(String name) {
    if (objects == null)
    {
      return false;
    }
    return objects.remove(name);
  }

  /**
   * Returns an array of strings containing object names or object identifiers (OIDs) for objects
   * contained in this group.
   *
   * @return String[]
   */
  public String[] getObjects()
  {
    if (objects == null)
    {
      // Returns null rather than an empty array when no list is set.
      return null;
    }
    String[] retval = new String[objects.size()];
    objects.toArray(retval);
    return retval;
  }

  /**
   * Returns the vector of objects associated with this group definition.
   *
   * @return the vector containing string representation of names or OIDs.
   */
  public List<String> getObjectsList()
  {
    // Returns the live list, not a copy.
    return objects;
  }

  /**
   * Set a vector of strings that contains names or OIDs for the objects in this group.
   *
   * @param v Vector of Strings representing object names or OIDs.
   */
  public void setObjectsVector(List<String> v)
  {
    // The list is copied, so the caller keeps ownership of its own list. A null argument throws
    // NullPointerException.
    objects = new ArrayList<>(v);
  }

  /**
   * @see MIBObject#toSMI(int, int, com.taldatec.mib.MIBRepository, java.lang.String)
   */
  public String toSMI(int flags, int smiVersion, MIBRepository repository, String lineBreak)
  {
    // May be null, and no comparison text is produced in that case.
    MIBGroup group = (MIBGroup)comparable(flags);

    // Unlike the agent-capabilities and compliance output, this text does not start with a line
    // break.
    StringBuffer str = new StringBuffer();

    addNavigationLinks(this, flags, str, repository, lineBreak);
    if (hasComment())
    {
      addComment(flags, str, asn1Comment, lineBreak);
      str.append(lineBreak);
    }

    // The name is passed without an old value, so it is never compared, even when a comparable
    // group exists.
    addObjectRef(null, flags, str, name);
    str.append(' ');
    addKeyWord(flags, str, SMI.ENTRY_TYPES[groupType]);

    str.append(lineBreak);
    // Only type 7 writes NOTIFICATIONS. Every other value, including 6, writes OBJECTS.
    if (groupType == 7)
    {
      str.append('\t');
      addKeyWord(flags, str, "NOTIFICATIONS");
      str.append(" {");
      str.append(lineBreak);
    }
    else
    {
      str.append('\t');
      addKeyWord(flags, str, "OBJECTS");
      str.append(" {");
      str.append(lineBreak);
    }

    // objects must be non-null here, although other methods allow for a null list.
    addString(flags, str,
        formatObjectRefs(flags, "\t\t", objects.iterator(), lineBreak),
        group == null ? null : formatObjectRefs(flags, "\t\t", group.objects.iterator(), lineBreak));

    // With no members, the closing brace goes on its own tab-indented line. Otherwise it follows
    // the last reference on the same line.
    if (objects.size() == 0)
    {
      str.append("\t}");
    }
    else
    {
      str.append(" }");
    }
    str.append(lineBreak);
    str.append(getSMIDefBegin(flags, lineBreak));
    str.append(getSMIDefEnd(flags, repository, asn1CommentInline, lineBreak));

    return str.toString();
  }

  /**
   * Equality check of two object instances of this class. Equal object instances have identical
   * elements or are both references to the same object instance.
   *
   * @param mibGroup MIBGroup object containing the object group specification.
   * @return <code>true</code> if both MIBGroup objects are equal.
   */
  public boolean equals(Object mibGroup)
  {
    if (mibGroup instanceof MIBGroup && super.equals(mibGroup))
    {
      MIBGroup other = (MIBGroup)mibGroup;
      if ((this.groupType == other.groupType) &&
          saveCompare(this.objects, other.objects))
      {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Reads the serialized fields, converting the objects list to an <code>ArrayList</code> if needed.
   *
   * @param in The serialized input stream.
   * @throws java.io.IOException if there is an error reading input stream.
   * @throws ClassNotFoundException if there is an error reading input stream.
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException
  {
    ObjectInputStream.GetField fields = in.readFields();
    // A stream without groupType yields 0, which isNotificationGroup then reports as a
    // notification group.
    groupType = fields.get("groupType", 0);
    // A missing or null objects field yields an empty list, and any other List type is copied into
    // an ArrayList.
    Object mvalue = fields.get("objects", null);
    objects = (mvalue instanceof ArrayList) ? (ArrayList)mvalue
        : ((mvalue) != null) ? new ArrayList<>((List)mvalue) : new ArrayList<>();

  }
}
