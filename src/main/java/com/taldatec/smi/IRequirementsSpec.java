package com.taldatec.smi;

/**
 * The requirements a compliance statement makes on one module.
 */
public interface IRequirementsSpec {
}
