// Stand-in for the voi.vowrite VOTable writer library: written from the project's calls.
package voi.vowrite;

/**
 * The VOTABLE element.
 */
public class VOTable {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
