package com.taldatec.smi;

/**
 * A variation of a compliance or capabilities statement.
 */
public interface IVariation {
}
