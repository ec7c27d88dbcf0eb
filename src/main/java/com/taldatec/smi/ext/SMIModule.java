package com.taldatec.smi.ext;

import com.taldatec.smi.IModule;

/**
 * An SMI module of this library.
 */
public interface SMIModule extends IModule {
}
