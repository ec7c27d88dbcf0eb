package com.taldatec.smi.event;

import com.taldatec.smi.IModule;

import java.io.IOException;

/**
 * Loads the modules that a parsed module imports from, so that the imported names can be
 * resolved.
 */
public interface ImportModuleListener {

  /**
   * Returns the module with the given name.
   *
   * @param moduleName the name of an imported module
   * @return the module
   * @throws IOException if the module cannot be loaded
   */
  IModule importModule(String moduleName) throws IOException;
}
