package com.taldatec.smi;

/**
 * A definition of an SMI module.
 */
public interface IObject {

    /**
     * Returns the name of this definition.
     *
     * @return the name
     */
    String getName();

    /**
     * Returns the object identifier of this definition.
     *
     * @return the object identifier, empty if the definition has none
     */
    IObjectID getOid();

    /**
     * Returns the description of this definition.
     *
     * @return the quoted description or null
     */
    String getDescription();
}
