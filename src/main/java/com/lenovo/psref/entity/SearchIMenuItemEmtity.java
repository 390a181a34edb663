/*
 * Describes one column by its alias, with a values string, chose and isCheck flags, and a list of
 * ValueArrayBean entries. Each ValueArrayBean carries a column id, a search index and a search
 * value. Its getSearchSrc joins the id and index into a fragment such as "3:7;". Because every
 * fragment ends in a semicolon, fragments from several beans can be placed one after another and
 * stay separated.
 */
package com.lenovo.psref.entity;

import java.io.Serializable;
import java.util.List;

public class SearchIMenuItemEmtity implements Serializable{
    private boolean chose;
    private String column_aliases;
    private boolean isCheck;
    private String values;

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
    /**
     * Declared between methods but still an ordinary instance field; null until setValue_array is
     * called.
     */
    private List<ValueArrayBean> value_array;

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getColumn_aliases() {
        return column_aliases;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setColumn_aliases(String column_aliases) {
        this.column_aliases = column_aliases;
    }

    public List<ValueArrayBean> getValue_array() {
        return value_array;
    }

    public void setValue_array(List<ValueArrayBean> value_array) {
        this.value_array = value_array;
    }

    /**
     * Static nested, so it needs no outer instance and can be created and serialized on its own.
     */
    public static class ValueArrayBean implements Serializable{
        private String searchSrc;
        private boolean click;
        /**
         * Both ints default to 0. getSearchSrc reads them on every call, so later setter calls
         * change its output.
         */
        private int column_id;
        private int search_index;
        private String search_value;
        private boolean chose;

        // Builds the "column_id:search_index;" search fragment
        public String getSearchSrc() {
            // For column_id 12 and search_index 0 this returns "12:0;". An untouched bean gives
            // "0:0;".
            return column_id+":"+search_index+";";
        }


        public int getSearch_index() {
            return search_index;
        }

        public void setSearch_index(int search_index) {
            this.search_index = search_index;
        }

        public String getSearch_value() {
            return search_value;
        }

        public void setSearch_value(String search_value) {
            this.search_value = search_value;
        }

        public int getColumn_id() {
            return column_id;
        }

        public void setColumn_id(int column_id) {
            this.column_id = column_id;
        }

        public boolean isChose() {
            return chose;
        }

        public void setChose(boolean chose) {
            this.chose = chose;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
