/*
 * Carries every text and colour for one tips dialog: a title, two button labels, a body, a hint,
 * and two colour strings paired with keyword lists that pick which words receive each colour. The
 * constructor fills every text field. The keyword lists start empty and are either filled through
 * getcKey() and gethKey() or replaced by the setters.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Text of TipsDialog. The words in cKey are coloured keyColor inside content, those in hKey
 * hintColor inside hint.
 */
public class TipsEntity implements Serializable {
    private String title;
    private String cancel;
    private String define;
    private String content;
    private String hint;
    private String keyColor;
    private String hintColor;
    /**
     * Both lists start as empty ArrayLists, so callers can add words at once without a null check,
     * unless a setter later replaces a list with null.
     */
    private List<String> cKey = new ArrayList<>();
    private List<String> hKey = new ArrayList<>();

    /**
     * There is no no-argument constructor, so every instance starts from these seven values.
     * Colours are stored as strings in whatever format the dialog parses.
     */
    public TipsEntity(String title, String cancel, String define, String content, String hint, String keyColor,
                      String hintColor) {
        this.title = title;
        this.cancel = cancel;
        this.define = define;
        this.content = content;
        this.hint = hint;
        this.keyColor = keyColor;
        this.hintColor = hintColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getDefine() {
        return define;
    }

    public void setDefine(String define) {
        this.define = define;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getKeyColor() {
        return keyColor;
    }

    public void setKeyColor(String keyColor) {
        this.keyColor = keyColor;
    }

    public String getHintColor() {
        return hintColor;
    }

    public void setHintColor(String hintColor) {
        this.hintColor = hintColor;
    }

    /**
     * Named getcKey and gethKey, with a lower-case letter after get to match the field names. Each
     * returns the live list, so adding to it changes this entity.
     */
    public List<String> getcKey() {
        return cKey;
    }

    public void setcKey(List<String> cKey) {
        this.cKey = cKey;
    }

    public List<String> gethKey() {
        return hKey;
    }

    public void sethKey(List<String> hKey) {
        this.hKey = hKey;
    }
}
