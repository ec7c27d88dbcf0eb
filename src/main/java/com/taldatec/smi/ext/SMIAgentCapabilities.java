package com.taldatec.smi.ext;

/**
 * An agent capabilities statement.
 */
public interface SMIAgentCapabilities {

    /**
     * Sets the modules the agent supports.
     *
     * @param modSpecs the implementation specifications
     */
    void setModules(SMIImplementationSpec[] modSpecs);
}
