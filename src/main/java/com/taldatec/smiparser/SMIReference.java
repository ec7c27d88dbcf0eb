/*
 * Wraps a referenced name string as a simple node with ID -24.
 */
package com.taldatec.smiparser;

public class SMIReference extends SimpleSMINode {
    private String value;
    public final static int ID = -24;

    public SMIReference(String v) {
        super(ID, v);
    }
}
