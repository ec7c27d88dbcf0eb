package com.taldatec.smi;

/**
 * What an agent implements of one module.
 */
public interface IImplementationSpec {
}
