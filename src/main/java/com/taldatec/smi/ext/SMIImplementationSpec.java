package com.taldatec.smi.ext;

import com.taldatec.smi.IImplementationSpec;

/**
 * What an agent implements of one module.
 */
public interface SMIImplementationSpec extends IImplementationSpec {
}
