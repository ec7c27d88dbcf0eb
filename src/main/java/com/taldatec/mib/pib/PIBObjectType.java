package com.taldatec.mib.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBIndexPart;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.ObjectID;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The 'PIBObjectType' class represents a PIB object (node) definition in a PIB module.
 * Its SMI output can be compared with another instance of this class
 * (see MIBObject comments for further explanation).
 */
public class PIBObjectType extends MIBObjectType {
  //ATTRIBUTES
  public static final long                serialVersionUID = 1000L;
  private              MIBIndexPart       mibIndexPart;
  private              List<MIBEnum>      installErrors;
  private              String             pibReferences;
  private              String             tag;
  private              List<String> uniqueObjects;

  public PIBObjectType() {
    super();
  }

  /**
   * Creates a new instance of PIBObjectType to be included in the module with name 'newModuleName'
   * and ID ''newModuleID'. ID ''newModuleID'' can be 'null'. Watch out to get the correct ID when
   * this MIBObjectType is added to a MIB.
   */
  public PIBObjectType(ObjectID oid, String newName, Integer newModuleID) {
    super(oid, newName, newModuleID);
  }

  /**
   * Copy constructor for cloning.
   *
   * @param src
   */
  public PIBObjectType(PIBObjectType src) {
    super(src);
    this.pibReferences = src.pibReferences;
    this.tag           = src.tag;
    // Lists and index part are copied so later changes to the clone do not reach the source;
    // MIBEnum and String elements are shared.
    this.uniqueObjects = (src.uniqueObjects == null) ? null : new ArrayList<String>(src.uniqueObjects);
    this.installErrors = (src.installErrors == null) ? null : new ArrayList<MIBEnum>(src.installErrors);
    this.mibIndexPart = (src.mibIndexPart == null) ? null : new MIBIndexPart(src.mibIndexPart);
  }

  public List<String> getUniqueObjects() {
    return this.uniqueObjects;
  }

  /**
   * Overwrites the default method for retrieving an object clone.
   *
   * @return an instanceof PIBObjectType
   */
  public MIBObject getClone() {
    return new PIBObjectType(this);
  }

  public String getTag() {
    return this.tag;
  }

  public String getPibReferences() {
    return this.pibReferences;
  }

  public void setInstallErrors(List<MIBEnum> errors) {
    this.installErrors = errors;
  }

