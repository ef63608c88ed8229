package bom.game.tools.item;

/**
 * One property of a save file: its name, its value as text and its type name.
 */
public class SavEditorItem {
    private final String title;
    private String value;
    private final String type;

    public SavEditorItem(String title, String value, String type) {
        this.title = title;
        this.value = value;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }
}
