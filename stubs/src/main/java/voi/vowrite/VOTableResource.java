// Stand-in for the voi.vowrite VOTable writer library: written from the project's calls.
package voi.vowrite;

/**
 * A RESOURCE element.
 */
public class VOTableResource {
}
