/*
 * Error value holding a category enum, a description and format arguments; the code is fixed at -1
 * and the domain at null unless a subclass overrides them.
 */
package unnamed;

public class ErrorInfo implements Marker4 {
    protected String _description;
    protected Object[] _errorArguments;
    private Enum _errorCategory;

    public ErrorInfo(Enum<?> category, String description, Object... args) {
        _errorCategory = category;
        _description = description;
        _errorArguments = args;
    }

    public String getDescription() {
        return _description;
    }

    public Object[] getErrorArguments() {
        return _errorArguments;
    }

    public Enum<?> getErrorCategory() {
        return _errorCategory;
    }

    public int getCode() {
        return -1;
    }

    public String getDomain() {
        return null;
    }
}
