// Stand-in for the voi.vowrite VOTable writer library: written from the project's calls.
package voi.vowrite;

import java.util.ArrayList;
import java.util.List;

/**
 * A TABLE element with its fields in the order they were added.
 */
public class VOTableTable {

    private String name;
    private final List<VOTableField> fields = new ArrayList<VOTableField>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addField(VOTableField field) {
        fields.add(field);
    }

    public List<VOTableField> getFields() {
        return fields;
    }
}
