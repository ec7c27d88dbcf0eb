/*
 * Node carrying one revision string and its description, both replaceable through setters after
 * construction.
 */
package com.taldatec.smiparser;

public class SMIRevision extends SimpleNode {
    private String revision;
    private String description;
    public static final int ID = -19;
    
    /**
     * Both strings are stored as given, with no null check.
     */
    public SMIRevision(String r, String d) {
	super(ID);
	revision = r;
	description = d;
    }

    public void setRevision(String rev) {
	revision = rev;
    }

    public String getRevision() {
	return revision;
    }
    
    public void setDescription(String descr) {
	description = descr;
    }

    public String getDescription() {
	return description;
    }
    
}
