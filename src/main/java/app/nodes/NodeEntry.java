/*
 * Holds one name/value entry together with an int type, a count and a label. Everything is public
 * and mutable, and the getters and setters add no checks. A new entry starts with name and value
 * set to empty strings, count at 0 and label null; the two constructors differ only in how many of
 * these they fill.
 */
package app.nodes;

/**
 * 节点信息
 */
public class NodeEntry {
    public String name = "";
    public String value = "";
    public int type;
    public int count;
    public String label;

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets only name and type, so value stays empty, count stays 0 and label stays null.
     */
    public NodeEntry(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Stores all five values as passed, so a null value or name replaces the empty-string default.
     */
    public NodeEntry(String name, int type, String value, int count, String label) {
        this.name = name;
        this.type = type;
        this.value = value;
        this.count = count;
        this.label = label;
    }
}
