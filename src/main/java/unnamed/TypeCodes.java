package unnamed;

/**
 * The queue types of a stored event: 0 common, 1 Wi-Fi only, 2 local.
 */
public final class TypeCodes {
    private TypeCodes() {
    }

    public static int normalize(int type) {
        return type == 1 || type == 2 ? type : 0;
    }
}
