package com.taldatec.smi.ext;

import com.taldatec.smi.IRequirementsSpec;

/**
 * The requirements a compliance statement makes on one module.
 */
public interface SMIRequirementsSpec extends IRequirementsSpec {
}
