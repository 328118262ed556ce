package com.galneria.app.data.model;

/**
 * One option of the hot-user filter: option is the tag sent, optionName the text shown.
 */
public class FilterEntity {

    private boolean selected;
    private String option;
    private String optionName;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
