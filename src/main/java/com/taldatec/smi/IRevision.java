package com.taldatec.smi;

/**
 * A revision of a module.
 */
public interface IRevision {
}
