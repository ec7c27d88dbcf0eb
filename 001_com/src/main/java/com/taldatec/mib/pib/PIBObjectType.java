package com.taldatec.mib.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBIndexPart;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.ObjectID;
import com.taldatec.smi.IIndexPart;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Object type with the PIB-only clauses: PIB-ACCESS, PIB-REFERENCES, PIB-TAG, a second index part,
 * UNIQUENESS and INSTALL-ERRORS. Each clause is printed only when its field is set.
 */
public class PIBObjectType
    extends MIBObjectType {

    public static final long serialVersionUID = 1000L;

    private String pibReferences;
    private String tag;
    private List<String> uniqueObjects;
    private List<MIBEnum> installErrors;
    private MIBIndexPart mibIndexPart;

    public PIBObjectType() {
    }

    public PIBObjectType(ObjectID oid, String name, Integer moduleID) {
        super(oid, name, moduleID);
    }

    public List<String> getUniqueObjects() {
        return uniqueObjects;
    }

    public String getTag() {
        return tag;
    }

    public String getPibReferences() {
        return pibReferences;
    }

    public void setInstallErrors(List<MIBEnum> installErrors) {
        this.installErrors = installErrors;
    }

    public void setUniqueObjects(List<String> uniqueObjects) {
        this.uniqueObjects = uniqueObjects;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPibReferences(String pibReferences) {
        this.pibReferences = pibReferences;
    }

    public void setMibIndexPart(MIBIndexPart mibIndex) {
        this.mibIndexPart = mibIndex;
    }

    public List<MIBEnum> getInstallErrors() {
        return installErrors;
    }

    public IIndexPart getMibIndexPart() {
        return mibIndexPart;
    }

    /**
     * The inherited index clause comes first, then the PIB index part, then UNIQUENESS.
     */
    protected void toSMIIndexPart(int mode,
                                  String lineSeparator,
                                  MIBObjectType c,
                                  StringBuffer buf) {
        super.toSMIIndexPart(mode, lineSeparator, c, buf);
        if (mibIndexPart != null) {
            buf.append('\t');
            // The comparison text stays null when c is not a PIBObjectType. It is empty when c has
            // no index part.
            String cs = null;
            if (c instanceof PIBObjectType) {
                PIBObjectType co = (PIBObjectType) c;
                if (c.hasIndexPart()) {
                    cs = co.mibIndexPart.toSMI(mode, lineSeparator);
                }
                else {
                    cs = "";
                }
            }
            addString(mode,
                      buf,
                      mibIndexPart.toSMI(mode, lineSeparator),
                      cs);
        }
        if (uniqueObjects != null) {
            buf.append('\t');
            addKeyWord(mode, buf, "UNIQUENESS ");
            buf.append("{");
            buf.append(lineSeparator);
            buf.append(formatObjectRefs(mode,
                                        "\t\t",
                                        uniqueObjects.iterator(),
                                        lineSeparator));
            buf.append(" }");
            buf.append(lineSeparator);
        }
    }

    protected void toSmiAccess(int mode,
                               int smiversion,
                               String lineSeparator,
                               PIBObjectType c,
                               StringBuffer buf) {
        // A positive smiversion prints only the inherited access clause and none of the PIB
        // clauses below. Zero or a negative value prints all of them.
        if (smiversion > 0) {
            super.toSmiAccess(mode, smiversion, lineSeparator, c, buf);
        }
        else {
            buf.append('\t');
            addKeyWord(mode, buf, "PIB-ACCESS ");
            // The comparison value is null when there is no comparable object.
            addString(mode, buf, access, (c == null ? null : c.getAccess()));
            buf.append(lineSeparator);
            if (getPibReferences() != null) {
                buf.append('\t');
                addKeyWord(mode, buf, "PIB-REFERENCES ");
                buf.append("{ ");
                addString(mode,
                          buf,
                          getPibReferences(),
                          (c == null ? null : c.getPibReferences()));
                buf.append("}" + lineSeparator);
            }
            if (getTag() != null) {
                buf.append('\t');
                addKeyWord(mode, buf, "PIB-TAG ");
                buf.append("{ ");
                addString(mode, buf, getTag(), (c == null ? null : c.getTag()));
                buf.append("}" + lineSeparator);
            }
        }
    }

    /**
     * Returns the INSTALL-ERRORS clause, or an empty string when the list is null or empty.
     */
    protected String getSMIBeforeReference(int mode, String lineSeparator,
                                           MIBObject c) {
        PIBObjectType co = null;
        if (c instanceof PIBObjectType) {
            co = (PIBObjectType) c;
        }
        StringBuffer buf = new StringBuffer();
        // Install errors {...}
        if (installErrors != null && installErrors.size() > 0) {
            buf.append('\t');
            addKeyWord(mode, buf, "INSTALL-ERRORS {");
            // When the comparable object has no install errors, an empty iterator is passed rather
            // than null.
            Iterator<MIBEnum> cit = Collections.<MIBEnum>emptyList().iterator();
            if (co != null && co.getInstallErrors() != null) {
                cit = co.getInstallErrors().iterator();
            }
            MIBSyntax.toSMIEnums(mode,
                                 lineSeparator,
                                 buf,
                                 cit,
                                 getInstallErrors());
            buf.append("}" + lineSeparator);
        }

        return buf.toString();
    }

}
