/*
 * Stand-in for the ad service client's builder interface (shanhuAD.AdInterface): what every ad
 * builder (a shanhuAD.b) is.
 */
package shanhuAD;

public interface AdInterface {
}
