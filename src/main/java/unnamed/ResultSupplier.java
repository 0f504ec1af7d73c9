package unnamed;

// Marks an object that hands on a result computed elsewhere (its holder supplies getResult).
public interface ResultSupplier {
}
