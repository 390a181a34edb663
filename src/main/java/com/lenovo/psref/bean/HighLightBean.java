/*
 * Holds one highlight as a name, its content and a sort number, serializable and without logic.
 */
package com.lenovo.psref.bean;

import java.io.Serializable;

public class HighLightBean  implements Serializable {


    private String ShortSpecHighlightName;
    private String ShortSpecHighlightContent;
    /**
     * A boxed Integer that stays null until set, so unboxing it into an int or calling compareTo
     * on an unset entry throws NullPointerException.
     */
    private Integer SortNumber;

    public String getShortSpecHighlightName() {
        return ShortSpecHighlightName;
    }

    public void setShortSpecHighlightName(String shortSpecHighlightName) {
        ShortSpecHighlightName = shortSpecHighlightName;
    }

    public String getShortSpecHighlightContent() {
        return ShortSpecHighlightContent;
    }

    public void setShortSpecHighlightContent(String shortSpecHighlightContent) {
        ShortSpecHighlightContent = shortSpecHighlightContent;
    }

    public Integer getSortNumber() {
        return SortNumber;
    }

    public void setSortNumber(Integer sortNumber) {
        SortNumber = sortNumber;
    }
}
