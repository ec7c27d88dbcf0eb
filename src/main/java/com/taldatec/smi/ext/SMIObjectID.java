package com.taldatec.smi.ext;

import com.taldatec.smi.IObjectID;

/**
 * An object identifier that can be changed.
 */
public interface SMIObjectID extends IObjectID {

    /**
     * Sets the object identifier from its dotted form.
     *
     * @param oid the object identifier
     */
    void set(String oid);

    /**
     * Sets the n-th sub-identifier.
     *
     * @param n the index
     * @param subid the new sub-identifier
     */
    void setSubID(int n, long subid);
}
