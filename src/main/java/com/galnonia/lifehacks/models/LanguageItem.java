/*
 * Pairs a language's display name with its code; both stay null until their setters are called.
 */
package com.galnonia.lifehacks.models;

public class LanguageItem {

    private String langName, code;

    public String getLangName() { return langName; }

    public void setLangName(String langName) { this.langName = langName; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }
}
