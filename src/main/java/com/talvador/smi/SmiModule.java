package com.talvador.smi;

import com.taldatec.mib.util.OIDComparator;

import java.util.Collection;
import java.util.List;

import org.snmp4j.smi.OID;

/**
 * A compiled MIB module. Several instances can share one source file name, so getModuleName, not
 * getSourceFilename, tells modules apart. getObjectNames, getObjectIdentifiers and
 * getTextualConventionNames must return empty collections rather than null, so callers may iterate
 * without a null check. getAsn1Comments differs and may return null or an empty array.
 */
public interface SmiModule extends SmiObject {

    /**
     * Gets the name of this SMI module.
     * @return
     *    a name.
     * @see #getSourceFilename()
     */
    String getModuleName();

    /**
     * Gets any ASN.1 comments as they appear before their elements, i.e., objects or types.
     * @return
     *    an array of ASN.1 comments. The returned value may be {@code null} or empty.
     */
    String[] getAsn1Comments();

    /**
     * Gets the imports of this SMI module.
     * @return
     *    the list of imports.
     */
    List<SmiImport> getImports();

    /**
     * Gets a list of all objects that comprise this SMI module.
     * @implSpec
     *    this method must not return {@code null} but an empty list instead.
     * @return
     *    the list of object names as a sequential (i.e. a linked list).
     */
    List<String> getObjectNames();

    /**
     * Gets a list of all OID objects defined in this SMI module.
     * @param oidOrder
     *    the ordering of the OIDs in the list.
     * @implSpec
     *    this method must not return {@code null} but an empty list instead.
     * @return
     *    the list of object identifiers as a sequential list (i.e. a linked list).
     */
    Collection<OID> getObjectIdentifiers(OIDComparator.OIDOrder oidOrder);

    /**
     * Gets a list of all textual convention objects defined in this SMI module.
     *
     * @implSpec
     *    this method must not return {@code null} but an empty list instead.
     * @return
     *    the list of textual conventions as a sequential list (i.e. a linked list).
     */
    List<String> getTextualConventionNames();

    /**
     * A module name usually resembles an SMI file. However, multiple modules may be
     * defined in the same file or using different names in the ASN.1 text.
     * In the case where a file contains multiple modules, you will get multiple
     * instances of {@link SmiModule} with the same (ASN.1 text) source filename.
     *
     * @return a file name.
     * @see #getModuleName()
     */
    String getSourceFilename();

    /**
     * This returns the full SMI text definition of this module as given in the (ASN.1) SMI source file.
     *
     * Any macros, RFC 1212 descriptions, etc., are not expanded in order to have comments as they have been
     * written in the SMI module definition.
     *
     * @return the full SMI module definition as in the ASN.1 SMI source including ASN.1 comments.
     * @see #getSourceFilename()
     */
    String getSmiModuleDefinition();

    /**
     * Gets the compiler strictness that was used to compile this module.
     *
     * @return
     *    the compiler's {@link SmiCompiler.Strictness} that was applied before this SMI module was
     *    compiled successfully.
     */
    SmiCompiler.Strictness getCompilerStrictness();
}
