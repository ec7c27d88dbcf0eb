/*
 * Module node with type ID -30 that also keeps a list of category tokens.
 */
package com.taldatec.smiparser.pib;

import com.taldatec.smiparser.SMIModule;
import com.taldatec.smiparser.StringToken;

import java.util.List;

public class PIBModule extends SMIModule {
    
    public static final int ID = -30;
    private List<StringToken> categories;
    
    public PIBModule(String newName) {
        super(ID,newName);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through here.
     */
    public void setCategories(List<StringToken> categories) {
        this.categories = categories;
    }

    public List<StringToken> getCategories() {
        return categories;
    }
    
}
