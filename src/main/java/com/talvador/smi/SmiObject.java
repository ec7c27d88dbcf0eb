package com.talvador.smi;

import java.util.List;

import org.snmp4j.smi.OID;

/**
 * Comparable, so SMI objects can be sorted, though the ordering is defined by implementations.
 * getDescription, getReference and getParent may return null, while getChildren returns an empty
 * list when there are no children. getOID may return the OID of a following or enclosing element
 * for constructs without their own OID, so different objects can report the same OID.
 */
public interface SmiObject extends Comparable<SmiObject> {

    /**
     * Gets the name of this SMI object as given in the module definition itself, i.e.,
     * as an SMI keyword such as MACRO or MODULE name.
     * @return
     *    an SMI macro name of syntax element in the case of SNMPv2 that account only for OBJECT IDENTIFIER nodes.
     */
    String getObjectName();

    /**
     * Gets the {@link OID} of this SMI object. If the SMI object does not directly map to an {@link OID} instance,
     * e.g., a MODULE-IDENTITY or MACRO construct, the OID of the next following/overlying element in the model's
     * tree structure is returned.
     * @return
     *    the associated {@link OID}.
     */
    OID getOID();

    /**
     * Gets the SMI syntax constant of this SMI object type such as OBJECT-TYPE, MODULE-IDENTITY,
     * MACRO, TEXTUAL-CONVENTION, etc., as defined in this package.
     * @return
     *    one of the above named SMI syntax constants.
     */
    int getSmiSyntax();

    /**
     * Gets the ASN.1 type of this SMI object if it has a textual type representation (i.e., SNMPv1 and above).
     * @return
     *    the ASN.1 type.
     */
    SmiSyntax getSyntax();

    /**
     * Gets the description string of this SMI object.
     * @return
     *    a description text or {@code null} if no description is attached to this element.
     */
    String getDescription();

    /**
     * Returns the type of this SMI object.
     * @return
     *    the type of the OID (one of {@link SmiType}).
     */
    SmiType getType();

    /**
     * Gets all SMI model object that are children in the tree model of this object.
     * For a MibModule the children are all direct submodules. For OIDs the children
     * are all OIDs that depend on this OID. ...
     * @return
     *    the list of children at this <tt>element</tt>. If no children then the
     *    method returns an empty list.
     */
    List<? extends SmiObject> getChildren();

    /**
     * Gets the parent of this SMI model object in the model's tree structure or {@code null}
     * if the object has not parent, e.g., root objects.
     * @return
     *    the parent of this object.
     */
    SmiObject getParent();

    /**
     * Gets the reference string of this SMI object.
     * @return
     *    a reference text or {@code null} if no reference is attached to this object.
     */
    String getReference();

    /**
     * Gets the status of this SMI object in terms of deprecated, current, obsolete, etc.
     * @return
     *    one of {@link SmiStatus}.
     */
    SmiStatus getStatus();

    /**
     * Gets any comments that are associated with this object found in the original ASN.1 SMI file at the
     * position as expected by an ASN.1 parser.
     * @return most comments start with the delimiter <code>--</code> and reside above the mutual object.
     */
    String[] getAsn1Comments();

}
