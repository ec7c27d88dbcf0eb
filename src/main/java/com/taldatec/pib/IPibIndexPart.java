package com.taldatec.pib;

/**
 * The index clause of a PIB table row.
 */
public interface IPibIndexPart {
}
