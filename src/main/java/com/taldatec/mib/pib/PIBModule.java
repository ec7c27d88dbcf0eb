/*
 * Represents a PIB module: a MIBModule that also holds an optional list of subject categories and
 * writes PIB-specific SMI text. getClone builds a copy through the copy constructor, and
 * readObject restores the categories as an ArrayList. toSMIDefinitionsBegin writes the PIB
 * definitions header unless encoding is 8, in which case it uses the parent's header. toPIB adds a
 * SUBJECT-CATEGORIES clause only when encoding is not 8, smiVersion is negative and categories is
 * set.
 */
package com.taldatec.mib.pib;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.pib.IPibModule;
import com.taldatec.smi.IEnum;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class PIBModule
 extends MIBModule
 implements IPibModule {
    public static final long serialVersionUID = 1000L;
    private List<MIBEnum>   categories;

    public PIBModule(String newModuleName, Integer newModuleID) {
        super(newModuleName, newModuleID);
    }

    public PIBModule(PIBModule m) {
        super(m);
        // The list reference is shared rather than copied, so the clone and the source see the
        // same category list.
        this.categories = m.categories;
    }

    public void setCategories(List<MIBEnum> categories) {
        this.categories = categories;
    }

    @Override
    public MIBObject getClone() {
        return new PIBModule(this);
    }

    @Override
    public List<? extends IEnum> getCategories() {
        return this.categories;
    }

    protected void toSMIDefinitionsBegin(int encoding, StringBuffer s) {
        if (encoding != 8) {
            addKeyWord(encoding, s, " PIB-DEFINITIONS ::= BEGIN");
        } else {
            super.toSMIDefinitionsBegin(encoding, s);
        }
    }

    /**
     * Reads the serialized categories and converts them to an ArrayList
     * if they were stored as another list type.
     *
     * @param  ois                      - the input stream to deserialize an object from
     * @throws IOException
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {

        ObjectInputStream.GetField fields = ois.readFields();

        // The null default makes a stream without a categories field leave categories null.
        Object readValue = fields.get("categories", null);

        // An ArrayList is kept as is, while any other List is copied into a new ArrayList.
        if (readValue instanceof ArrayList) {
            this.categories = (ArrayList<MIBEnum>) readValue;
        } else {
            if (readValue != null) {
                this.categories = new ArrayList<MIBEnum>((List<MIBEnum>) readValue);
            } else {
                this.categories = null;
            }
        }
    }

    @Override
    protected String toPIB(int encoding, int smiVersion) {
        // When pm and its categories are non-null, their iterator is passed to toSMIEnums as the
        // comparison values; otherwise null is passed.
        PIBModule pm = (PIBModule) comparable(encoding);

        if ((encoding != 8) && (smiVersion < 0)) {
            if (categories != null) {
                StringBuffer buffer = new StringBuffer();

                buffer.append("\t");
                addKeyWord(encoding, buffer, "SUBJECT-CATEGORIES ");
                buffer.append(" { ");

                // With two or more categories the list starts on a new line indented by three tabs
                // and closes with a tab before the brace; with one or none it stays inline.
                if ((categories != null) && (categories.size() > 1)) {
                    buffer.append(lineSeparator);
                    buffer.append("\t\t\t");
                }

                MIBSyntax.toSMIEnums(encoding, lineSeparator, buffer,
                    ((pm == null) || (pm.categories == null)) ? null : pm.categories.iterator(), categories);

                if ((categories != null) && (categories.size() > 1)) {
                    buffer.append("\t}");
                } else {
                    buffer.append(" }");
                }

                buffer.append(lineSeparator);

                return buffer.toString();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
