package com.galnonia.lifehacks.models;

/**
 * One row of the language list: the name shown and the language code.
 */
public class LanguageItem {

    private String langName;
    private String code;

    public String getLangName() { return langName; }

    public void setLangName(String langName) { this.langName = langName; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }
}
