package com.taldatec.mib;

import com.taldatec.mib.pib.PIBComplianceModule;
import com.taldatec.smi.IRequirementsSpec;
import com.taldatec.smi.ext.SMIComplianceStatement;
import com.taldatec.smi.ext.SMIRequirementsSpec;
import com.taldatec.smiparser.SMI;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a SMI compliance statement definition.
 *
 * It implements the <code>SMIComplianceStatement</code> interface, in order to fetch definitions
 * from other MIB parsers.
 *
 * @see SMIComplianceStatement
 */
public class MIBCompliance
    extends MIBObject
    implements SMIComplianceStatement, Serializable
{
  /**
   * Required for serialization.
   */
  public static final long serialVersionUID = 1000L;

  /**
   * A vector of MIBCompliaceModule objects describing the requirements
   * for each module that are included in this compliance statement.
   */
  protected ArrayList<MIBComplianceModule> modules = new ArrayList<MIBComplianceModule>();

  /**
   * Empty constructor.
   */
  public MIBCompliance()
  {
  }

  public MIBCompliance(ObjectID id, String name, Integer module)
  {
    super(id, name, module);
  }

  /**
   * Creates a MIBCompliance object from another MIBCompliance object. The compliance modules
   * are copied, other attributes are shared by reference.
   */
  public MIBCompliance(MIBCompliance comp)
  {
    // PIBComplianceModule is tested first because it is also a MIBComplianceModule. Copying it
    // through the base constructor would lose its subclass type.
    super(comp);
    for (MIBComplianceModule mod : comp.modules) {
      MIBComplianceModule cloneModule = (mod instanceof PIBComplianceModule)
          ? new PIBComplianceModule((PIBComplianceModule)mod) : new MIBComplianceModule(mod);
      modules.add(cloneModule);
    }
  }

  /**
   * Returns a clone of this object.
   */
  public MIBObject getClone()
  {
    return new MIBCompliance(this);
  }

  /**
   * Sets the requirement for each module that are included
   * in this compliance statement.
   *
   * @param newModules a vector of MIBCompliaceModule objects describing the requirements
   *                   for each module that are included in this compliance statement.
   */
  public void setModules(List<MIBComplianceModule> newModules) {
    // An ArrayList argument is adopted by reference and other lists are copied. A null list throws
    // NullPointerException.
    modules = (newModules instanceof ArrayList) ? (ArrayList)newModules : new ArrayList<>(newModules);
  }

  /**
   * Returns the MIB type name of this object (module compliance).
   */
  public String getTypeString()
  {
    // This index must stay equal to the value returned by getType.
    return SMI.ENTRY_TYPES[8];
  }

  /**
   * Returns the MIB type of this object, which is always 8 (module compliance).
   */
  public int getType()
  {
    return 8;
  }

  /**
   * Gets the modules of this compliance statement definition.
   * @return a list of MIBComplianceModule objects describing
   * the requirements for each module that are included in this
   * compliance statement.
   */
  public List<MIBComplianceModule> getModules() {
    return modules;
  }

  /**
   * Returns an array of compliance module requirements specifications.
   *
   * @return an array of compliance module requirements specifications.
   */
  public final IRequirementsSpec[] getRequirements()
  {
    // The array is sized exactly to the list, and later list changes are not reflected in it.
    MIBComplianceModule[] retval = new MIBComplianceModule[modules.size()];
    modules.toArray(retval);
    return retval;
  }

  /**
   * Sets an array of compliance module requirements specifications.
   *
   * @param modReqs an array of compliance module requirements specifications.
   */
  public final void setRequirements(SMIRequirementsSpec[] modReqs)
  {
    // Every element must already be a MIBComplianceModule, because nothing is converted here. Any
    // other SMIRequirementsSpec throws ClassCastException, and a null array throws
    // NullPointerException.
    modules = new ArrayList<>();
    for(SMIRequirementsSpec s : modReqs) {
      modules.add((MIBComplianceModule)s);
    }
  }

  /**
   * @see MIBObject#toSMI(int, int, com.taldatec.mib.MIBRepository, java.lang.String)
   */
  public String toSMI(int flags, int smiVersion, MIBRepository repository, String lineBreak)
  {
    // May be null, which turns off all comparison output below.
    MIBCompliance entry = (MIBCompliance)comparable(flags);

    // module compliance statements do not exist in SMIv1
    if (smiVersion == 1)
    {
      return "";
    }
    else
    {
      StringBuffer str = new StringBuffer(lineBreak);

      addNavigationLinks(this, flags, str, repository, lineBreak);
      if (hasComment())
      {
        addComment(flags, str, asn1Comment, lineBreak);
        str.append(lineBreak);
      }

      addObjectRef(null, flags, str, name, entry == null ? null : entry.name);
      addKeyWord(flags, str, " MODULE-COMPLIANCE");
      str.append(lineBreak);

      str.append(getSMIDefBegin(flags, lineBreak));

      // Compliance modules are paired by position with those of the compared entry. When the
      // compared entry runs out, a module with an empty name stands in, so the remaining modules
      // are still compared rather than written without comparison.
      Iterator<MIBComplianceModule> comparedModules = null;
      if (entry != null)
      {
        comparedModules = entry.modules.iterator();
      }
      for (MIBComplianceModule module : modules) {
        MIBComplianceModule modComp = null;
        if (comparedModules != null)
        {
          if (comparedModules.hasNext())
          {
            modComp = comparedModules.next();
          }
          else
          {
            modComp = new MIBComplianceModule("");
          }
        }
        str.append(module.toSMI(flags, repository, modComp, lineBreak));
      }
      str.append(lineBreak);
      str.append(getSMIDefEnd(flags, repository, asn1CommentInline, lineBreak));

      return str.toString();
    }
  }

  /**
   * Equality check of two object instances of this class. Equal instances have identical elements
   * or are both references to the same object.
   *
   * @param mibCompliance MIBCompliance object containing the SMIv2 module compliance specification.
   * @return <code>true</code> if both MIBCompliance objects are equal.
   */
  public boolean equals(Object mibCompliance)
  {
    if (mibCompliance instanceof MIBCompliance && super.equals(mibCompliance))
    {
      MIBCompliance other = (MIBCompliance)mibCompliance;
      if (saveCompare(this.modules, other.modules))
      {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Frees allocated user object data in this <code>MIBCompliance</code> and sub objects.
   */
  public void freeUserObjects()
  {
    // Inherited user data is cleared first, then the data of each compliance module.
    super.freeUserObjects();
    for (MIBComplianceModule module : modules) {
      module.freeUserObjects();
    }
  }

  /**
   * Reads the serialized fields, converting the modules list to an <code>ArrayList</code> if needed.
   *
   * @param in The serialized input stream.
   * @throws java.io.IOException if there is an error reading input stream.
   * @throws ClassNotFoundException if there is an error reading input stream.
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException
  {
    // Reading by field name accepts any persisted List type. A missing field yields an empty list
    // rather than null.
    ObjectInputStream.GetField fields = in.readFields();
    Object mvalue = fields.get("modules", null);
    modules = (mvalue instanceof ArrayList) ? (ArrayList)mvalue
        : ((mvalue) != null) ? new ArrayList<>((List)mvalue) : new ArrayList<>();
  }

}
