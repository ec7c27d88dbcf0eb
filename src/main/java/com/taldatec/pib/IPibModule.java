package com.taldatec.pib;

import com.taldatec.smi.IEnum;
import com.taldatec.smi.IModule;
import java.util.List;

/**
 * A PIB module.
 */
public interface IPibModule extends IModule {

    /**
     * Returns the subject categories of the module.
     *
     * @return the categories or null
     */
    List<? extends IEnum> getCategories();
}
