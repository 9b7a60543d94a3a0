// Stand-in for the voi.vowrite VOTable writer library: written from the project's calls.
package voi.vowrite;

/**
 * A FIELD element; attributes left null are not written.
 */
public class VOTableField {

    private String name;
    private String id;
    private String dataType;
    private String arraySize;
    private String unit;
    private String ucd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getArraySize() {
        return arraySize;
    }

    public void setArraySize(String arraySize) {
        this.arraySize = arraySize;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUcd() {
        return ucd;
    }

    public void setUcd(String ucd) {
        this.ucd = ucd;
    }
}
