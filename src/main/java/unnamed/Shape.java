package unnamed;

// what an ArcHolder may hold; asShape() hands it back
public interface Shape {
}
