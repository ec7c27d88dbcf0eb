package com.taldatec.smi.ext;

/**
 * A module compliance statement.
 */
public interface SMIComplianceStatement {
}
