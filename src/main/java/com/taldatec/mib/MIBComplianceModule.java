package com.taldatec.mib;

import com.taldatec.smi.IVariation;
import com.taldatec.smi.ext.SMIRequirementsSpec;
import com.taldatec.smi.ext.SMIVariation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Each compliance module definition is represented by an object of this class.
 *
 * <p>This object contains the module name, the mandatory groups and the variations
 * (conditional groups and exceptions) of a module within a compliance statement.</p>
 *
 * @see MIBCompliance
 */
public class MIBComplianceModule
    implements SMIRequirementsSpec, Serializable
{
  /**
   * Required for serialization.
   */
  public static final long serialVersionUID = 1000L;

  /**
   * The module item fields.
   */
  protected String moduleName = null;
  /**
   * Null means no mandatory groups, and hasMandatory treats an empty list the same way. Variations
   * start empty and the setters and readObject never leave them null.
   */
  protected List<String> mandatory = null;
  protected List<MIBVariation> variations = new ArrayList<>();
  /**
   * A variable to store any object related to non serializable data.
   * It is not saved when the data for this module is persisted.
   */
  protected transient Object userObject = null;

  /**
   * Empty constructor.
   */
  public MIBComplianceModule()
  {
  }

  public MIBComplianceModule(String name)
  {
    moduleName = name;
  }

  /**
   * Creates a MIBComplianceModule object from another MIBComplianceModule object. The mandatory
   * list and the conditional groups and exceptions are copied.
   */
  public MIBComplianceModule(MIBComplianceModule module)
  {
    // A null source name leaves the copy's name null as well.
    if (module.moduleName != null)
    {
      moduleName = module.moduleName;
    }
    // An empty source list is not copied, so the copy then holds null instead of an empty list.
    if (module.hasMandatory())
    {
      mandatory = new ArrayList<>();
      for (String name : module.mandatory) {
        mandatory.add(name);
      }
    }
    if (module.hasVariations())
    {
      for (MIBVariation variation : module.variations) {
        // Each entry is copied as its own type: MIBCondGroup, MIBException or plain MIBVariation.
        if (variation instanceof MIBCondGroup)
        {
          variations.add(new MIBCondGroup((MIBCondGroup)variation));
        }
        else if (variation instanceof MIBException)
        {
          variations.add(new MIBException((MIBException)variation));
        }
        else
        {
          variations.add(new MIBVariation(variation));
        }
      }
    }
  }

  /**
   * Returns true if this compliance statement refers to one or more mandatory objects.
   */
  public boolean hasMandatory()
  {
    if ((mandatory != null) && !mandatory.isEmpty())
    {
      return true;
    }
    return false;
  }

  /**
   * Returns a vector of strings where each string refers to one mandatory object.
   *
   * @return a vector containing the name or OIDs of mandatory objects or <code>null</code> if no
   *         such list exist.
   */
  public List<String> getMandatoryList()
  {
    return this.mandatory;
  }

  /**
   * Gets an array of strings where each string represents the name or OID of a mandatory variable.
   *
   * @return an array of strings representing the names or OIDs of mandatory variables.
   */
  public String[] getMandatory() {
    // Requires a mandatory list. When none is set, mandatory is null and this throws
    // NullPointerException, so check hasMandatory first.
    String[] retval = new String[mandatory.size()];
    mandatory.toArray(retval);
    return retval;
  }

  /**
   * Sets the list of mandatory objects names or OIDs.
   *
   * @param list Vector of strings of the names or OIDs of mandatory variables.
   */
  public final void setMandatory(String[] list)
  {
    // The array is copied, so later writes to it do not change this module. A null array throws
    // NullPointerException.
    mandatory = new ArrayList<String>(Arrays.asList
        (list));
  }

  /**
   * Sets the list of mandatory objects names or OIDs.
   *
   * @param list List of strings of the names or OIDs of mandatory variables.
   */
  public final void setMandatory(List<String> list)
  {
    mandatory = new ArrayList<>(list);
  }

  /**
   * Checks whether this <code>IRequirementsSpec</code> contains at least one variation.
   *
   * @return <code>true</code>, if this <code>MIBComplianceModule</code> instance has variations,
   * <code>false</code> otherwise.
   */
  public boolean hasVariations()
  {
    return (variations != null) && !variations.isEmpty();
  }

  /**
   * Sets an array of capabilities variations.
   * <p>The MIB objects specified for a variation must be objects that are included in this module
   * or any of the modules it imports definitions from.</p>
   *
   * @param modVaris an array of capabilities variations.
   */
  public final void setVariations(SMIVariation[] modVaris)
  {

    // MIBVariation instances are kept by reference and other specs are wrapped. The new list is
    // assigned only after the loop, so a failing conversion leaves the old variations in place.
    ArrayList<MIBVariation> vars = new ArrayList<>();
    for(SMIVariation var : modVaris) {
      if (var instanceof MIBVariation) {
        vars.add((MIBVariation)var);
      }
      else {
        vars.add(new MIBVariation(var));
      }
    }
    this.variations = vars;
  }

  /**
   * Sets an list of capabilities variations.
   * <p>The MIB objects specified for a variation must be objects that are included in this module
   * or any of the modules it imports definitions from.</p>
   *
   * @param modVaris an List of capabilities variations.
   */
  public final void setVariations(List<SMIVariation> modVaris)
  {

    ArrayList<MIBVariation> vars = new ArrayList<>();
    for(SMIVariation var : modVaris) {
      if (var instanceof MIBVariation) {
        vars.add((MIBVariation)var);
      }
      else {
        vars.add(new MIBVariation(var));
      }
    }
    this.variations = vars;
  }

  /**
   * Returns the list of variations of this module.
   *
   * @return A list of variations, for example MIBCondGroup and MIBException objects.
   * @see MIBCondGroup
   * @see MIBException
   */
  public final List<? extends MIBVariation> getVariationsList()
  {
    // Returns the live list, not a copy.
    return variations;
  }

  /**
   * Gets the capabilities variations.
   *
   * @return an array of capabilities variations.
   */
  public final IVariation[] getVariations()
  {
    MIBVariation[] retval = new MIBVariation[variations.size()];
    variations.toArray(retval);
    return retval;
  }

  /**
   * Returns true if a name for the module to that this compliance statement is related is
   * known.
   */
  public final boolean hasModuleName()
  {
    // An empty name counts as absent, so toSMI then writes the MODULE keyword with no name after
    // it.
    return (moduleName != null) && !moduleName.isEmpty();
  }

  /**
   * Returns the name of the module to which this compliance statement is related.
   *
   * @return the module name.
   */
  public final String getModuleName()
  {
    return moduleName;
  }

  /**
   * Sets the name of the module that this requirements apply to.
   *
   * @param name the module name.
   */
  public final void setModuleName(String name) {
    moduleName = name;
  }

  /**
   * Formats this compliance module as SMI text.
   *
   * @param flags the formatting mode.
   * @param repository the MIB repository.
   * @param compModule the module to compare with, or <code>null</code>.
   * @param lineBreak the line separator.
   * @return the SMI text.
   */
  public String toSMI(int flags, MIBRepository repository, MIBComplianceModule compModule, String lineBreak)
  {
    // Each module block starts on a new line indented by one tab.
    StringBuffer str = new StringBuffer(lineBreak + "\t");

    MIBObject.addKeyWord(flags, str, "MODULE ");
    if (hasModuleName())
    {
      String oldModuleName = null;
      // A null old value means no comparison. An empty string means the compared module had no
      // name, which still takes part in the comparison.
      if (compModule != null)
      {
        if (compModule.hasModuleName())
        {
          oldModuleName = compModule.moduleName;
        }
        else
        {
          oldModuleName = "";
        }
      }
      MIBObject.addString(flags, str, moduleName, oldModuleName);
    }
    str.append(lineBreak);
    if (hasMandatory())
    {
      str.append('\t');
      MIBObject.addKeyWord(flags, str, "MANDATORY-GROUPS");
      str.append(" {");
      str.append(lineBreak);

      // Same convention as the module name: null means no comparison, and "" means the compared
      // module lists no mandatory groups.
      String oldMandatory = null;
      if (compModule != null)
      {
        if (compModule.hasMandatory())
        {
          oldMandatory = MIBObject.formatObjectRefs(flags, "\t\t\t", compModule.mandatory.iterator(), lineBreak);
        }
        else
        {
          oldMandatory = "";
        }
      }
      // References are indented by three tabs, one level deeper than the MANDATORY-GROUPS keyword.
      MIBObject.addString(flags, str, MIBObject.formatObjectRefs(flags, "\t\t\t", mandatory.iterator(), lineBreak),
          oldMandatory);
      str.append(" }");
      str.append(lineBreak);
    }
    if (!variations.isEmpty())
    {
      Iterator<MIBVariation> comparedVariations = null;
      if (compModule != null)
      {
        if ((compModule.variations != null) && !compModule.variations.isEmpty())
        {
          comparedVariations = compModule.variations.iterator();
        }
        else
        {
          // An empty iterator makes every variation below compare against a fresh empty
          // MIBVariation instead of null.
          comparedVariations = Collections.<MIBVariation>emptyList().iterator();
        }
      }
      for (MIBVariation variation : variations) {
        MIBVariation mibVariation = null;
        if (comparedVariations != null)
        {
          if (comparedVariations.hasNext())
          {
            mibVariation = comparedVariations.next();
          }
          else
          {
            mibVariation = new MIBVariation();
          }
        }
        str.append(variation.toSMI(flags, repository, mibVariation, lineBreak));
      }
    }

    return str.toString();
  }

  /**
   * Returns the module name.
   *
   * @see #getModuleName()
   */
  public String toString()
  {
    // May return null when no module name is set.
    return moduleName;
  }

  /**
   * Gets the user object.
   *
   * @return the user object.
   * @see #setUserObject(java.lang.Object)
   */
  public Object getUserObject()
  {
    return userObject;
  }

  /**
   * Sets a user object.
   *
   * @param o the user object.
   * @see #getUserObject()
   */
  public void setUserObject(Object o)
  {
    userObject = o;
  }

  /**
   * Compares two compliances.
   *
   * @return <code>true</code> if the compliance modules are equal.
   * @param obj the other compliance.
   */
  public boolean equals(Object obj)
  {
    // The user object is not part of equality. Only the mandatory list, the name and the
    // variations are compared.
    if (obj instanceof MIBComplianceModule)
    {
      MIBComplianceModule modComp = (MIBComplianceModule)obj;
      if (MIBObject.saveCompare(this.mandatory, modComp.mandatory) &&
          MIBObject.saveCompare(this.moduleName, modComp.moduleName) &&
          MIBObject.saveCompare(this.variations, modComp.variations))
      {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Frees allocated user object data in this <code>MIBComplianceModule</code> and sub objects.
   */
  public void freeUserObjects()
  {
    // The user object is transient, so it is cleared here and is never persisted.
    userObject = null;
    if (hasVariations())
    {
      for (MIBVariation variation : variations) {
        variation.freeUserObjects();
      }
    }
  }

  /**
   * Reads the serialized mandatory list, module name and variations in that order, converting
   * the lists to <code>ArrayList</code> if needed.
   *
   * @param in the serialized input stream.
   * @throws java.io.IOException if there is an error reading input stream.
   * @throws ClassNotFoundException if there is an error reading input stream.
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException
  {
    // The stream must hold the mandatory list, the module name and the variations as three objects
    // in exactly this order. A null mandatory list stays null, while null variations become an
    // empty list.
    Object o = in.readObject();
    mandatory = (o instanceof ArrayList) ? (ArrayList)o : (o != null) ? new ArrayList<>((Collection)o) : null;
    moduleName = (String)in.readObject();
    o = in.readObject();
    variations = (o instanceof ArrayList) ? (ArrayList)o
        : (o != null) ? new ArrayList<>((Collection)o) : new ArrayList<>();
  }

}
