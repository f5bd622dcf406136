package unnamed;

public class CalculatorProvider {
    public ViewRatioCalculator createCalculator() {
        return new ViewRatioCalculator();
    }
}
