package unnamed;

// Empty marker class.
final class Placeholder2 {
}
