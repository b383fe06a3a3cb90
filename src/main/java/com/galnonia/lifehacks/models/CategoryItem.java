package com.galnonia.lifehacks.models;

/**
 * A dashboard tile or a topic: its name, its type ("category", "pictures", "random", "articles"
 * for the type grid) and its id (1111 to 6666 for the fixed tiles, else a categories row id).
 */
public class CategoryItem {
    public String categoryName = "";
    public String type = "";
    public int typeId;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
