package com.taldatec.smi;

/**
 * A named number of an enumeration.
 */
public interface IEnum {
}
