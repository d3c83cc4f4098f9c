/*
 * Empty class with no fields or methods.
 */
package app.screen;

public class Placeholder {

}
