package c.b.a;

/**
 * Stand-in for the colour picker library's listener: D receives the colour picked in f.
 */
public interface g {
    void D(int color);
}
