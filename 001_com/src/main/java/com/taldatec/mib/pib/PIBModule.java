package com.taldatec.mib.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.pib.IPibModule;
import com.taldatec.smi.IEnum;

import java.util.List;

public class PIBModule
    extends MIBModule
    implements IPibModule {

    public static final long serialVersionUID = 1000L;

    private List<MIBEnum> categories;

    public PIBModule(String newModuleName, Integer newModuleID) {
        super(newModuleName, newModuleID);
    }

    public void setCategories(List<MIBEnum> categories) {
        this.categories = categories;
    }

    public List<? extends IEnum> getCategories() {
        return categories;
    }

    /**
     * Mode 8 keeps the parent's header; every other mode writes the PIB-DEFINITIONS header
     * instead.
     */
    protected void toSMIDefinitionsBegin(int mode, StringBuffer buf) {
        if (mode != 8) {
            addKeyWord(mode, buf, " PIB-DEFINITIONS ::= BEGIN");
        }
        else {
            super.toSMIDefinitionsBegin(mode, buf);
        }
    }

    /**
     * Returns the SUBJECT-CATEGORIES clause only when the mode is not 8, smiversion is negative
     * and categories are set. Every other case yields the empty string.
     */
    protected String toPIB(int mode, int smiversion) {
        PIBModule c = (PIBModule) comparable(mode);
        StringBuffer buf;
        if (mode == 8) {
            return "";
        }
        else {
            if (smiversion < 0) {
                if (categories != null) {
                    buf = new StringBuffer();
                    buf.append('\t');
                    addKeyWord(mode, buf, "SUBJECT-CATEGORIES ");
                    buf.append(" {");
                    buf.append(lineSeparator);
                    // The comparable module's categories are passed as the comparison iterator. It
                    // is null when that module or its categories are absent.
                    MIBSyntax.toSMIEnums(mode,
                                         lineSeparator,
                                         buf,
                                         (c != null && c.categories != null ? c.
                                          categories.iterator()
                                          : null),
                                         categories);
                    buf.append("\t}");
                    buf.append(lineSeparator);
                    return buf.toString();
                }
            }
        }
        return "";
    }

}
