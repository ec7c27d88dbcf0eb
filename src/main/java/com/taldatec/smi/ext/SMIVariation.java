package com.taldatec.smi.ext;

import com.taldatec.smi.IVariation;

/**
 * A variation of a compliance or capabilities statement.
 */
public interface SMIVariation extends IVariation {
}