  public void setUniqueObjects(List<String> uniqueObjects) {
     this.uniqueObjects = uniqueObjects;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setPibReferences(String refs) {
    this.pibReferences = refs;
  }

  public void setMibIndexPart(MIBIndexPart mibIndex) {
    this.mibIndexPart = mibIndex;
  }

  public List<MIBEnum> getInstallErrors() {
    return this.installErrors;
  }

  public MIBIndexPart getMibIndexPart() {
    return this.mibIndexPart;
  }

  /**
   * Reads the serialized fields and converts the stored lists to ArrayLists
   * if they were stored as another list type.
   *
   * @param  ois                      - the input stream to deserialize an object from
   * @throws IOException
   * @throws ClassNotFoundException
   */
  @SuppressWarnings("unchecked")
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {

      // Fields are read one by one so any List type in the stream can be turned into an ArrayList.
      // Fields absent from the stream come back as null.
      ObjectInputStream.GetField fields = ois.readFields();

      Object readValue = fields.get("installErrors", null);

      if (readValue instanceof ArrayList) {
          this.installErrors = (ArrayList<MIBEnum>) readValue;
      } else {
          if (readValue != null) {
              this.installErrors = new ArrayList<MIBEnum>((List<MIBEnum>) readValue);

          } else {
              this.installErrors = null;
          }
      }

      this.mibIndexPart = (MIBIndexPart) fields.get("mibIndexPart", null);
      this.pibReferences = (String) fields.get("pibReferences", null);
      this.tag = (String) fields.get("tag", null);
      readValue = fields.get("uniqueObjects", null);

      if (readValue instanceof ArrayList) {
          this.uniqueObjects = (ArrayList<String>) readValue;
      } else {
          if (readValue != null) {
              this.uniqueObjects = new ArrayList<String>((List<String>) readValue);
          } else {
              this.uniqueObjects = null;
          }
      }
  }

  protected void toSMIIndexPart(int encoding, String lineSeparator, MIBObjectType ifdef, StringBuffer res) {

    super.toSMIIndexPart(encoding, lineSeparator, ifdef, res);

    // Written only when the index part has at least one entry.
    if ((mibIndexPart != null) && (mibIndexPart.getIndexPartList() != null) &&
        (mibIndexPart.getIndexPartList().size() > 0)) {
      res.append('\t');

      String  oldIndexPart = null;
      // If ifdef is not a PIBObjectType, oldIndexPart stays null.
      if (ifdef instanceof PIBObjectType) {
        PIBObjectType pibif = (PIBObjectType) ifdef;

        // An ifdef without an index part is compared against an empty string instead of null.
        if (pibif.mibIndexPart != null) {
          oldIndexPart = pibif.mibIndexPart.toSMI(encoding, lineSeparator);
        } else {
          oldIndexPart = "";
        }
      }

      addString(encoding, res, mibIndexPart.toSMI(encoding, lineSeparator), oldIndexPart);
    }

    // A non-null empty list still writes "UNIQUENESS { }"; only null omits the clause.
    if (uniqueObjects != null) {
      res.append('\t');
      addKeyWord(encoding, res, "UNIQUENESS ");
      res.append("{");

      if (uniqueObjects.size() > 0) {
        res.append(lineSeparator);
        res.append(MIBObject.formatObjectRefs(encoding, "\t\t", uniqueObjects.iterator(), lineSeparator));
      }

      res.append(" }");
      res.append(lineSeparator);
    }
  }

  protected void toSmiAccess(int encoding, int smiversion, String lineSeparator, MIBObjectType ifdef,
                                      StringBuffer res) {
    // Positive smiversion uses the superclass access output. Zero or negative writes PIB-ACCESS,
    // PIB-REFERENCES and PIB-TAG instead.
    if (smiversion > 0) {
      super.toSmiAccess(encoding, smiversion, lineSeparator, ifdef, res);
    } else {
      // Here ifdef must be null or a PIBObjectType, or the cast throws ClassCastException.
      PIBObjectType pibif = (PIBObjectType) ifdef;

      if (access != null) {
        res.append('\t');
        addKeyWord(encoding, res, "PIB-ACCESS ");
        addString(encoding, res, access, pibif == null ? null : pibif.getAccess());
        res.append(lineSeparator);
      }

      if (getPibReferences() != null) {
        res.append('\t');
        addKeyWord(encoding, res, "PIB-REFERENCES ");
        res.append("{ ");
        addString(encoding, res, getPibReferences(), (pibif == null) ? null : pibif.getPibReferences());
        res.append(" }" + lineSeparator);
      }

      if (getTag() != null) {
        res.append('\t');
        addKeyWord(encoding, res, "PIB-TAG ");
        res.append("{ ");
        addString(encoding, res, getTag(), (pibif == null) ? null : pibif.getTag());
        res.append(" }" + lineSeparator);
      }
    }
  }

  /**
   * Adds lines that should be added before the 'reference in the SMI representation.
   *
   * @param  encoding      what kind of SMI version you want
   * @param  lineSeparator Line separator text ('\n')
   * @param  ifdef         INHERITANCE: an object to get the non-changed values of the
   *                       SMI attributes in ifdef compared with this. The output will be optimized
   *                       so that just the changed values (optimal) or values not set in ifdef
   *                       (if that is, for example, an imported one) are output to the result String.
   *  @return               added lines as one string.
   */
  protected String getSMIBeforeReference(int encoding, String lineSeparator, MIBObject ifdef) {
    PIBObjectType def = null;

    if (ifdef instanceof PIBObjectType) {
      def = (PIBObjectType) ifdef;
    }

    StringBuffer buffer = new StringBuffer();

    // Written only for a non-empty list.
    if ((installErrors != null) && (installErrors.size() > 0)) {
      buffer.append('\t');
      addKeyWord(encoding, buffer, "INSTALL-ERRORS { ");

      // With no PIBObjectType to compare against, an empty iterator is passed rather than null.
      Iterator<MIBEnum> values = Collections.<MIBEnum>emptyList().iterator();

      if ((def != null) && (def.getInstallErrors() != null)) {
        values = def.getInstallErrors().iterator();
      }

      MIBSyntax.toSMIEnums(encoding, lineSeparator, buffer, values, getInstallErrors());
      buffer.append("}" + lineSeparator);
    }

    return buffer.toString();
  }
}
