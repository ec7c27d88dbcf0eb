/*
 * Models the index clause of a PIB table row and renders it as SMI text. It keeps the index list,
 * implied flag and type that it inherits from MIBIndexPart. The type chooses the keyword that
 * toSMI writes: 2 gives AUGMENTS, EXTENDS (3) gives EXTENDS, and any other value gives PIB-INDEX.
 */
package com.taldatec.mib.pib;

import com.taldatec.mib.MIBIndexPart;
import com.taldatec.mib.MIBObject;
import com.taldatec.pib.IPibIndexPart;

import java.util.Vector;

public class PIBIndexPart
    extends MIBIndexPart implements IPibIndexPart {

    public static final long serialVersionUID = 1000L;

    /**
     * Type code for an EXTENDS clause, tested by isExtends and by toSMI.
     */
    public static final int EXTENDS = 3;

    /**
     * Defaults to type 1, which toSMI renders under its default branch as PIB-INDEX.
     */
    public PIBIndexPart() {
        super();
        setType(1);
    }

    public PIBIndexPart(int type) {
        super();
        setType(type);
    }

    public PIBIndexPart(int type, Vector<String> indexes) {
        super(type, indexes);
    }

    /**
     * Copies the index list, implied flag and type from a plain MIB index part, so the
     * PIB-specific rendering applies to it.
     */
    public PIBIndexPart(MIBIndexPart other) {
        super();
        setIndexPart(other.getIndexPart());
        implied = other.isImplied();
        type = other.getType();
    }

    public boolean isExtends() {
        return getType() == EXTENDS;
    }

    public String toSMI(int mode, String lineSeparator) {
        StringBuffer buf = new StringBuffer();
        // AUGMENTS or PIB-INDEX or EXTENDS?
        switch (getType()) {
            case 2: {
                MIBObject.addKeyWord(mode, buf, "AUGMENTS ");
                break;
            }
            case EXTENDS: {
                MIBObject.addKeyWord(mode, buf, "EXTENDS ");
                break;
            }
            default: {
                MIBObject.addKeyWord(mode, buf, "PIB-INDEX ");
            }
        }
        buf.append("{");
        buf.append(lineSeparator);
        // Iterates over a clone of the index list, so formatObjectRefs never walks the live
        // vector. Each reference is indented by two tabs inside the braces.
        Vector v = (Vector) indecies.clone();
        buf.append(MIBObject.formatObjectRefs(mode,
                                    "\t\t",
                                    v.iterator(),
                                    lineSeparator));
        buf.append(" }");
        buf.append(lineSeparator);
        return buf.toString();
    }

}
