package com.taldatec.mib;

import com.taldatec.smi.IImplementationSpec;
import com.taldatec.smi.ext.SMIAgentCapabilities;
import com.taldatec.smi.ext.SMIImplementationSpec;
import com.taldatec.smiparser.SMI;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This class represents a SMI agent-capabilities definition.
 *
 * It implements also the <code>SMIAgentCapabilities</code> interface, so so this class can be used
 * to compare definitions from other MIB parsers through this interface.
 *
 * @see SMIAgentCapabilities
 */
public class MIBAgentCaps
    extends MIBObject
    implements SMIAgentCapabilities, Serializable
{
  /**
   * Required for serialization.
   */
  public static final long serialVersionUID = 1000L;

  /**
   * Reference to the product's release.
   *
   * @see #setProductRelease(String)
   * @see #getProductRelease()
   */
  protected String productRelease = null;

  /**
   * Supported modules. Do not rename this field because it is used to persist this object.
   *
   * @see #setModules(List)
   * @see #setModules(SMIImplementationSpec[])
   * @see #getModules()
   * @see #getImplementationSpecs()
   */
  protected ArrayList<MIBSupportedModule> modules = new ArrayList<MIBSupportedModule>();
  /**
   * Empty constructor
   */
  public MIBAgentCaps() {
  }

  /**
   * Passes the OID, name and module index straight to MIBObject; the module list starts empty and
   * productRelease stays null.
   */
  public MIBAgentCaps(ObjectID id, String name, Integer module)
  {
    super(id, name, module);
  }

  /**
   * Creates a MIBAgentCaps object from another MIBAgentCaps object. The supported modules are
   * copied, other attributes are shared by reference.
   */
  public MIBAgentCaps(MIBAgentCaps agentCaps)
  {
    // Modules are deep-copied so edits to the clone's module list or its entries leave the source
    // intact. The release string is shared, which is harmless because String is immutable.
    super(agentCaps);
    this.productRelease = agentCaps.productRelease;
    for (MIBSupportedModule module : agentCaps.modules) {
      modules.add(new MIBSupportedModule(module));
    }
  }

  /**
   * Creates a clone of this object.
   *
   * @see MIBAgentCaps#MIBAgentCaps(MIBAgentCaps)
   * @see MIBObject#getClone()
   */
  public MIBObject getClone()
  {
    return new MIBAgentCaps(this);
  }

  /**
   * Returns the MIB type name of this object.
   *
   * @return the agent capabilities type name.
   */
  public final String getTypeString()
  {
    // The index here and the value returned by getType must stay the same, because both describe
    // this entry's type.
    return SMI.ENTRY_TYPES[9];
  }

  /**
   * Returns the MIB type of this object.
   *
   * @return Always 9 (agent capabilities).
   */
  public final int getType()
  {
    return 9;
  }

  /**
   * Set the reference to the product's release as string value.
   *
   * @param p_release Reference to the product's release.
   */
  public final void setProductRelease(String p_release)
  {
    this.productRelease = p_release;
  }

  /**
   * Returns a string value containing reference to product that implements capabilities.
   *
   * @return Reference to a product that implements the capabilities as string value.
   */
  public final String getProductRelease()
  {
    return this.productRelease;
  }

  /**
   * Sets an array of supported modules. Each specification is converted to a
   * <code>MIBSupportedModule</code>.
   *
   * @param modSpecs an array of implementation specifications describing which objects in which
   *                 modules this agent supports.
   */
  @Override
  public final void setModules(SMIImplementationSpec[] modSpecs) {
    // Replaces the whole list and wraps every spec, including MIBSupportedModule instances, in a
    // new MIBSupportedModule. A null array throws NullPointerException.
    modules = Arrays.stream(modSpecs)
        .map(MIBSupportedModule::new)
        .collect(Collectors.toCollection(ArrayList::new));
  }

  /**
   * Sets the supported modules.
   *
   * @param newModules the new modules. The items are expected to be of type MIBSupportedModule.
   */
  public final void setModules(List<MIBSupportedModule> newModules) {
    // An ArrayList argument is adopted by reference, so later changes by the caller show up here.
    // Other List types are copied. A null list throws NullPointerException.
    modules = (newModules instanceof ArrayList) ? (ArrayList)newModules : new ArrayList<>(newModules);
  }

  /**
   * Returns the list of MIBSupportedModule elements containing all modules along with objects
   * and variations defined for a module.
   *
   * @return List of MIBSupportedModule elements, one for each supported module.
   */
  public final List<MIBSupportedModule> getModules() {
    // Returns the live list, not a copy, so changes made through it alter this definition.
    return this.modules;
  }

  /**
   * Gets the definitions of the modules implementation.
   *
   * @return an array of implementation specifications of the supported modules.
   */
  public final IImplementationSpec[] getImplementationSpecs()
  {
    // The array is sized to the list, so toArray fills it in place. The result is a snapshot that
    // does not track later changes.
    MIBSupportedModule[] retval = new MIBSupportedModule[modules.size()];
    modules.toArray(retval);
    return retval;
  }

  /**
   * @see MIBObject#toSMI(int, int, com.taldatec.mib.MIBRepository, java.lang.String)
   */
  public String toSMI(int flags, int smiVersion, MIBRepository repository, String lineBreak)
  {
    // May be null. In that case no comparison values are passed below and only this definition is
    // written.
    MIBAgentCaps caps = (MIBAgentCaps)comparable(flags);

    // AGENT-CAPABILITIES is written only for SMI versions above 1. SMIv1 output is an empty
    // string.
    if (smiVersion > 1)
    {
      StringBuffer str = new StringBuffer(lineBreak);

      addNavigationLinks(this, flags, str, repository, lineBreak);
      if (hasComment())
      {
        addComment(flags, str, asn1Comment, lineBreak);
        str.append(lineBreak);
      }

      addObjectRef(null, flags, str, name, caps == null ? null : caps.name);
      addKeyWord(flags, str, " AGENT-CAPABILITIES");
      str.append(lineBreak);
      str.append(lineBreak);
      str.append("\t");
      addKeyWord(flags, str, "PRODUCT-RELEASE");
      str.append(lineBreak);
      addText(lineBreak, flags, str,
          formatLines("\t\t", productRelease),
          caps == null ? null : formatLines("\t\t", caps.productRelease));

      str.append(lineBreak);
      str.append(getSMIDefBegin(flags, lineBreak));

      // Modules are paired by position with the compared definition's modules. When that list is
      // shorter, an empty module stands in, so the surplus modules are still compared against
      // something. Null means no comparison at all.
      Iterator<MIBSupportedModule> comparedModules = null;
      if ((caps != null) && (caps.modules != null))
      {
        comparedModules = caps.modules.iterator();
      }
      for (MIBSupportedModule module : modules) {
        MIBSupportedModule modCaps = null;
        if (comparedModules != null) {
          if (comparedModules.hasNext()) {
            modCaps = comparedModules.next();
          }
          else {
            modCaps = new MIBSupportedModule();
          }
        }
        str.append(module.toSMI(flags, repository, modCaps, lineBreak));
      }
      str.append(lineBreak);

      str.append(getSMIDefEnd(flags, repository, asn1CommentInline, lineBreak));

      return str.toString();
    }
    return "";
  }

  /**
   * Equality check of two object instances of this class. Equal object instances have identical
   * elements or are both references to the same object instance.
   *
   * @param agentCaps MIBAgentCaps object containing the agent capabilities specification.
   * @return <code>true</code> if both MIBAgentCaps objects are equal.
   */
  public boolean equals(Object agentCaps)
  {
    // The base MIBObject fields must match as well. The release and the module lists are then
    // compared through saveCompare.
    if (agentCaps instanceof MIBAgentCaps && super.equals(agentCaps))
    {
      MIBAgentCaps other = (MIBAgentCaps)agentCaps;
      if (saveCompare(this.productRelease, other.productRelease) &&
          saveCompare(this.modules, other.modules))
      {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Frees allocated user object data in this <code>MIBAgentCaps</code> and sub objects.
   */
  public void freeUserObjects() {
    // Clears the inherited user data first, then the data held by each supported module.
    super.freeUserObjects();
    for (MIBSupportedModule module : modules) {
      module.freeUserObjects();
    }
  }

  /**
   * Reads the serialized fields, converting the modules list to an <code>ArrayList</code> if needed.
   *
   * @param in the serialized input stream.
   * @throws IOException if there is an error reading input stream.
   * @throws ClassNotFoundException if there is an error reading input stream.
   */
  private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException
  {
    // Fields are read by name, so a stream whose modules field holds a List other than ArrayList
    // still loads. The field names must match the persisted names.
    ObjectInputStream.GetField fields = in.readFields();
    Object mvalue = fields.get("modules", null);
    // A missing or null modules field yields an empty list, so later iteration never meets null.
    modules = (mvalue instanceof ArrayList) ? (ArrayList)mvalue
        : ((mvalue) != null) ? new ArrayList<>((List)mvalue) : new ArrayList<MIBSupportedModule>();
    productRelease = (String)fields.get("productRelease", null);
  }

}
