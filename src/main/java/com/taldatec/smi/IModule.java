package com.taldatec.smi;

import java.util.Enumeration;

/**
 * An SMI module with its identity, imports and definitions.
 */
public interface IModule extends IObject {

    /**
     * Returns the name of the module.
     *
     * @return the module name
     */
    String getModuleName();

    /**
     * Returns the revisions of the module.
     *
     * @return the revisions or null
     */
    IRevision[] getRevisions();

    /**
     * Indicates whether the module imports anything.
     *
     * @return true if the module has imports
     */
    boolean hasImports();

    /**
     * Returns the imports of the module.
     *
     * @return the imports or null
     */
    IImport[] getImports();

    /**
     * Returns the organization of the module identity.
     *
     * @return the organization
     */
    String getOrganization();

    /**
     * Returns the last updated time of the module identity.
     *
     * @return the last updated time
     */
    String getLastUpdated();

    /**
     * Returns the contact info of the module identity.
     *
     * @return the contact info
     */
    String getContactInfo();

    /**
     * Returns the SMI version of the module.
     *
     * @return the SMI version
     */
    int getSMIVersion();

    /**
     * Returns the identifier of the module.
     *
     * @return the module ID
     */
    Integer getModuleID();

    /**
     * Returns the copyright comment before the module.
     *
     * @return the comment or null
     */
    String getCopyrightComment();

    /**
     * Returns the copyright comment after the module.
     *
     * @return the comment or null
     */
    String getCopyrightCommentEnd();

    /**
     * Returns the definitions of the module.
     *
     * @return an Enumeration of IObject instances
     */
    Enumeration objects();
}
