package unnamed;

public interface SuccessListener {
    void SuccessAbOn(String request, boolean success);
}
