package com.taldatec.smi.ext;

/**
 * An object or notification group.
 */
public interface SMIGroup {
}
