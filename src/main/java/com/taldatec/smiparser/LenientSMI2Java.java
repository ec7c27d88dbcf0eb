package com.taldatec.smiparser;

import com.taldatec.mib.MIBImport;
import com.taldatec.mib.MIBModule;

import java.util.Vector;

/**
 * Builds the MIB model of an SMI tree in lenient mode: a macro or type of the SMI that a module
 * uses without importing it is imported from the module that defines it.
 */
public class LenientSMI2Java extends SMI2Java {

  /**
   * Creates a visitor for a tree.
   *
   * @param tree the tree, its OIDs created
   * @param options the options of the repository that loads the modules
   */
  public LenientSMI2Java(SMIRepository tree, int options) {
    super(tree, options);
  }

  /**
   * Adds the import of the macro or type from the module that defines it.
   *
   * @param m the module
   * @param word the macro or type
   * @param version the SMI version of the module
   * @param place the token where it is used
   */
  protected void missingImport(MIBModule m, String word, int version, Token place) {
    String source = (version > 0) ? SMI.smiMIBs[version - 1][SMI.getKeyWordType(version, word)]
        : SMI.pibMIBs[-version - 1][SMI.getKeyWordType(version, word)];
    if (m.getImports(source) == null) {
      m.addImport(new MIBImport(source, new Vector<String>(), null));
    }
    m.getImports(source).addImport(word);
  }
}
