/*
 * Holds one public mutable static string that any code may reassign.
 */
package unnamed;

public class AdDefaults {

    public static String defaultValue = "";
}
