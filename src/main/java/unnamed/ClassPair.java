/*
 * Holds two Class values and a ResponseFactory, all final and set only by the constructor.
 */
package unnamed;

public final class ClassPair {
    public final Class first;
    public final Class second;
    
    public final ResponseFactory converter;
    
    public ClassPair(Class first, Class second, ResponseFactory converter) {
        this.first = first;
        this.second = second;
        this.converter = converter;
    }
}
