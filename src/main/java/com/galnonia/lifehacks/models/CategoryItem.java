package com.galnonia.lifehacks.models;

// A dashboard tile or a topic: name, type and id (1111 to 6666 for the fixed tiles, else a category id).
public class CategoryItem {
    public String categoryName = "", type = "";
    public int typeId;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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
